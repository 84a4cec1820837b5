/*
 * Login window kept as a single instance. getInstance builds it on first use. open fills the site
 * list and the default site's first saved account, then runs its own event loop until the window
 * is disposed. dispose clears the instance so the next call builds a new window. The combos and
 * the password field are package-visible so the listener classes can refill them when the site or
 * account changes and can start a login on a background thread through RunTask. Saved usernames
 * and passwords come from one UserInfoStore, keyed by the site code that GameData.prefix returns
 * for the selected combo index.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.config.UserInfoStore;
import cn.valrivel.kf.resources.ResourceCache;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LoginShell extends Shell
{
  /**
   * Set by getInstance and cleared by dispose.
   */
  static LoginShell instance;
  Text passwordText;
  private Display display;
  Combo siteCombo;
  Combo accountCombo;
  Button loginButton;
  UserInfoStore accountService = new UserInfoStore();
  Button keepLoginButton;

  /**
   * Synchronized so concurrent callers share one window; the display argument is used only when
   * the window is first created.
   */
  public static synchronized LoginShell getInstance(Display display)
  {
    if (instance == null) {
      instance = new LoginShell(display);
    }

    return instance;
  }

  private LoginShell(Display display) {
    super(display, SWT.SYSTEM_MODAL | SWT.MIN | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);

    this.display = display;

    LoginShell shell = this;
    shell.setBackground(ResourceCache.getColor(SWT.COLOR_WIDGET_BACKGROUND));
    shell.setImage(ResourceCache.getImage(LoginShell.class, "/resource/gougou.ico"));
    shell.setSize(450, 298);
    shell.setText("登录");

    Label gameSiteLabel = new Label(shell, SWT.NONE);
    gameSiteLabel.setBounds(112, 54, 54, 14);
    gameSiteLabel.setText("选择网站：");

    shell.siteCombo = new Combo(shell, SWT.READ_ONLY);
    shell.siteCombo.addSelectionListener(new SiteSelectionListener(shell));

    shell.siteCombo.setBounds(172, 46, 132, 20);

    Label accountLabel = new Label(shell, SWT.NONE);
    accountLabel.setBounds(112, 100, 54, 14);
    accountLabel.setText("登录帐号：");

    shell.accountCombo = new Combo(shell, SWT.NONE);
    shell.accountCombo.addFocusListener(new FocusLostListener(shell));
    shell.accountCombo.addKeyListener(new AccountEnterListener(shell));

    shell.accountCombo.addSelectionListener(new SelectionAdapterHolder(shell));

    shell.accountCombo.setBounds(172, 92, 132, 20);

    Label passwordLabel = new Label(shell, SWT.NONE);
    passwordLabel.setBounds(112, 146, 54, 14);
    passwordLabel.setText("登录密码：");

    shell.passwordText = new Text(shell, SWT.PASSWORD | SWT.BORDER);
    shell.passwordText.addKeyListener(new EnterKeyListener(shell));
    shell.passwordText.setBounds(172, 140, 132, 18);

    shell.loginButton = new Button(shell, SWT.NONE);
    shell.loginButton.addSelectionListener(new ToggleAdapter(shell));
    shell.loginButton.setFont(ResourceCache.getFont("微软雅黑", 12, SWT.BOLD));
    shell.loginButton.setBounds(172, 197, 94, 28);
    shell.loginButton.setText("登 录");

    shell.keepLoginButton = new Button(shell, SWT.CHECK);
    shell.keepLoginButton.setBounds(286, 204, 98, 17);
    shell.keepLoginButton.setText("继续登录");

    // Center the shell on the display
    Rectangle clientArea = display.getClientArea();
    Point shellSize = shell.getSize();

    // Clamped at zero so a window larger than the client area goes to its top-left corner; e.g. a
    // client width of 1920 gives x = (1920-450)/2 = 735.
    int x = clientArea.width - shellSize.x > 0 ? clientArea.width - shellSize.x : 0;
    int y = clientArea.height - shellSize.y > 0 ? clientArea.height - shellSize.y : 0;

    shell.setLocation(x / 2, y / 2);
  }

  public void open()
  {
    LoginShell shell = this;

    List sites = GameData.getSiteNames();
    String[] siteNames = new String[sites.size()];
    siteNames = (String[])sites.toArray(siteNames);
    shell.siteCombo.setItems(siteNames);

    int selectIndex = GameData.getDefaultSite();

    // A stored default past the end of the list falls back to the first site; e.g. index 3 with
    // two sites selects 0.
    if (selectIndex >= sites.size()) selectIndex = 0;

    shell.siteCombo.select(selectIndex);

    // The combo index is also the site index passed to GameData.prefix, so the combo must list
    // sites in getSiteNames order.
    String siteCode = GameData.prefix(selectIndex);

    List users = shell.accountService.listUserItems(siteCode);

    // With no saved users, the account and password fields stay empty.
    if ((users != null) && (users.size() > 0)) {
      String[] usernames = new String[users.size()];
      users.toArray(usernames);
      shell.accountCombo.setItems(usernames);

      shell.accountCombo.select(0);

      String password = 
        shell.accountService.getValue(siteCode, shell.accountCombo.getText());

      shell.passwordText.setText(password);
    }

    new Thread(new AsyncNoopTask(this)).start();

    super.open();
    super.layout();

    // The caller blocks here until the window is disposed; the thread sleeps while no event is
    // pending.
    while (!isDisposed())
      if (!this.display.readAndDispatch()) this.display.sleep();
  }

  protected void checkSubclass()
  {
  }

  public void dispose() {
    super.dispose();

    // Clearing the instance lets getInstance build a fresh window next time, because a disposed
    // shell cannot be opened again.
    instance = null;
  }

  // Refills the password field with the saved password of the current account
  static void refillPassword(LoginShell shell)
  {
    shell.passwordText.setText("");
    // Looks up the password by the selected site and the account text as it stands, so a typed
    // name that is not in the list is looked up too.
    int selectIndex = shell.siteCombo.getSelectionIndex();
    String siteCode = GameData.prefix(selectIndex);
    String password = 
      shell.accountService.getValue(siteCode, shell.accountCombo.getText());
    shell.passwordText.setText(password);
  }

  /**
   * Starts the same background login as the Enter key on the account field, for callers that hold
   * only the shell.
   */
  static void startLogin(LoginShell shell)
  {
    new Thread(new RunTask(shell)).start();
  }
}
