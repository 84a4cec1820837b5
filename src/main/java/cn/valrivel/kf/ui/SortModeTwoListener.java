/*
 * Sort toggle for the main account viewer. Clicks alternate the shared sort mode between 2 and -2,
 * starting at 2, and install a new RecordSorter each time.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.ui.menu.RecordSorter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SortModeTwoListener extends SelectionAdapter {
    private boolean ascending = true;
    private MainWindow window;

    SortModeTwoListener(MainWindow w) {
        super();
        this.window = w;
    }

    public final void widgetSelected(SelectionEvent event) {
        window.sortMode = (this.ascending ? 2 : -2);
        window.accountViewer.setSorter(new RecordSorter(this.window.sortMode));
        this.ascending = (!this.ascending);
    }
}
