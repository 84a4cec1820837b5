/*
 * JFace content provider that gives a viewer the backpack dialog's items list, read again on every
 * getElements call, so reloading the list only needs a viewer refresh.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

final class BackpackContentProvider
  implements IStructuredContentProvider
{
  private BackpackDialog provider;

  BackpackContentProvider(BackpackDialog provider)
  {
    this.provider = provider;
  }

  public final void dispose()
  {
  }

  public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
  }

  /**
   * Returns null, not an empty array, while the dialog has no list.
   */
  public final Object[] getElements(Object inputElement) { if (this.provider.items == null) return null; return this.provider.items.toArray();
  }
}
