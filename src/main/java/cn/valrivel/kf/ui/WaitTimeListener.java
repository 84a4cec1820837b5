/*
 * Selection listener for the wait-time link of SettingsDialog that asks for a new value, stores it
 * in the dialog's RunConfig and rewrites the link text.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 等待时间事件
 */
final class WaitTimeListener extends SelectionAdapter {

	private SettingsDialog dialog;

	WaitTimeListener(SettingsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void widgetSelected(
			SelectionEvent event) {
		// The current value is the default text, and IntervalValidator is given 3, 10 and 1.
		InputDialog inputDialog = new InputDialog(this.dialog.shell,
				"等待时间", "请输入值", this.dialog.settings.getActionSepTime()
						+ "", new IntervalValidator(this.dialog, 3, 10, 1));
		// 0 is the OK return code; on cancel nothing changes.
		if (inputDialog.open() == 0) {
			// Parsing relies on the validator having accepted the input.
			int seconds = Integer.parseInt(inputDialog.getValue());
			this.dialog.settings.setActionSepTime(seconds);
			this.dialog.waitLink.setText("每次请求发生后等待时间：<a>" + seconds + "</a>秒");
		}
	}
}
