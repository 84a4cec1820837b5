/*
 * Disables the settings save button, then runs RefreshRunnable on a new thread so the click
 * handler returns without blocking the UI.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ExtractAllListener extends SelectionAdapter {

	private SettingsDialog owner;

	ExtractAllListener(SettingsDialog settingsDialog) {
		this.owner = settingsDialog;
	}

	public void widgetSelected(SelectionEvent e) {
		owner.saveButton.setEnabled(false);// 不可点
		new Thread(
				new RefreshRunnable(owner)).start();// 异步刷新
	}
}
