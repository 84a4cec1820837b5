/*
 * Opens the backpack dialog when the control is selected, but only once a user has been picked in
 * the main window; otherwise it shows a notice and stops.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OpenUserDialogListener extends SelectionAdapter {

	private MainWindow window;

	OpenUserDialogListener(MainWindow window) {
		this.window = window;
	}

	public final void widgetSelected(SelectionEvent e) {
		// currentUser is a static field on MainWindow, so this reads shared state.
		if (MainWindow.currentUser == null) {
			MessageDialog.openInformation(null, null, "请先选择用户！");
			return;
		}

		// The returned dialog is kept on the window as backpackDialog.
		this.window.backpackDialog = BackpackDialog.show(MainWindow.instance);
		this.window.backpackDialog.open();
	}

}
