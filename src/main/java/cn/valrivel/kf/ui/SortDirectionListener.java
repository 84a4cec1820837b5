/*
 * On each click, installs a new RecordSorter on the main account viewer, alternating the window's
 * sortMode between 5 and -5, starting with 5.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.ui.menu.RecordSorter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SortDirectionListener
  extends SelectionAdapter
{
  private MainWindow owner;
  private boolean ascending = true;

  SortDirectionListener(MainWindow window) { this.owner = window; }

  public final void widgetSelected(SelectionEvent e)
  {
    this.owner.sortMode = (ascending ? 5 : -5);

    owner.accountViewer.setSorter(new RecordSorter(this.owner.sortMode));
    // The flag flips only after the sorter is set, so successive clicks give 5, -5, 5.
    ascending = !ascending;
  }
}
