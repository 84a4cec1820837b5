/*
 * Disables the personal-settings save button and relabels it 保存中, then runs ShellSyncRunnable on a
 * new thread so the click does not block the UI.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SaveListener extends SelectionAdapter {

	private PersonalSettingsDialog dialog;

	SaveListener(PersonalSettingsDialog personalSettingsDialog) {
		this.dialog = personalSettingsDialog;
	}

	public void widgetSelected(SelectionEvent e) {
		dialog.saveButton.setEnabled(false);
		dialog.saveButton.setText("保存中");
		new Thread(new ShellSyncRunnable(
				dialog))
				.start();// 异步
	}

}
