/*
 * JFace action labelled "全不选" that clears every check in the owning ContextMenuGroup's checkbox
 * viewer.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.action.Action;

/**
 * 全不选事件
 */
final class DeselectAllAction extends Action {
	
	private ContextMenuGroup owner;

	/**
	 * 构造方法
	 */
	public DeselectAllAction(ContextMenuGroup owner) {
    	super();
    	this.owner = owner;
    	// Only the hover image is set, loaded through the group's image helper.
    	super.setHoverImageDescriptor(ContextMenuGroup.getImageDescriptor("deselect.gif"));
    	super.setText("全不选");
	}

	/**
	 * 运行
	 */
	public final void run() {
		// Does nothing while the viewer is null.
		if (this.owner.checkboxViewer != null) {
			this.owner.checkboxViewer.setAllChecked(false);
		}
	}
}
