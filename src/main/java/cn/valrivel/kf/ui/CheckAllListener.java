/*
 * Selection handler for a PersonalSettingsDialog control. It hands the dialog and its grabListText
 * field to the static list editor.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CheckAllListener extends SelectionAdapter {

	private PersonalSettingsDialog dialog;

	CheckAllListener(PersonalSettingsDialog personalSettingsDialog) {
		this.dialog = personalSettingsDialog;
	}

	/**
	 * Opens the list editor (PersonalSettingsDialog.openListEditor) on this dialog's grabListText.
	 */
	public void widgetSelected(SelectionEvent e) {
		PersonalSettingsDialog.openListEditor(dialog, this.dialog.grabListText);
	}
}
