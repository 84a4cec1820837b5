/*
 * Disposes the shared MainWindow.instance on selection; the window passed to the constructor is
 * ignored.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DisposeInstanceListener extends SelectionAdapter
{
  DisposeInstanceListener(MainWindow mainWindow)
  {
  }

  public final void widgetSelected(SelectionEvent e) {
    MainWindow.instance.dispose();
  }
}
