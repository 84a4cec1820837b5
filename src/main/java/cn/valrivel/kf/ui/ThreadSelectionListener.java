/*
 * Runs a DialogRefreshTask for the backpack dialog on a new thread for each click, keeping the UI
 * thread free; clicks made in quick succession can run tasks concurrently.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ThreadSelectionListener
  extends SelectionAdapter
{
  private BackpackDialog dialog;

  ThreadSelectionListener(BackpackDialog dialog)
  {
    this.dialog = dialog; } 
  public final void widgetSelected(SelectionEvent e) { new Thread(new DialogRefreshTask(this.dialog)).start(); }
}
