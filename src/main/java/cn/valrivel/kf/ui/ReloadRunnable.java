package cn.valrivel.kf.ui;

import cn.valrivel.kf.task.TaskScheduler;

final class ReloadRunnable
  implements Runnable
{
  private ReloadTask task;

  ReloadRunnable(ReloadTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    // Skipped once the window is disposed. The scheduler starts before the user info is refreshed.
    if (this.task.dialog.disposed) {
      return;
    }

    TaskScheduler.startScheduler();
    this.task.dialog.refreshUserInfo();
    MainWindow.access$300(this.task.dialog);
    MainWindow.access$400(this.task.dialog);
    MainWindow.access$500(this.task.dialog);
  }
}
