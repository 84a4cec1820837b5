package cn.valrivel.kf.ui;

import cn.valrivel.kf.task.BoxOpener;

/**
 * 领取系统奖励：为每个已登录的账号领取
 */
final class AutomationTask implements Runnable {
	final AsyncUpdateRunnable host;

	AutomationTask(AsyncUpdateRunnable asyncUpdateRunnable) {
		this.host = asyncUpdateRunnable;
	}

	/**
	 * Each account claims on its own thread (and logs there), so the UI thread only starts them.
	 */
	public void run() {
		BoxOpener.openAll();
	}
}
