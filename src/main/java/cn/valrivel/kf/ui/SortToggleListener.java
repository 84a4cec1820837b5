/*
 * Same toggle as SortDirectionListener but with mode 1: successive clicks install RecordSorters
 * with 1, -1, 1 and store each value in the window's sortMode.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.ui.menu.RecordSorter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SortToggleListener extends SelectionAdapter
{
  private MainWindow owner;
  private boolean ascending = true;

  SortToggleListener(MainWindow window) { this.owner = window; }

  public final void widgetSelected(SelectionEvent e) {
    this.owner.sortMode = (ascending ? 1 : -1);
    owner.accountViewer.setSorter(new RecordSorter(owner.sortMode));
    ascending = !ascending;
  }
}
