/*
 * Opens the friend list editor of PersonalSettingsDialog on the stealListText field, which
 * ShellSyncRunnable later saves as unsteal_list.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class UnstealListEditListener extends SelectionAdapter {
    private PersonalSettingsDialog dialog;

    UnstealListEditListener(PersonalSettingsDialog d) {
        super();
        this.dialog = d;
    }

    /**
     * Opens the friend list editor on the unsteal list text.
     */
    public final void widgetSelected(SelectionEvent event) {
        PersonalSettingsDialog.openListEditor(this.dialog, this.dialog.stealListText);
    }
}
