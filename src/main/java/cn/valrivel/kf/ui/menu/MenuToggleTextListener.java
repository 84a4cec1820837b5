/*
 * Shows the tray's pop-up menu and relabels its first item to match the shell: Hide while the
 * window is visible, Show while it is not.
 */
package cn.valrivel.kf.ui.menu;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

/**
 * 切换显示/隐藏文本
 */
public final class MenuToggleTextListener implements Listener {

	private final Menu menu;
	private final Shell shell;

	public MenuToggleTextListener(TrayResources trayResources, Menu menu, Shell shell) {
		this.menu = menu;
		this.shell = shell;
	}

	public final void handleEvent(Event event) {
		this.menu.setVisible(true);
		if (this.shell.isVisible()) {
			// The menu needs at least one item, because getItem(0) on an empty menu throws.
			this.menu.getItem(0).setText("隐藏(&H)");
		} else {
			this.menu.getItem(0).setText("显示(&S)");
		}
	}

}
