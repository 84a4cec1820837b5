package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ToggleAdapter extends SelectionAdapter {
  ToggleAdapter(LoginShell oo) {
    owner = oo;
  }

  public final void widgetSelected(SelectionEvent arg0)
  {
    // Passes this shell to LoginShell's static handler, which does the work.
    LoginShell.access$100(owner);
  }

  private LoginShell owner;
}
