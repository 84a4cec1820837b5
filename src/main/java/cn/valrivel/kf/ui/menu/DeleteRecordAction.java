/*
 * Context-menu action that removes the selected account from the list. It takes the first selected
 * row, shows a notice when nothing is selected or the account is running, and otherwise hands it
 * to the scheduler.
 */
package cn.valrivel.kf.ui.menu;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.task.TaskScheduler;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

final class DeleteRecordAction extends Action {

	private TableViewer tableViewer;

	public DeleteRecordAction(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
		setText("列表删除");
	}

	public final void run() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer
				.getSelection();

		UserAccount userAccount = (UserAccount) selection.getFirstElement();

		if (userAccount == null) {
			MessageDialog.openInformation(null, null, "必须选择一条记录");
			return;
		}

		// Status 2 is the running state named in the message, and it blocks removal.
		if (userAccount.status == 2) {
			MessageDialog.openInformation(null, null, "运行中不能删除！");
			return;
		}

		// Passes false, where the full-delete action passes true.
		TaskScheduler.removeUser(userAccount, false);

	}

}
