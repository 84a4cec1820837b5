/*
 * Sort toggle for the main account viewer. Clicks alternate the shared sort mode between 4 and -4,
 * starting at 4, and install a new RecordSorter for that mode each time.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.ui.menu.RecordSorter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SortModeFourListener extends SelectionAdapter {
    private boolean ascending = true;
    private MainWindow window;

    SortModeFourListener(MainWindow w) {
        super();
        this.window = w;
    }

    public final void widgetSelected(SelectionEvent event) {
        window.sortMode = (this.ascending ? 4 : -4);
        window.accountViewer.setSorter(new RecordSorter(this.window.sortMode));
        this.ascending = (!this.ascending);
    }
}
