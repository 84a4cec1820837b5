package cn.valrivel.kf.ui;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

final class EntryContentProvider implements IStructuredContentProvider
{
  EntryContentProvider(MainWindow o)
  {
    owner = o;
  }

  public final void dispose()
  {
  }

  /**
   * The viewer input must be a List, and this returns it as an array.
   */
  public final Object[] getElements(Object arg0) {
    List list = (List)arg0;
    return list.toArray();
  }

  /**
   * Refreshes the account viewer whenever its input is replaced.
   */
  public final void inputChanged(Viewer arg0, Object arg1, Object arg2)
  {
    owner.accountViewer.refresh();
  }

  private MainWindow owner;
}
