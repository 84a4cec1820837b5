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
	 * A visible shell is minimized; a hidden one is made visible and then un-minimized (un-minimized
	 * while hidden, GTK maps it iconified and ShellIconifiedListener hides it again).
	 */
	public final void handleEvent(Event event) {
		boolean visible = shell.isVisible();
		if (visible) {
			shell.setMinimized(visible);
		} else {
			shell.setVisible(!visible);
			shell.setMinimized(visible);
		}
	}
}
