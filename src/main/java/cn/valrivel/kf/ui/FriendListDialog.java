/*
 * Modal dialog that lists the current user's friends in a checkbox table and pre-checks those
 * already named in a comma-separated text field. The constructor parses that field into a name
 * set. open() builds the table, columns, buttons and toolbar, sets the friends list as input,
 * centers the shell and checks matching rows. It then runs an event loop until the shell is
 * disposed. The buttons, context menu and toolbar actions are wired to separate listener and
 * action classes that receive this dialog or its viewers.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.resources.ResourceCache;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;

public final class FriendListDialog extends Dialog {
    protected Shell shell;
    private Table table;
    CheckboxTableViewer friendViewer;
    Text friendsText;
    /**
     * Display names parsed from the text field; membership here decides which rows start checked.
     */
    private Set selectedNames = new HashSet();

    public FriendListDialog(Shell shell, Text text) {
        super(shell, SWT.APPLICATION_MODAL);
        setText("个人设置");
        this.friendsText = text;
        // Splitting on commas turns "a,b" into two names. The field is read only here, so the
        // dialog does not see later edits to it.
        String[] names = this.friendsText.getText().split(",");
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                this.selectedNames.add(names[i]);
            }
        }
    }

    public final Object open() {
        this.shell = new Shell(getParent(), getStyle());
        this.shell.setImage(ResourceCache.getImage(getClass(), "/resource/gougou.ico"));
        this.shell.setSize(358, 403);
        this.shell.setText("好友列表");
        // The CHECK style gives each row a checkbox, and MULTI with FULL_SELECTION lets the user
        // select several whole rows.
        TableViewer tableViewer = new TableViewer(this.shell, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.CHECK);
        // The checkbox viewer wraps the same table as tableViewer, so checks and rows live in one
        // widget.
        this.friendViewer = new CheckboxTableViewer(tableViewer.getTable());
        this.table = tableViewer.getTable();
        this.table.setHeaderVisible(true);
        this.table.setLinesVisible(true);
        this.table.setBounds(10, 58, 340, 264);
        TableViewerColumn checkViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
        TableColumn checkColumn = checkViewerColumn.getColumn();
        checkColumn.setText("选项");
        checkColumn.setAlignment(SWT.RIGHT);
        checkColumn.setWidth(52);
        TableViewerColumn nameViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
        TableColumn nameColumn = nameViewerColumn.getColumn();
        nameColumn.setWidth(100);
        nameColumn.setText("名 字");
        TableViewerColumn levelViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
        TableColumn levelColumn = levelViewerColumn.getColumn();
        levelColumn.setWidth(100);
        levelColumn.setText("等 级");
        Button sureButton = new Button(this.shell, SWT.NONE);
        sureButton.addSelectionListener(new ConfirmCheckedListener(this));
        sureButton.setBounds(68, 351, 80, 27);
        sureButton.setText("确 定");
        Button cancelBtn = new Button(this.shell, SWT.NONE);
        cancelBtn.addSelectionListener(new DismissSelectionListener(this));
        cancelBtn.setBounds(199, 351, 80, 27);
        cancelBtn.setText("取 消");
        // Providers are set before setInput below because the viewer uses them to create the rows.
        tableViewer.setContentProvider(new FriendContentProvider(this));
        tableViewer.setLabelProvider(new EntryLabelProvider(this));
        ContextMenuGroup contextMenuGroup = new ContextMenuGroup(tableViewer, this.friendViewer);
        contextMenuGroup.fillContextMenu(new MenuManager());
        ToolBar toolBar = new ToolBar(this.shell, SWT.FLAT);
        ToolBarManager toolBarManager = new ToolBarManager(toolBar);
        RefreshAction refreshAction = new RefreshAction(contextMenuGroup);
        SelectAllAction selectAllAction = new SelectAllAction(contextMenuGroup);
        DeselectAllAction deselectAllAction = new DeselectAllAction(contextMenuGroup);
        toolBarManager.add(ContextMenuGroup.createTextItem(refreshAction));
        toolBarManager.add(ContextMenuGroup.createTextItem(selectAllAction));
        toolBarManager.add(ContextMenuGroup.createTextItem(deselectAllAction));
        toolBarManager.update(true);
        // Without a logged-in user no input is set, so the table stays empty and nothing gets
        // checked.
        if (MainWindow.currentUser != null) {
            tableViewer.setInput(MainWindow.currentUser.friends);
        }
        // Centering example: a 1920-pixel client area minus the 358-pixel shell leaves 1562, so x
        // becomes 781. A display smaller than the shell clamps to 0, which keeps the shell off the
        // left and top edges.
        int width = getParent().getDisplay().getClientArea().width - this.shell.getSize().x;
        if (width <= 0) {
            width = 0;
        }
        int height = getParent().getDisplay().getClientArea().height - this.shell.getSize().y;
        if (height <= 0) {
            height = 0;
        }
        this.shell.setLocation(width / 2, height / 2);
        // Runs after setInput because it walks the table items the viewer has just created.
        checkSelectedItems();
        this.shell.open();
        this.shell.layout();
        Display display = getParent().getDisplay();
        // Blocks the caller, dispatching events, until the shell is disposed; open then always
        // returns null.
        while (!this.shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return null;
    }

    /**
     * Unchecks every row, then checks each row whose UserAccount display name is in the parsed
     * set. Row data is cast to UserAccount to match the friends input. With an empty set, all rows
     * stay unchecked.
     */
    private void checkSelectedItems() {
        this.friendViewer.setAllChecked(false);
        TableItem[] items = this.table.getItems();
        if (this.selectedNames.size() > 0) {
            for (TableItem item : items) {
                if (this.selectedNames.contains(((UserAccount) item.getData()).getDisplayName())) {
                    item.setChecked(true);
                }
            }
        }
    }
}
