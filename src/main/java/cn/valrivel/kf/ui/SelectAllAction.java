/*
 * A menu action labelled 全选 that checks every row of the owner's checkboxViewer and does nothing
 * while that viewer is null. Its hover image is selectall.gif.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.action.Action;

final class SelectAllAction extends Action {

	private ContextMenuGroup owner;

	public SelectAllAction(ContextMenuGroup contextMenuGroup) {
		this.owner = contextMenuGroup;// set outer this
		setHoverImageDescriptor(ContextMenuGroup
				.getImageDescriptor("selectall.gif"));
		setText("全选");
	}

	public void run() {
		if (owner.checkboxViewer != null)
			owner.checkboxViewer.setAllChecked(true);
	}
}
