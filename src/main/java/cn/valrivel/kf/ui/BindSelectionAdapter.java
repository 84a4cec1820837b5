package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class BindSelectionAdapter extends SelectionAdapter {
  BindSelectionAdapter(MainWindow oo) {
    owner = oo;
  }

  public final void widgetSelected(SelectionEvent arg0)
  {
    // Passes this window to MainWindow's static handler, which does the work.
    MainWindow.openShop(owner);
  }

  private MainWindow owner;
}
