/*
 * Asks for how many accounts run at the same time when the parallel users link is selected. It
 * starts from the stored thread count, and on OK stores the new value in the dialog's settings and
 * rewrites the link text to show it.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 并行用户数事件
 */
final class ParallelUsersListener extends SelectionAdapter {

	private SettingsDialog dialog;

	ParallelUsersListener(SettingsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void widgetSelected(
			SelectionEvent event) {
		// Accepts 1 to 50, the most the link's tip advises.
		InputDialog inputDialog = new InputDialog(this.dialog.shell,
				"并行用户数", "请输入值", this.dialog.settings.getThreadCount()
						+ "", new IntervalValidator(this.dialog, 1, 50, 1));
		// open() returns 0 only for OK; a cancel leaves both the settings and the link text as
		// they were.
		if (inputDialog.open() == 0) {
			int count = Integer.parseInt(inputDialog.getValue());
			this.dialog.settings.setThreadCount(count);
			this.dialog.concurrentLink.setText("同一时间并行运行 <a>" + count + "</a> 个用户");
		}
	}
}
