package cn.valrivel.kf.ui.menu;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.AppUtils;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

final class EnterGameAction extends Action {

	private TableViewer tableViewer;

	public EnterGameAction(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
		setText("进入游戏");
		setToolTipText("免登打开网页版游戏界面");
	}

	/**
	 * Only the first selected row is used; any other selected rows are ignored.
	 */
	public final void run() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer
				.getSelection();

		UserAccount userAccount = (UserAccount) selection.getFirstElement();

		if (userAccount == null) {
			MessageDialog.openInformation(null, null, "必须选择一条记录");
			return;
		} else {
			// A null or blank gameUrl means the account has no session, so no browser is opened
			// and a message is shown instead.
			if (StringUtils.isNotBlank(userAccount.gameUrl)) {
				AppUtils.openUrl(userAccount.gameUrl);
			} else {
				MessageDialog.openInformation(null, null, "未登录用户，不能免登游戏！");
			}
		}
	}

}
