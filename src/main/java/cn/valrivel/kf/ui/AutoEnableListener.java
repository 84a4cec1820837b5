package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 是否自动祝福选项事件
 */
final class AutoEnableListener extends SelectionAdapter {

	private PersonalSettingsDialog owner;

	AutoEnableListener(PersonalSettingsDialog owner) {
		super();
		this.owner = owner;
	}

	/**
	 * The unbless list box follows auto bless. Its text and link need both boxes checked.
	 */
	public final void widgetSelected(SelectionEvent event) {
		this.owner.unblessListButton
				.setEnabled(this.owner.autoBlessButton.getSelection());
		this.owner.unblessListText
				.setEnabled((this.owner.autoBlessButton.getSelection())
						&& (this.owner.unblessListButton.getSelection()));
		this.owner.unblessListLink
				.setEnabled((this.owner.autoBlessButton.getSelection())
						&& (this.owner.unblessListButton.getSelection()));
	}
}
