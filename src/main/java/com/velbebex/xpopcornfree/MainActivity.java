/*
 * Shows a bare screen whose only view is a label reading the Hollywood section's heading.
 */
package com.velbebex.xpopcornfree;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		TextView section_text = new TextView(this);
		section_text.setText("HOLLYWOOD MOVIES");
		setContentView(section_text);
	}
}
