package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ActionSelectionListener
  extends SelectionAdapter
{
  private MainWindow owner;

  ActionSelectionListener(MainWindow window)
  {
    this.owner = window; } 
  /**
   * Opens the shop page (MainWindow.openShop) for the owner window; the event itself is unused.
   */
  public final void widgetSelected(SelectionEvent e) { MainWindow.openShop(this.owner); }
}
