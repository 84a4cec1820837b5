/*
 * Selection listener that reloads the backpack dialog's items by calling loadItems directly on the
 * UI thread that delivered the event.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DelegateSelectionListener
  extends SelectionAdapter
{
  private BackpackDialog dialog;

  DelegateSelectionListener(BackpackDialog dialog)
  {
    this.dialog = dialog; } 
  public final void widgetSelected(SelectionEvent e) { this.dialog.loadItems(); }
}
