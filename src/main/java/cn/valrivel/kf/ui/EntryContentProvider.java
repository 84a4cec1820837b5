/*
 * JFace content provider that expects the viewer input to be a List and returns its elements as an
 * array.
 */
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

  public final Object[] getElements(Object inputElement) {
    // Input that is not a List throws ClassCastException.
    List list = (List)inputElement;
    return list.toArray();
  }

  public final void inputChanged(Viewer viewer, Object oldInput, Object newInput)
  {
    // Refreshes the owner's accountViewer whenever any viewer's input changes.
    owner.accountViewer.refresh();
  }

  private MainWindow owner;
}
