/*
 * Enables stealListText and unstealListLink only while unstealListButton is selected, rechecked on
 * each selection event.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class EnableStateAdapter extends SelectionAdapter {
  EnableStateAdapter(PersonalSettingsDialog owner) {
    this.owner = owner;
  }

  public final void widgetSelected(SelectionEvent event)
  {
    owner.stealListText.setEnabled(owner.unstealListButton.getSelection());
    owner.unstealListLink.setEnabled(owner.unstealListButton.getSelection());
  }

  private PersonalSettingsDialog owner;
}
