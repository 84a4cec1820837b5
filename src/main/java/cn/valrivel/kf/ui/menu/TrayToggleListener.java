package cn.valrivel.kf.ui.menu;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * 托盘点击事件（对主界面进行最小化或显示）
 */
public final class TrayToggleListener implements Listener {

	private final Shell shell;

	public TrayToggleListener(TrayResources trayResources, Shell shell) {
		this.shell = shell;
	}

	/**
	 * A visible shell is minimized; a hidden one is un-minimized and then made visible again.
	 */
	public final void handleEvent(Event event) {
		boolean minimized = shell.isVisible();
		if (minimized) {
			shell.setMinimized(minimized);
		} else {
			shell.setMinimized(minimized);
			shell.setVisible(!minimized);
		}
	}
}
