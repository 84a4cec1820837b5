package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class EnableStateAdapter extends SelectionAdapter {
  EnableStateAdapter(PersonalSettingsDialog oo) {
    owner = oo;
  }

  /**
   * The text field and link are enabled only while the unsteal-list button is selected.
   */
  public final void widgetSelected(SelectionEvent arg0)
  {
    owner.stealListText.setEnabled(owner.unstealListButton.getSelection());
    owner.unstealListLink.setEnabled(owner.unstealListButton.getSelection());
  }

  private PersonalSettingsDialog owner;
}
