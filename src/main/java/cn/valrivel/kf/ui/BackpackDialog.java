/*
 * A single shared backpack window that lists items in a checkable table, with a context menu
 * (check all, uncheck all, refresh), a 分解 button and a 刷新列表 link. show builds the window once and
 * starts a fresh load on every call. dispose clears the static instance, so the next show builds a
 * new window. Loading starts on a new thread through RefreshTask, which hands BackpackLoadTask to
 * the display thread. Rows come from BackpackContentProvider and RecordLabelProvider.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.resources.ResourceCache;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class BackpackDialog extends Shell {

	List items;
	TableViewer viewer;
	CheckboxTableViewer checkViewer;
	protected Label hintLabel;
	UserAccount account;
	static BackpackDialog instance = null;

	/**
	 * parent is used only when the window is first built, so later calls with another parent get
	 * the existing window back.
	 */
	public static BackpackDialog show(Shell parent) {
		if (instance == null) {
			synchronized (BackpackDialog.class) {// 获得字节码锁
				if (instance == null) { // 双重检查锁定，如果实例未创建
					instance = new BackpackDialog(parent);// 创建独一无二的实例
				}
			}
		}
		instance.loadItems();// 载入
		return instance;// 返回实例
	}

	private BackpackDialog(Shell parent) {
		super(parent, SWT.CLOSE | SWT.TITLE);

		this.setVisible(true);

		setText("我的背包");
		this.setSize(450, 394);

		hintLabel = new Label(this, SWT.NONE);
		hintLabel.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		hintLabel.setBounds(10, 35, 267, 17);
		viewer = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION
				| SWT.MULTI | SWT.CHECK);
		// checkViewer wraps the same Table as viewer, so rows supplied through viewer are the ones
		// checked or unchecked through checkViewer.
		checkViewer = new CheckboxTableViewer(viewer.getTable());
		final Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setBounds(10, 58, 424, 231);
		{// 0
			TableViewerColumn viewerColumn = new TableViewerColumn(viewer,
					SWT.NONE);
			TableColumn column = viewerColumn.getColumn();
			column.setText("选项");
			column.setAlignment(SWT.RIGHT);
			column.setWidth(43);
		}
		{// 1
			TableViewerColumn viewerColumn = new TableViewerColumn(viewer,
					SWT.NONE);
			TableColumn column = viewerColumn.getColumn();
			column.setWidth(100);
			column.setText("名称");
		}
		{// 2
			TableViewerColumn viewerColumn = new TableViewerColumn(viewer,
					SWT.NONE);
			TableColumn column = viewerColumn.getColumn();
			column.setWidth(80);
			column.setText("属性");
		}
		{// 3
			TableViewerColumn viewerColumn = new TableViewerColumn(viewer,
					SWT.NONE);
			TableColumn column = viewerColumn.getColumn();
			column.setWidth(160);
			column.setText("描述");
		}
		{// 菜单
			// The menu belongs to the table, so it appears only when right-clicking inside the
			// table area.
			Menu boxMenu = new Menu(table);
			table.setMenu(boxMenu);

			MenuItem selectAllItem = new MenuItem(boxMenu, SWT.NONE);
			selectAllItem.addSelectionListener(new SelectAllAdapter(this));
			selectAllItem.setText("全选");

			new MenuItem(boxMenu, SWT.SEPARATOR);

			MenuItem clearItem = new MenuItem(boxMenu, SWT.NONE);
			clearItem.addSelectionListener(new ClearCheckListener(this));
			clearItem.setText("全不选");

			new MenuItem(boxMenu, SWT.SEPARATOR);

			MenuItem refreshItem = new MenuItem(boxMenu, SWT.NONE);
			refreshItem.addSelectionListener(
					new DelegateSelectionListener(this));
			refreshItem.setText("刷新");
		}

		final Button decomposeButton = new Button(this, SWT.NONE);
		decomposeButton.addSelectionListener(
				new ThreadSelectionListener(this));
		decomposeButton.setBounds(161, 317, 80, 27);
		decomposeButton.setText("分 解");

		final Link refreshLink = new Link(this, SWT.NONE);
		refreshLink.addSelectionListener(new BackpackOpenListener(this));
		refreshLink.setBounds(362, 35, 72, 17);
		refreshLink.setText("<a>刷新列表</a>");

		viewer.setContentProvider(new BackpackContentProvider(this));
		viewer.setLabelProvider(new RecordLabelProvider(this));

		// 窗口居中
		 BackpackDialog shell = BackpackDialog.this;
		 // Centers on the display's client area and clamps to 0 when the window is larger. For
		 // example, a 1366-wide area gives x = (1366 - 450) / 2 = 458.
		 int x = shell.getParent().getDisplay().getClientArea().width
			- shell.getSize().x;
		 int y = shell.getParent().getDisplay().getClientArea().height
		 	- shell.getSize().y;
		 if (x > 0)
		 	x = x /2;
		 else
		 	x = 0;
		 if (y > 0)
		 	y = y /2;
		 else
		 	y = 0;
		 shell.setLocation(x, y);
	}

	/**
	 * Left empty because SWT's Shell otherwise rejects subclasses outside its own package when
	 * they are constructed.
	 */
	@Override
	protected void checkSubclass() {
		// this turns off the subclass check
	}

	@Override
	public void dispose() {
		super.dispose();
		// Resetting instance lets the next show build a new window instead of returning a disposed
		// one. The refresh tasks also treat null as "dialog closed" and stop.
		instance = null;
	}

	/**
	 * Returns at once. RefreshTask later runs the load on the display thread with syncExec, so the
	 * worker thread waits for it.
	 */
	protected final void loadItems() {// 加载
		new Thread(new RefreshTask(this)).start();
	}

}
