/*
 * Enables the unbless-list text and link of the personal settings dialog only while the
 * unbless-list checkbox is checked, re-evaluated on every selection.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CheckboxEnableListener extends SelectionAdapter
{
  private PersonalSettingsDialog owner;

  CheckboxEnableListener(PersonalSettingsDialog dialog) {
    this.owner = dialog;
  }
  public final void widgetSelected(SelectionEvent e) {
    this.owner.unblessListText.setEnabled(this.owner.unblessListButton.getSelection());
    this.owner.unblessListLink.setEnabled(this.owner.unblessListButton.getSelection());
  }
}
