/*
 * Unless the main window is disposed, runs ReloadRunnable on the display thread and waits for it.
 * Any exception thrown is swallowed.
 */
package cn.valrivel.kf.ui;

final class ReloadTask implements Runnable {

	final MainWindow dialog;// outer this

	ReloadTask(MainWindow mainWindow) {
		this.dialog = mainWindow;
	}

	public void run() {
		try {
			if (dialog.disposed)
				return;
			MainWindow.display.syncExec(new ReloadRunnable(this));
		} catch (Exception ex) {
		}
	}
}
