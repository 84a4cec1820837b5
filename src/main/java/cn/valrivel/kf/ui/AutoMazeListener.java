/*
 * Enables or disables the maze options of the personal settings dialog each time the auto-explore
 * checkbox changes.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AutoMazeListener
  extends SelectionAdapter
{
  private PersonalSettingsDialog owner;

  AutoMazeListener(PersonalSettingsDialog dialog)
  {
    this.owner = dialog; } 
  public final void widgetSelected(SelectionEvent e) { this.owner.mazeDifficultyCombo.setEnabled(this.owner.autoExploreMazeButton.getSelection());
    this.owner.mazeTimeCombo.setEnabled(this.owner.autoExploreMazeButton.getSelection());
    this.owner.autoCreateTeamButton.setEnabled(this.owner.autoExploreMazeButton.getSelection());
    // The zone button depends on both checkboxes, so turning auto-explore off disables it even
    // while auto-create team stays checked.
    this.owner.showTeamCreateZoneButton
      .setEnabled((this.owner.autoExploreMazeButton.getSelection()) && (this.owner.autoCreateTeamButton.getSelection()));
  }
}
