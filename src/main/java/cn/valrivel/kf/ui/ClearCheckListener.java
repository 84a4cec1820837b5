/*
 * Selection listener that unchecks every item in the owning BackpackDialog's check viewer.
 */
package cn.valrivel.kf.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 清除选择事件
 */
final class ClearCheckListener extends SelectionAdapter {
	private BackpackDialog owner;
    
    ClearCheckListener(BackpackDialog owner) {
		super();
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent event) {
        // The viewer may not exist yet, so the null case does nothing.
        if (this.owner.checkViewer != null) {
        	this.owner.checkViewer.setAllChecked(false);
        }
    }
}
