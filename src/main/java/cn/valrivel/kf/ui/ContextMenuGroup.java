package cn.valrivel.kf.ui;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.actions.ActionGroup;

/**
 * 好友列表的右键菜单（刷新、全选、全不选）
 */
final class ContextMenuGroup extends ActionGroup {

	TableViewer tableViewer;
	CheckboxTableViewer checkboxViewer;

	ContextMenuGroup(TableViewer tableViewer, CheckboxTableViewer checkboxViewer) {
		this.tableViewer = tableViewer;
		this.checkboxViewer = checkboxViewer;
	}

	/**
	 * Creates the table's context menu and fills it with refresh, select all and deselect all.
	 */
	public final void fillContextMenu(IMenuManager menu) {
		Menu contextMenu = ((MenuManager) menu)
				.createContextMenu(this.tableViewer.getTable());
		this.tableViewer.getTable().setMenu(contextMenu);

		menu.add(new RefreshAction(this));
		menu.add(new SelectAllAction(this));
		menu.add(new DeselectAllAction(this));
	}

	/**
	 * The image of that name under /resource/ on the class path.
	 */
	static ImageDescriptor getImageDescriptor(String name) {
		return ImageDescriptor.createFromFile(ContextMenuGroup.class, "/resource/" + name);
	}

	/**
	 * A tool bar item that shows the action's text beside its image.
	 */
	static ActionContributionItem createTextItem(IAction action) {
		ActionContributionItem item = new ActionContributionItem(action);
		item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
		return item;
	}
}
