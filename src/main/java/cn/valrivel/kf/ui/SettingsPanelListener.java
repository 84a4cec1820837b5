package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SettingsPanelListener extends SelectionAdapter {

	private PersonalSettingsDialog dialog;

	SettingsPanelListener(PersonalSettingsDialog personalSettingsDialog) {
		this.dialog = personalSettingsDialog;
	}

	/**
	 * Opens the friend list editor on the unbless list text.
	 */
	public void widgetSelected(SelectionEvent e) {
		PersonalSettingsDialog.openListEditor(dialog, this.dialog.unblessListText);
	}
}
