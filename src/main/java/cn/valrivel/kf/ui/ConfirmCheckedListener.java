/*
 * Writes the display names of the accounts checked in a FriendListDialog into its friendsText
 * field as a comma-separated list, then closes the dialog.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.UserAccount;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ConfirmCheckedListener extends SelectionAdapter {

	private FriendListDialog dialog;

	ConfirmCheckedListener(FriendListDialog friendListDialog) {
		this.dialog = friendListDialog;
	}

	public void widgetSelected(SelectionEvent e) {
		StringBuilder stringBuilder = new StringBuilder();

		if (dialog.friendViewer.getCheckedElements() != null) {
			int i = 0;
			// For checked accounts A, B and C the text becomes "A,B,C": the comma is skipped after
			// the last name. With nothing checked the field is set to an empty string.
			for (int dataSize = dialog.friendViewer.getCheckedElements().length; i < dataSize; i++) {
				stringBuilder.append(((UserAccount) dialog.friendViewer
						.getCheckedElements()[i]).getDisplayName());
				if (i < dataSize - 1) {
					stringBuilder.append(",");// 追加分隔符
				}
			}
			dialog.friendsText.setText(stringBuilder.toString());
		}
		// The dialog closes whether or not anything was checked.
		dialog.shell.dispose();
	}
}
