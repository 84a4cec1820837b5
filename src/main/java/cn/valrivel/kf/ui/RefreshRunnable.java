/*
 * Background runnable that, unless the settings dialog's shell is disposed, runs a SaveSuccessTask
 * synchronously on that shell's UI thread.
 */
package cn.valrivel.kf.ui;

final class RefreshRunnable
  implements Runnable
{
  final SettingsDialog owner;

  RefreshRunnable(SettingsDialog dialog)
  {
    this.owner = dialog;
  }

  public final void run() {
    if (owner.shell.isDisposed()) {
      return;
    }

    this.owner.shell.getDisplay().syncExec(new SaveSuccessTask(this));
  }
}
