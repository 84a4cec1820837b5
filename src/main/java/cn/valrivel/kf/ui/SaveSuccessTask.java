package cn.valrivel.kf.ui;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * 保存系统设置
 */
final class SaveSuccessTask implements Runnable {

	private RefreshRunnable owner;

	SaveSuccessTask(RefreshRunnable owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the UI thread: writes run-conf.xml, says so, then closes the dialog.
	 */
	public final void run() {
		SettingsDialog dialog = this.owner.owner;
		dialog.settings.save();
		MessageDialog.openInformation(dialog.shell, "提示", "系统设置保存成功！");
		dialog.shell.dispose();
	}
}
