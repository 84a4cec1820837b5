/*
 * Runs PostLoginTask on the display's UI thread and waits for it, unless the main window is
 * disposed; failures are dropped.
 */
package cn.valrivel.kf.ui;

/**
 * 刷新信息：在界面线程中执行 PostLoginTask
 */
final class DelayedRefreshTask implements Runnable {

	final MainWindow window;// outer this

	DelayedRefreshTask(MainWindow mainWindow) {
		this.window = mainWindow;
	}

	public void run() {
		try {
			if (window.disposed)
				return;
			MainWindow.display.syncExec(new PostLoginTask(this));
		} catch (Exception ex) {
		}
	}
}
