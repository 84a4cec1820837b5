/*
 * Turns the window's close button into minimize: it minimizes the shell and vetoes the close.
 */
package cn.valrivel.kf.ui.menu;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Shell;

public final class ShellCloseListener extends ShellAdapter {

	private final Shell shell;

	public ShellCloseListener(TrayResources trayResources, Shell shell) {
		this.shell = shell;
	}

	public final void shellClosed(ShellEvent event) {
		shell.setMinimized(true);
		// Setting doit to false cancels the close, so the shell is not disposed.
		event.doit = false;
	}
}
