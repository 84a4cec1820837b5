/*
 * Shows the single login window; open runs its own event loop and returns only after that window
 * is disposed.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OpenLoginListener
  extends SelectionAdapter
{
  OpenLoginListener(MainWindow mainWindow)
  {
  }

  public final void widgetSelected(SelectionEvent e) { LoginShell dlg = LoginShell.getInstance(MainWindow.display);
    dlg.open(); }
}
