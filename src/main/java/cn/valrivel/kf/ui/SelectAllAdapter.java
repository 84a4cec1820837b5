/*
 * Checks every item in the BackpackDialog's checkViewer when selected, and does nothing while
 * checkViewer is still null.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SelectAllAdapter extends SelectionAdapter {
  SelectAllAdapter(BackpackDialog dialog) {
    owner = dialog;
  }

  public final void widgetSelected(SelectionEvent event)
  {
    if (owner.checkViewer != null)
      owner.checkViewer.setAllChecked(true);
  }

  private BackpackDialog owner;
}
