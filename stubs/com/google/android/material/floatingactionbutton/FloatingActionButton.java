// Stand-in for Material Components' FloatingActionButton (not served here): a plain button; the layout gives its word.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {
	
	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
