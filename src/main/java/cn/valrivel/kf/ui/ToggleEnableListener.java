/*
 * Keeps the steal controls of PersonalSettingsDialog in step with the auto-steal checkbox: the
 * unsteal-list button is enabled only while auto-steal is on.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 是否自动偷取选项事件
 */
final class ToggleEnableListener extends SelectionAdapter {

	private PersonalSettingsDialog owner;
	
	ToggleEnableListener(PersonalSettingsDialog owner) {
		super();
		this.owner = owner;
	}
	
	public final void widgetSelected(SelectionEvent event) {
		this.owner. unstealListButton
				.setEnabled(this.owner.autoStealButton.getSelection());
		// The list text and its link also need the unsteal-list button to be selected, so turning
		// auto-steal off disables all three.
		this.owner.stealListText
				.setEnabled((this.owner.autoStealButton.getSelection())
						&& (this.owner.unstealListButton.getSelection()));
		this.owner.unstealListLink
				.setEnabled((this.owner.autoStealButton.getSelection())
						&& (this.owner.unstealListButton.getSelection()));
	}
}
