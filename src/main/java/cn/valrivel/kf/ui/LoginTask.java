/*
 * Performs one login attempt from the login shell's fields. It validates the name and password,
 * logs in a new UserAccount for the selected site, stores the credentials, and registers the
 * account with the scheduler and the main window. It then closes the login shell or leaves it open
 * for another login. Validation and login failures show an error box with the exception's message.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.task.TaskScheduler;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

final class LoginTask implements Runnable {
    private RunTask owner;

    LoginTask(RunTask o) {
        this.owner = o;
    }

    public final void run() {
        try {
            // Disabling the button first blocks a second attempt while this one runs; each path
            // below re-enables it or disposes the shell.
            this.owner.host.loginButton.setEnabled(false);
            this.owner.host.loginButton.setText("登录中...");
            String userName = this.owner.host.accountCombo.getText();
            String password = this.owner.host.passwordText.getText();
            // Blank checks throw, so the catch block shows their message and restores the button.
            if (StringUtils.isBlank(userName)) {
                throw new Exception("用户名不能为空！");
            }
            if (StringUtils.isBlank(password)) {
                throw new Exception("密码不能为空！");
            }
            int group = this.owner.host.siteCombo.getSelectionIndex();
            String sessionId = GameData.prefix(group);
            UserAccount account = new UserAccount(sessionId, userName, password);
            account.login();
            // Credentials are stored only after login() returns without throwing.
            this.owner.host.accountService.setValue(sessionId, userName, password);
            TaskScheduler.addUser(account);
            MainWindow.getInstance().setUserData(account);
            GameData.setDefaultSite(group);
            if (!this.owner.host.keepLoginButton.getSelection()) {
                LoginShell.instance.dispose();
                return;
            }
            MessageDialog.openInformation(LoginShell.instance, "登录成功", "用户[" + account.getDisplayName() + "]登录成功！");
            this.owner.host.loginButton.setEnabled(true);
            this.owner.host.loginButton.setText("登 录");
            return;
        } catch (Exception e) {
            this.owner.host.loginButton.setEnabled(true);
            this.owner.host.loginButton.setText("登 录");
            MessageBox messageDialog = new MessageBox(LoginShell.instance, SWT.ICON_ERROR);
            messageDialog.setMessage(e.getMessage());
            messageDialog.open();
            return;
        }
    }
}
