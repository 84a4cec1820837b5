/*
 * Keeps the task search combo enabled exactly while the auto-search button is selected, reading
 * the button's state after each selection event.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CheckToggleListener extends SelectionAdapter {
    private PersonalSettingsDialog dialog;

    CheckToggleListener(PersonalSettingsDialog d) {
        super();
        this.dialog = d;
    }

    public final void widgetSelected(SelectionEvent event) {
        this.dialog.taskSearchCombo.setEnabled(this.dialog.autoSearchButton.getSelection());
    }
}
