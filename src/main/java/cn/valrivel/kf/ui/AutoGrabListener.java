/*
 * Keeps the grab-list controls of the personal settings dialog in step with the auto-grab checkbox
 * each time that checkbox changes.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AutoGrabListener
  extends SelectionAdapter
{
  private PersonalSettingsDialog owner;

  AutoGrabListener(PersonalSettingsDialog dialog)
  {
    this.owner = dialog; } 
  public final void widgetSelected(SelectionEvent e) { this.owner.grabListButton.setEnabled(this.owner.autoGrabSlaveButton.getSelection());
    // The text and link need both boxes checked; e.g. auto-grab on with the grab list off enables
    // the list button but leaves these two disabled.
    this.owner.grabListText
      .setEnabled((this.owner.autoGrabSlaveButton.getSelection()) && (this.owner.grabListButton.getSelection()));
    this.owner.grabListLink
      .setEnabled((this.owner.autoGrabSlaveButton.getSelection()) && (this.owner.grabListButton.getSelection()));
  }
}
