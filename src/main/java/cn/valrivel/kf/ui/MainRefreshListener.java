/*
 * Button handler that passes its MainWindow to the static openSiteHome on each selection. The
 * window is fixed when the listener is built.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class MainRefreshListener extends SelectionAdapter {
    private MainWindow window;

    MainRefreshListener(MainWindow w) {
        super();
        this.window = w;
    }

    /**
     * Every selection opens the site's home page (MainWindow.openSiteHome).
     */
    public final void widgetSelected(SelectionEvent event) {
        MainWindow.openSiteHome(this.window);
    }
}
