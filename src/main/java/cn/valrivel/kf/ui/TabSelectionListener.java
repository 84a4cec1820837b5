/*
 * When the event tab is selected, reloads the current user's event list from the game if that
 * account holds a login token, then refreshes the main window's browser. A failed load is only
 * logged, so the browser goes on showing what the account already had.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.SessionHolder;
import cn.valrivel.kf.task.EventListPageAction;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 选中[我的事件]时载入当前用户的事件列表
 */
final class TabSelectionListener extends SelectionAdapter {
	private static Log log = LogFactory.getLog(TabSelectionListener.class);

	private MainWindow owner;

	TabSelectionListener(MainWindow window) {
		this.owner = window;
	}

	/**
	 * Other tabs are ignored. An account that is not logged in shows what it already holds.
	 */
	public final void widgetSelected(SelectionEvent e) {
		// Both the tab check and the null check are needed: with no current user there is nothing
		// to load or show.
		if (e.item != owner.eventTab || MainWindow.currentUser == null)
			return;
		UserAccount user = MainWindow.currentUser;
		if (StringUtils.isNotBlank(user.token)) {
			try {
				SessionHolder.setCurrent(user.key);
				new EventListPageAction(user).load();
			} catch (Exception ex) {
				log.info("+++++ 载入[" + user.getDisplayName() + "]的事件失败：" + ex.getMessage());
			}
		}
		// Runs whether the load was skipped, succeeded or failed.
		owner.refreshBrowser();
	}
}
