package cn.valrivel.kf.ui;

/**
 * 账号列表定时刷新（主面板存在期间每隔几秒刷新一次）
 */
final class RefreshLoopRunnable implements Runnable {

	final MainWindow owner;// outer this

	RefreshLoopRunnable(MainWindow mainWindow) {
		this.owner = mainWindow;
	}

	/**
	 * Stops once the window or the display is disposed; a failed refresh waits for the next round.
	 */
	public void run() {
		while (!owner.disposed && !MainWindow.display.isDisposed()) {
			try {
				MainWindow.display.syncExec(new UserListRefreshTask(this));
			} catch (Exception ex) {
			}
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
