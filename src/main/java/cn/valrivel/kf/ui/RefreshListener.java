/*
 * Disables the dialog's bind button before starting the bind, so further clicks are ignored while
 * the button stays disabled.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RefreshListener extends SelectionAdapter {
    private BindDialog owner;

    RefreshListener(BindDialog o) {
        this.owner = o;
    }

    public final void widgetSelected(SelectionEvent event) {
        this.owner.bindButton.setEnabled(false);
        BindDialog.startBind(this.owner);
    }
}
