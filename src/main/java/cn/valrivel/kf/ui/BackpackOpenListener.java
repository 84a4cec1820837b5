/*
 * Button handler that asks its BackpackDialog to load items, so every click reloads them.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class BackpackOpenListener extends SelectionAdapter {
    private BackpackDialog dialog;

    BackpackOpenListener(BackpackDialog d) {
        super();
        this.dialog = d;
    }

    public final void widgetSelected(SelectionEvent event) {
        this.dialog.loadItems();
    }
}
