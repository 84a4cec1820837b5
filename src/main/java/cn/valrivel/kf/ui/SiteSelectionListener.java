/*
 * When a different site is picked in the login shell, reloads that site's saved accounts and fills
 * in the password of the first account.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SiteSelectionListener
  extends SelectionAdapter
{
  private LoginShell shell;

  SiteSelectionListener(LoginShell shell)
  {
    this.shell = shell; } 
  public final void widgetSelected(SelectionEvent e) { LoginShell shell = this.shell;
    // Both fields are cleared first, so a site with no saved accounts shows empty fields rather
    // than the previous site's data.
    shell.accountCombo.removeAll();
    shell.passwordText.setText("");
    int selectIndex = shell.siteCombo.getSelectionIndex();
    String siteCode = GameData.prefix(selectIndex);

    List users = shell.accountService.listUserItems(siteCode);

    if ((users != null) && (users.size() > 0)) {
      String[] usernames = new String[users.size()];
      users.toArray(usernames);
      shell.accountCombo.setItems(usernames);
      // Selecting the first account and filling in its password matches what open does for the
      // default site.
      shell.accountCombo.select(0);

      String password = 
        shell.accountService.getValue(siteCode, shell.accountCombo.getText());
      shell.passwordText.setText(password);
    } 
  }
}
