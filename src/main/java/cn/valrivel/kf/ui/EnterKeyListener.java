/*
 * Key handler that starts a login on its LoginShell when Enter is pressed; other keys are ignored,
 * so typing proceeds normally.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

final class EnterKeyListener extends KeyAdapter {
    private LoginShell dialog;

    EnterKeyListener(LoginShell d) {
        super();
        this.dialog = d;
    }

    public final void keyPressed(KeyEvent event) {
        // Enter or keypad Enter
        if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
            LoginShell.startLogin(this.dialog);
        }
    }
}
