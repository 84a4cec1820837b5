/*
 * Selection listener that calls LoginShell.startLogin with its owning LoginShell on each
 * selection.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ToggleAdapter extends SelectionAdapter {
  ToggleAdapter(LoginShell owner) {
    this.owner = owner;
  }

  public final void widgetSelected(SelectionEvent event)
  {
    LoginShell.startLogin(owner);
  }

  private LoginShell owner;
}
