/*
 * Enables restListText and restListLink together exactly when restListButton is selected, re-read
 * on every selection event.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ToggleListener extends SelectionAdapter {

	private PersonalSettingsDialog dialog;

	ToggleListener(PersonalSettingsDialog personalSettingsDialog) {
		this.dialog = personalSettingsDialog;
	}

	public void widgetSelected(SelectionEvent e) {
		dialog.restListText.setEnabled(this.dialog.restListButton.getSelection());
		dialog.restListLink.setEnabled(this.dialog.restListButton.getSelection());
	}
}
