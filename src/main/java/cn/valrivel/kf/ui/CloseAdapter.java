/*
 * Selection listener that closes a SettingsDialog by disposing its shell. The shell must already
 * exist when it fires.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseAdapter extends SelectionAdapter {
  CloseAdapter(SettingsDialog owner) {
    this.owner = owner;
  }

  public final void widgetSelected(SelectionEvent event)
  {
    owner.shell.dispose();
  }

  private SettingsDialog owner;
}
