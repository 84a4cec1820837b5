package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Choosing an account in the account combo fills in its saved password.
 */
final class SelectionAdapterHolder
  extends SelectionAdapter
{
  private LoginShell shell;

  SelectionAdapterHolder(LoginShell shell)
  {
    this.shell = shell; } 
  public final void widgetSelected(SelectionEvent e) { LoginShell.refillPassword(this.shell);
  }
}
