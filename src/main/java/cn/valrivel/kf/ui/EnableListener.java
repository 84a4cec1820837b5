/*
 * Enables showTeamCreateZoneButton exactly when autoCreateTeamButton is selected, re-read on each
 * selection event.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class EnableListener extends SelectionAdapter {

	private PersonalSettingsDialog dialog;

	EnableListener(PersonalSettingsDialog personalSettingsDialog) {
		this.dialog = personalSettingsDialog;
	}

	public void widgetSelected(SelectionEvent e) {
		dialog.showTeamCreateZoneButton.setEnabled(this.dialog.autoCreateTeamButton.getSelection());
	}
}
