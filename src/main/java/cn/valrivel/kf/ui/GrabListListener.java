/*
 * Enables the grab-list text and link of the personal settings dialog only while the grab-list
 * checkbox is checked; unlike AutoGrabListener, it ignores the auto-grab box.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class GrabListListener
  extends SelectionAdapter
{
  private PersonalSettingsDialog owner;

  GrabListListener(PersonalSettingsDialog dialog)
  {
    this.owner = dialog; } 
  public final void widgetSelected(SelectionEvent e) { this.owner.grabListText.setEnabled(this.owner.grabListButton.getSelection());
    this.owner.grabListLink.setEnabled(this.owner.grabListButton.getSelection());
  }
}
