/*
 * Context-menu action for the full delete of the selected account. It has the same checks as the
 * list delete, refusing when nothing is selected or the account is running, but passes true to the
 * scheduler.
 */
package cn.valrivel.kf.ui.menu;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.task.TaskScheduler;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

final class PurgeDeleteAction extends Action {

	private TableViewer tableViewer;

	public PurgeDeleteAction(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
		setText("彻底删除");
	}

	public final void run() {
		IStructuredSelection selection = (IStructuredSelection) tableViewer
				.getSelection();

		UserAccount userAccount = (UserAccount) selection.getFirstElement();

		if (userAccount == null) {
			MessageDialog.openInformation(null, null, "必须选择一条记录");
			return;
		}

		// A running account (status 2) is refused before anything is removed.
		if (userAccount.status == 2) {
			MessageDialog.openInformation(null, null, "运行中不能删除！");
			return;
		}

		TaskScheduler.removeUser(userAccount, true);

	}

}
