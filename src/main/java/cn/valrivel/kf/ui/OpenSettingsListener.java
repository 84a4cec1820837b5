/*
 * Selection listener that opens a new modal SettingsDialog over the main window.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 打开系统设置对话框事件
 */
final class OpenSettingsListener extends SelectionAdapter {
	/**
	 * The window argument is not kept; the dialog is parented on the static MainWindow.instance.
	 */
	OpenSettingsListener(MainWindow mainWindow) {
	}

	public final void widgetSelected(SelectionEvent event) {
		SettingsDialog settingsDialog = new SettingsDialog(
				MainWindow.instance, SWT.SYSTEM_MODAL | SWT.MIN | SWT.CLOSE | SWT.TITLE);
		settingsDialog.open();
	}
}
