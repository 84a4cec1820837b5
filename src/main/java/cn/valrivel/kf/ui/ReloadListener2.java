package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 申请试用
 */
final class ReloadListener2 extends SelectionAdapter {
    private MainWindow window;

    ReloadListener2(MainWindow w) {
        super();
        this.window = w;
    }

    public final void widgetSelected(SelectionEvent event) {
        MainWindow.openForumThread(this.window);
    }
}
