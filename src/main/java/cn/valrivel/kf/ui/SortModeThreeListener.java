/*
 * Sort toggle for the main account viewer. Clicks alternate the shared sort mode between 3 and -3,
 * starting at 3, and install a new RecordSorter each time.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.ui.menu.RecordSorter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SortModeThreeListener extends SelectionAdapter {
    private boolean ascending = true;
    private MainWindow window;

    SortModeThreeListener(MainWindow w) {
        super();
        this.window = w;
    }

    public final void widgetSelected(SelectionEvent event) {
        window.sortMode = (this.ascending ? 3 : -3);
        window.accountViewer.setSorter(new RecordSorter(this.window.sortMode));
        this.ascending = (!this.ascending);
    }
}
