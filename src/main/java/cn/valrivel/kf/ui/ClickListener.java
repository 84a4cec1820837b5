package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClickListener extends SelectionAdapter {

	private MainWindow dialog;

	ClickListener(MainWindow dialog) {
		this.dialog = dialog;
	}

	/**
	 * Opens the QQ group page (MainWindow.openQqGroup) for this window.
	 */
	public void widgetSelected(SelectionEvent e) {
		MainWindow.openQqGroup(dialog);
	}

}
