/*
 * Background runnable that, unless the owner window's disposed flag is set, runs an AutomationTask
 * synchronously on the UI thread and ignores any exception this throws.
 */
package cn.valrivel.kf.ui;

final class AsyncUpdateRunnable implements Runnable { final RefreshSelectionAdapter adapter;

  AsyncUpdateRunnable(RefreshSelectionAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void run() {
    try {
      if (this.adapter.owner.disposed) {
        return;
      }

      MainWindow.display.syncExec(new AutomationTask(this));
    } catch (Exception e) {
    }
  }
}
