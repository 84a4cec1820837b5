/*
 * Key listener for the login shell's account field: on Enter it hands the shell to a RunTask on a
 * new background thread, so the UI thread is not blocked.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

final class AccountEnterListener
  extends KeyAdapter
{
  private LoginShell shell;

  AccountEnterListener(LoginShell shell)
  {
    this.shell = shell; } 
  // Enter or keypad Enter starts the login
  public final void keyPressed(KeyEvent e) { if ((e.keyCode == SWT.CR) || (e.keyCode == SWT.KEYPAD_CR))
      new Thread(new RunTask(this.shell)).start(); 
  }
}
