/*
 * Starts a new thread running AsyncUpdateRunnable on each selection, so repeated clicks can run
 * several at once.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RefreshSelectionAdapter extends SelectionAdapter {
  RefreshSelectionAdapter(MainWindow o) {
    owner = o;
  }

  public final void widgetSelected(SelectionEvent event)
  {
    new Thread(new AsyncUpdateRunnable(this)).start();
  }

  /**
   * Final and package-visible, so code given this adapter can reach the window.
   */
  final MainWindow owner;
}
