package cn.valrivel.kf.task;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.SessionHolder;

final class BackgroundTask implements Runnable {
	private final UserAccount session;

	BackgroundTask(UserAccount session) {
		this.session = session;
	}

	@Override
	public final void run() {
		// Set before BoxOpener runs so that work done through it sees this account's session id as
		// current.
		SessionHolder.setCurrent(this.session.key);
		new BoxOpener(this.session).open();
	}
}
