/*
 * Closes a PersonalSettingsDialog by disposing its shell, which in SWT also disposes every child
 * widget.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseListener extends SelectionAdapter {

	private PersonalSettingsDialog dialog;

	CloseListener(PersonalSettingsDialog personalSettingsDialog) {
		this.dialog = personalSettingsDialog;
	}

	public void widgetSelected(SelectionEvent e) {
		dialog.shell.dispose();
	}
}
