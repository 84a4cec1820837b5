package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ReloadListener extends SelectionAdapter {
    private PersonalSettingsDialog dialog;

    ReloadListener(PersonalSettingsDialog d) {
        super();
        this.dialog = d;
    }

    /**
     * On selection, opens the list editor (PersonalSettingsDialog.openListEditor) on the dialog's
     * rest list text field.
     */
    public final void widgetSelected(SelectionEvent event) {
        PersonalSettingsDialog.openListEditor(this.dialog, this.dialog.restListText);
    }
}
