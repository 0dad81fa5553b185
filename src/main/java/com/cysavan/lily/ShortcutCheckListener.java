/*
 * Checkbox click handler that copies the box's checked state into the static
 * Settings.showShortcut, the flag that LilyFlower.applySettings uses to set the shortcut's
 * visibility.
 */
package com.cysavan.lily;

import android.view.View;
import android.widget.CheckBox;

class ShortcutCheckListener implements View.OnClickListener {
	private final CheckBox checkBox;
	final ShortcutDialogListener owner;
	
	ShortcutCheckListener(ShortcutDialogListener listener, CheckBox cb) {
		owner = listener;
		checkBox = cb;
	}
	
	public void onClick(View v) {
		if (checkBox.isChecked()) { 
			Settings.showShortcut = true;
	    } else {
	    	Settings.showShortcut = false;
	    }
	}
}
