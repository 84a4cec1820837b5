/*
 * Asks the user to confirm quitting. On Yes it releases the tray item and image, disposes the
 * shell, and ends the JVM; on No or any other result it does nothing.
 */
package cn.valrivel.kf.ui.menu;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * 退出监听
 */
public final class ExitConfirmListener extends SelectionAdapter {

	private TrayResources trayResources;
	private final Shell shell;

	public ExitConfirmListener(TrayResources trayResources, Shell shell) {
		this.trayResources = trayResources;
		this.shell = shell;
	}

	public final void widgetSelected(SelectionEvent event) {
		MessageBox messageBox = new MessageBox(this.shell, SWT.ICON_QUESTION
				| SWT.YES | SWT.NO);
		messageBox.setText("确认对话框");
		messageBox.setMessage("退出主程序？");

		int buttonId = messageBox.open();
		switch (buttonId) {
		case SWT.YES:
			// Tray resources and the shell are disposed before System.exit, because the process
			// ends right after that call.
			this.trayResources.dispose();
			this.shell.dispose();
			System.exit(1);
			break;
		case SWT.NO:
			break;
		default:
			break;
		}
	}

}
