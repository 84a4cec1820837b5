/*
 * Builds the right-click menu for the account table. The constructor creates one action per
 * command, and each one shares the table viewer. fillContextMenu attaches a native menu to the
 * table and adds the actions in display order.
 */
package cn.valrivel.kf.ui.menu;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.actions.ActionGroup;

public final class RecordContextMenuGroup extends ActionGroup {

	private TableViewer tableViewer;

	private RefreshInfoAction refreshAction;
	private EnterGameAction enterGameAction;
	private ManualRunAction manualRunAction;
	private DeleteRecordAction deleteAction;
	private PurgeDeleteAction purgeAction;

	public RecordContextMenuGroup(TableViewer tableViewer) {
		this.tableViewer = tableViewer;

		// RefreshInfoAction takes no viewer because it works through the main window singleton.
		this.refreshAction = new RefreshInfoAction();
		this.enterGameAction = new EnterGameAction(tableViewer);
		this.manualRunAction = new ManualRunAction(tableViewer);
		this.deleteAction = new DeleteRecordAction(tableViewer);
		this.purgeAction = new PurgeDeleteAction(tableViewer);
	}

	public final void fillContextMenu(IMenuManager menu) {
		// The cast requires a MenuManager; any other IMenuManager implementation throws
		// ClassCastException here.
		Menu contextMenu = ((MenuManager) menu)
				.createContextMenu(this.tableViewer.getTable());
		this.tableViewer.getTable().setMenu(contextMenu);

		// The order of the add calls sets the menu order: refresh, enter game, manual run, list
		// delete, full delete.
		menu.add(this.refreshAction);
		menu.add(this.enterGameAction);
		menu.add(this.manualRunAction);
		menu.add(this.deleteAction);
		menu.add(this.purgeAction);
	}

}
