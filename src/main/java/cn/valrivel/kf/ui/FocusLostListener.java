/*
 * When the watched control loses focus, asks LoginShell to refill the password field for its
 * dialog.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

final class FocusLostListener extends FocusAdapter {
    private LoginShell dialog;

    FocusLostListener(LoginShell d) {
        super();
        this.dialog = d;
    }

    public final void focusLost(FocusEvent event) {
        LoginShell.refillPassword(this.dialog);
    }
}
