/*
 * Prints, as plain text, the screen a user would see after launch: the title, the text of each
 * visible text view, every movie title in the grid, and each alert dialog still showing with its
 * title, message and visible buttons. It answers the activity's own permission request and then
 * uses InternationalActivityTest.idle to run the main looper before printing.
 */
package com.velbebex.xpopcornfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

// The start (stubs/start.sh runs it): Robolectric hosts InternationalActivity, the storage permissions are
// granted as a user tapping Allow would, the main looper runs past the 2 s start-up, and the screen is printed.
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
	
	@Test
	public void start() {
		InternationalActivity activity = Robolectric.buildActivity(InternationalActivity.class).setup().get();
		// The request made during setup supplies both the permissions and the code, so the answer
		// matches whatever the activity asked for.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		System.out.println("Permissions asked (code " + request.requestCode + "): " + String.join(", ", request.requestedPermissions) + "; Allow tapped");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		InternationalActivityTest.idle(3000);
		System.out.println("== " + activity.getTitle() + " ==");
		print(activity.getWindow().getDecorView());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
				continue;
			}
			System.out.println("-- dialog on top: " + shadowOf((AlertDialog) dialog).getTitle() + " --\n" + shadowOf((AlertDialog) dialog).getMessage());
			// Goes from BUTTON_NEUTRAL (-3) through BUTTON_NEGATIVE (-2) to BUTTON_POSITIVE (-1),
			// printing each button that is shown.
			for (int button = AlertDialog.BUTTON_NEUTRAL; button <= AlertDialog.BUTTON_POSITIVE; button++) {
				if (((AlertDialog) dialog).getButton(button).isShown()) {
					System.out.println("[" + ((AlertDialog) dialog).getButton(button).getText() + "]");
				}
			}
		}
	}
	
	/**
	 * Depth-first walk that skips a hidden view together with its subtree. A GridView prints its
	 * adapter's titles instead of its children, so items without a built cell are listed too, but
	 * each item must be a HashMap or the cast fails. Empty text views are left out.
	 */
	static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof GridView) {
			GridView grid = (GridView) view;
			for (int position = 0; position < grid.getAdapter().getCount(); position++) {
				System.out.println("movie: " + ((HashMap<?, ?>) grid.getAdapter().getItem(position)).get("title"));
			}
		}
		else if (view instanceof ViewGroup) {
			for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
				print(((ViewGroup) view).getChildAt(child));
			}
		}
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
	}
}
