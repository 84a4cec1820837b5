/*
 * Runs on a background thread. If the backpack dialog still exists, it runs BackpackLoadTask on
 * the display thread and waits for it.
 */
package cn.valrivel.kf.ui;

final class RefreshTask implements Runnable {

	final BackpackDialog host;

	RefreshTask(BackpackDialog backpackDialog) {
		this.host = backpackDialog;
	}

	public void run() {

		if (BackpackDialog.instance == null)
			return;

		BackpackDialog.instance.getDisplay().syncExec(new BackpackLoadTask(this));
	}
}
