package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 自动登录事件
 */
final class AutoLoginListener extends SelectionAdapter {

	private SettingsDialog dialog;

	AutoLoginListener(SettingsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Each click flips the auto login setting and shows the new value.
	 */
	public final void widgetSelected(SelectionEvent event) {
		this.dialog.settings.setAutoRun(!this.dialog.settings.isAutoRun());
		this.dialog.autoLoginLink.setText("系统启动时是否自动登录所有用户：<a>"
				+ (this.dialog.settings.isAutoRun() ? "" : "不") + "自动登录</a>");
	}
}
