/*
 * Opens the selected account's game URL through AppUtils.openUrl. It shows an information dialog
 * instead when no account is selected or it has no URL.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.support.AppUtils;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class LogoutListener extends SelectionAdapter {

	LogoutListener(MainWindow mainWindow) {
	}

	public void widgetSelected(SelectionEvent e) {
		if (MainWindow.currentUser == null) {// 无选中账号
			MessageDialog.openInformation(null, null, "请先选择用户！");
			return;
		}
		// isNotBlank rejects null, empty and whitespace-only URLs, so all three lead to the
		// not-logged-in message.
		if (StringUtils.isNotBlank(MainWindow.currentUser.gameUrl)) {// 直接打开
			AppUtils.openUrl(MainWindow.currentUser.gameUrl);
		} else {// 提示未登录
			MessageDialog.openInformation(null, null, "未登录用户，不能免登游戏！");
		}
	}
}
