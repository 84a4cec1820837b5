/*
 * Context-menu action that queues the selected account for a run. It takes the first selected row,
 * shows a notice when there is none or when the account already has status 2, and otherwise passes
 * it to the scheduler.
 */
package cn.valrivel.kf.ui.menu;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.task.TaskScheduler;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

final class ManualRunAction extends Action {

	private TableViewer tableViewer;

	public ManualRunAction(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
		setText("手工运行");
	}

	public final void run() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer
				.getSelection();

		UserAccount userAccount = (UserAccount) selection.getFirstElement();

		if (userAccount == null) {
			MessageDialog.openInformation(null, null, "必须选择一条记录");
			return;
		}

		// Checking status 2 first keeps an account that is already running from being added again.
		if (userAccount.status == 2) {
			MessageDialog.openInformation(null, null, "正运行中，请稍候！");
			return;
		}

		TaskScheduler.addUser(userAccount);
	}

}
