/*
 * Selection listener that closes the friend list dialog by disposing its shell, which also
 * disposes every child widget.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DismissSelectionListener
  extends SelectionAdapter
{
  private FriendListDialog dialog;

  DismissSelectionListener(FriendListDialog dialog)
  {
    this.dialog = dialog; } 
  public final void widgetSelected(SelectionEvent e) { this.dialog.shell.dispose(); }
}
