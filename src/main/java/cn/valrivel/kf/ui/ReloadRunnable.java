/*
 * Reload step: unless the task's dialog is flagged disposed, it starts the task scheduler,
 * refreshes user info, and then calls the four MainWindow helpers on the dialog in the order
 * shown.
 */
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
    if (this.task.dialog.disposed) {
      return;
    }

    TaskScheduler.startScheduler();
    this.task.dialog.refreshUserInfo();
    MainWindow.startBackgroundTask(this.task.dialog);
    MainWindow.loadAnnouncement(this.task.dialog);
    MainWindow.refreshLicense(this.task.dialog);
    MainWindow.loadContactImage(this.task.dialog);
  }
}
