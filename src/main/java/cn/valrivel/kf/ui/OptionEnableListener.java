/*
 * Enables the tour activity and sign-up hour combos of the personal settings dialog only while the
 * auto-sign-tour checkbox is checked.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OptionEnableListener
  extends SelectionAdapter
{
  private PersonalSettingsDialog owner;

  OptionEnableListener(PersonalSettingsDialog dialog)
  {
    this.owner = dialog; } 
  public final void widgetSelected(SelectionEvent e) { this.owner.tourActivityCombo.setEnabled(this.owner.autoSignTourButton.getSelection());
    this.owner.tourSignHourCombo.setEnabled(this.owner.autoSignTourButton.getSelection());
  }
}
