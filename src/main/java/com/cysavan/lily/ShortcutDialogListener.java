/*
 * On a preference click, shows a cancelable full-width dialog. Its checkbox starts from
 * Settings.showShortcut and writes each change back through ShortcutCheckListener.
 */
package com.cysavan.lily;

import android.app.Dialog;
import android.preference.Preference;
import android.view.WindowManager;
import android.widget.CheckBox;

class ShortcutDialogListener implements Preference.OnPreferenceClickListener {
	final Settings settings;
	
	ShortcutDialogListener(Settings activity) {
		settings = activity;
	}
	
	public boolean onPreferenceClick(Preference preference) {
		// custom dialog info about shortcut
		final Dialog dialog = new Dialog(settings);
		// The layout must be set before the findViewById call below, otherwise the checkbox lookup
		// finds nothing.
		dialog.setContentView(R.layout.layout_settings_shortcut);
		dialog.setTitle("Info about settings shortcut");
		dialog.setCancelable(true);

		// The window attributes are edited and then set back, so the full-width change takes
		// effect.
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		dialog.getWindow().setAttributes(layoutParams);


		CheckBox checkBox = (CheckBox)dialog.findViewById(R.id.checkbox012);
		checkBox.setChecked(Settings.showShortcut);
		checkBox.setOnClickListener(new ShortcutCheckListener(this, checkBox));

		dialog.show();
		return true;
	}
}
