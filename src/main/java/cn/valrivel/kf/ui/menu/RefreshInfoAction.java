/*
 * Context-menu action that calls runRefresh on the main window singleton.
 */
package cn.valrivel.kf.ui.menu;

import cn.valrivel.kf.ui.MainWindow;

import org.eclipse.jface.action.Action;

final class RefreshInfoAction extends Action {

	public RefreshInfoAction() {
		setText("刷新信息");
	}

	public final void run() {
		MainWindow.getInstance().runRefresh();
	}

}
