/*
 * Refreshes the current user's info and runs its step task, then updates the main window's user
 * info, skills and browser views in that order.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.support.SessionHolder;
import cn.valrivel.kf.task.AutoRunner;

import org.apache.commons.lang.StringUtils;

final class PostLoginTask implements Runnable {

	private DelayedRefreshTask host;

	PostLoginTask(DelayedRefreshTask delayedRefreshTask) {
		this.host = delayedRefreshTask;
	}

	public void run() {
		// Stops early if the window is disposed, no user is selected, or the token is null, empty
		// or whitespace.
		if ((host.window.disposed) || (MainWindow.currentUser == null)
				|| (StringUtils.isBlank(MainWindow.currentUser.token))) {
			return;
		}

		// The session holder is set to this user's key before either AutoRunner call.
		SessionHolder.setCurrent(MainWindow.currentUser.key);
		AutoRunner.refreshInfo(MainWindow.currentUser, false);
		AutoRunner.runStepTask(MainWindow.currentUser);

		host.window.refreshUserInfo();
		host.window.refreshSkills();
		host.window.refreshBrowser();
	}
}
