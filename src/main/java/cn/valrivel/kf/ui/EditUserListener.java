/*
 * Opens the personal settings dialog for the user currently selected in the main window.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class EditUserListener
  extends SelectionAdapter
{
  EditUserListener(MainWindow mainWindow)
  {
  }

  /**
   * With no selected user it shows a warning and returns instead of building the dialog with a
   * null user.
   */
  public final void widgetSelected(SelectionEvent e) { if (MainWindow.currentUser == null) {
      MessageDialog.openWarning(MainWindow.instance, "修改个人信息错误！", "请先选中一个用户！");

      return; } PersonalSettingsDialog dlg = new PersonalSettingsDialog(MainWindow.instance, MainWindow.currentUser);

    dlg.open();
  }
}
