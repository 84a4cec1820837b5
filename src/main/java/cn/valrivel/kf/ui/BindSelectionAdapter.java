/*
 * Selection listener that calls MainWindow.openShop with the window it was built with, on each
 * selection.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class BindSelectionAdapter extends SelectionAdapter {
  BindSelectionAdapter(MainWindow owner) {
    this.owner = owner;
  }

  public final void widgetSelected(SelectionEvent event)
  {
    MainWindow.openShop(owner);
  }

  private MainWindow owner;
}
