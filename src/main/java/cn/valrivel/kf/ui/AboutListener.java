/*
 * Each selection opens a new about dialog over MainWindow.instance with dialog trim and
 * application-modal style, and the handler blocks until that dialog closes.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 打开关于对话框事件
 */
final class AboutListener extends SelectionAdapter {
	AboutListener(MainWindow mainWindow) {
	}

	public final void widgetSelected(SelectionEvent event) {
		AboutDialog aboutDialog = new AboutDialog(MainWindow.instance,
				SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		aboutDialog.open();
	}
}
