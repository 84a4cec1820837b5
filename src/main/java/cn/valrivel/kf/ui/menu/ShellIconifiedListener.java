/*
 * Hides the shell whenever it is minimized, so it stays out of view until something makes it
 * visible again.
 */
package cn.valrivel.kf.ui.menu;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Shell;

public final class ShellIconifiedListener extends ShellAdapter {

	private final Shell shell;

	public ShellIconifiedListener(TrayResources trayResources, Shell shell) {
		this.shell = shell;
	}

	public final void shellIconified(ShellEvent event) {
		shell.setVisible(false);
	}

}
