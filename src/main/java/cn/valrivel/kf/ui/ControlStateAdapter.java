/*
 * Keeps a PersonalSettingsDialog's rest-list controls in step with two checkboxes on each
 * selection.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ControlStateAdapter extends SelectionAdapter {
  ControlStateAdapter(PersonalSettingsDialog owner) {
    this.owner = owner;
  }

  public final void widgetSelected(SelectionEvent event)
  {
    owner.restListButton.setEnabled(owner.autoRestButton.getSelection());
    // The text and link are enabled only when both buttons are selected. Clearing autoRest
    // disables all three, even though restListButton keeps its own selection.
    owner.restListText.setEnabled((owner.autoRestButton.getSelection()) && (owner.restListButton.getSelection()));
    owner.restListLink.setEnabled((owner.autoRestButton.getSelection()) && (owner.restListButton.getSelection()));
  }

  private PersonalSettingsDialog owner;
}
