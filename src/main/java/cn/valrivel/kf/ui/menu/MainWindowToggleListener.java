package cn.valrivel.kf.ui.menu;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * 主界面打开监听
 */
public final class MainWindowToggleListener extends SelectionAdapter {

	private final Shell shell;

	public MainWindowToggleListener(TrayResources trayResources, Shell shell) {
		this.shell = shell;
	}

	/**
	 * This is the same toggle as the tray click: a visible shell is minimized, and a hidden one is
	 * shown and then restored.
	 */
	public final void widgetSelected(SelectionEvent event) {
		boolean visible = this.shell.isVisible();
		if (visible) {
			this.shell.setMinimized(visible);
		} else {
			this.shell.setVisible(!visible);
			this.shell.setMinimized(visible);
		}
	}

}
