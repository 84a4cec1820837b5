/*
 * Passes the first element of the viewer's new selection, cast to UserAccount, to the main
 * window's setUserData.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.UserAccount;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

final class SelectedItemListener
  implements ISelectionChangedListener
{
  private MainWindow owner;

  SelectedItemListener(MainWindow window)
  {
    this.owner = window; } 
  /**
   * getFirstElement returns null for an empty selection, so clearing the selection passes null to
   * setUserData.
   */
  public final void selectionChanged(SelectionChangedEvent e) { UserAccount user = (UserAccount)((IStructuredSelection)e.getSelection()).getFirstElement();
    this.owner.setUserData(user);
  }
}
