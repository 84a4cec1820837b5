package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SettingsPanelToggleListener
  extends SelectionAdapter
{
  private PersonalSettingsDialog owner;

  SettingsPanelToggleListener(PersonalSettingsDialog dialog)
  {
    this.owner = dialog; } 
  /**
   * The guild activity and sign hour choices are editable only while automatic guild signing is
   * checked.
   */
  public final void widgetSelected(SelectionEvent e) { this.owner.guildActivityCombo.setEnabled(this.owner.autoSignGuildButton.getSelection());
    this.owner.guildSignHourCombo.setEnabled(this.owner.autoSignGuildButton.getSelection());
  }
}
