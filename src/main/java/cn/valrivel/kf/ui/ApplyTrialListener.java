/*
 * On selection, passes the main window stored at construction to MainWindow.openForumThread.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 申请试用
 */
final class ApplyTrialListener extends SelectionAdapter {
    private MainWindow window;

    ApplyTrialListener(MainWindow w) {
        super();
        this.window = w;
    }

    public final void widgetSelected(SelectionEvent event) {
        MainWindow.openForumThread(this.window);
    }
}
