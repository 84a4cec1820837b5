/*
 * Binds a serial to a user and platform. run reads the three inputs on the UI thread through
 * syncExec, posts them as a form to the registration URL, and shows the server's reply, or the
 * failure text, in a message box via asyncExec. The box is skipped if the dialog's shell has been
 * disposed in the meantime; otherwise the bind button is re-enabled after the box closes.
 */
package cn.valrivel.kf.ui;

import java.util.HashMap;
import java.util.Map;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.support.WebClient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * 绑定串号：把串号、绑定用户和平台提交到注册地址，并把服务器的回答显示给用户
 */
final class BindTask implements Runnable {
	private static Log log = LogFactory.getLog(BindTask.class);

	private BindDialog dialog;

	/**
	 * Written by the UI-thread runnable and read only after syncExec returns, since syncExec waits
	 * for that runnable.
	 */
	private String serial;
	private String user;
	private String platform;

	BindTask(BindDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		final Display display = dialog.shell.getDisplay();
		String answer;
		try {
			// 控件只能在界面线程中读取
			display.syncExec(new Runnable() {
				public void run() {
					serial = dialog.serialText.getText().trim();
					user = dialog.userText.getText().trim();
					platform = GameData.prefix(dialog.platformCombo.getSelectionIndex());
				}
			});
			answer = bind(serial, user, platform);
			log.info("绑定串号[" + serial + "]到用户[" + user + "]：" + answer);
		} catch (Exception e) {
			log.error("+++++ 绑定串号失败！", e);
			answer = "绑定失败：" + e.getMessage();
		}
		final String message = answer;
		// asyncExec lets this worker finish without waiting for the user to close the box.
		display.asyncExec(new Runnable() {
			public void run() {
				if (dialog.shell.isDisposed()) {
					return;
				}
				MessageBox box = new MessageBox(dialog.shell, SWT.ICON_INFORMATION);
				box.setText(dialog.getText());
				box.setMessage(message);
				box.open();
				dialog.bindButton.setEnabled(true);
			}
		});
	}

	/**
	 * 提交绑定请求
	 * @return 注册服务器的回答
	 */
	static String bind(String serial, String user, String platform) {
		// The three values are sent as UTF-8 form fields, and the client is closed in finally even
		// when the post throws.
		Map params = new HashMap();
		params.put("serial", serial);
		params.put("user", user);
		params.put("platform", platform);
		WebClient client = new WebClient();
		try {
			return client.postForm(GameData.regUrl(), params, "utf-8");
		} finally {
			client.close();
		}
	}
}
