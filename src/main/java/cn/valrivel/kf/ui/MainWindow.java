package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.config.SerialNumberStore;
import cn.valrivel.kf.model.Record;
import cn.valrivel.kf.model.RankedItem;
import cn.valrivel.kf.model.StatusFlag;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.registry.UserRegistry;
import cn.valrivel.kf.resources.ResourceCache;
import cn.valrivel.kf.support.AppUtils;
import cn.valrivel.kf.support.DateUtil;
import cn.valrivel.kf.support.WebClient;
import cn.valrivel.kf.support.SessionHolder;
import cn.valrivel.kf.task.AnnouncementLoader;
import cn.valrivel.kf.task.TaskScheduler;
import cn.valrivel.kf.ui.menu.ExitConfirmListener;
import cn.valrivel.kf.ui.menu.LogTextAppender;
import cn.valrivel.kf.ui.menu.MainWindowToggleListener;
import cn.valrivel.kf.ui.menu.MenuToggleTextListener;
import cn.valrivel.kf.ui.menu.RecordContextMenuGroup;
import cn.valrivel.kf.ui.menu.ShellCloseListener;
import cn.valrivel.kf.ui.menu.ShellIconifiedListener;
import cn.valrivel.kf.ui.menu.TrayResources;
import cn.valrivel.kf.ui.menu.TrayToggleListener;
import cn.valrivel.kf.ui.menu.WebGameOpenListener;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.BasicConfigurator;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;

/**
 * 快乐狗狗主面板
 * 
 */
public class MainWindow extends Shell {
	Table accountTable;
	private Text logArea;
	boolean disposed;
	
	static MainWindow instance = null;
	
	/**
	 * 返回主面板唯一实例
	 */
	public static MainWindow getInstance(){
		return instance;
	}
	
	/**
	 * 运行主面板
	 */
	public static void launch(){
		try {
			instance = new MainWindow(display);
			instance.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		display.dispose();
		System.exit(0);
	}
	static Display display = Display.getDefault();
	TableViewer accountViewer;
	private TableViewer skillViewer;
	public static UserAccount currentUser = null;
	private LogTextAppender logAppender;
	
	/**
	 * 构造函数
	 */
	private MainWindow(Display display) {
		super(display, SWT.TITLE | SWT.CLOSE | SWT.MIN);
		logAppender = LogTextAppender.getInstance(display);
		BasicConfigurator.configure(logAppender);
		
		MainWindow window = this;
		window.setText(GameData.fullProductName());
		window.setImage(ResourceCache.getImage(MainWindow.class, "/resource/imageicon.png"));
		window.setSize(907, 730);
		
		/**
		 * 账号面板
		 */
		window.accountViewer = new TableViewer(window, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		accountTable = window.accountViewer.getTable();
		accountTable.setBounds(10, 39, 394, 178);
		accountTable.setHeaderVisible(true);
		accountTable.setLinesVisible(true);
		
		TableLayout layout = new TableLayout();
		accountTable.setLayout(layout);
		window.accountViewer.setContentProvider(new EntryContentProvider(window));
		window.accountViewer.setLabelProvider(new BackpackLabelProvider(window));
		window.accountViewer.addSelectionChangedListener(new SelectedItemListener(window));
		
		TableColumn column = new TableColumn(accountTable, SWT.CENTER);
		column.setText("\u5E8F\u53F7");
		column.setWidth(40);
		column.addSelectionListener(new SortToggleListener(window));
		column = new TableColumn(accountTable, SWT.CENTER);
		column.setText("\u7AD9\u70B9");
		column.setWidth(70);
		column.addSelectionListener(new SortModeTwoListener(window));
		column = new TableColumn(accountTable, SWT.CENTER);
		column.setText("\u7528\u6237\u540D");
		column.setWidth(90);
		column.addSelectionListener(new SortModeThreeListener(window));
		column = new TableColumn(accountTable, SWT.NONE);
		column.setWidth(40);
		column.setText("\u7EA7\u522B");
		column.addSelectionListener(new SortModeFourListener(window)); 
		column = new TableColumn(accountTable, SWT.CENTER);
		column.setText("\u8FD0\u884C\u72B6\u6001");
		column.setWidth(77);
		column.addSelectionListener(new SortDirectionListener(window));
		column = new TableColumn(accountTable, SWT.CENTER);
		column.setWidth(40);
		column.setText("\u80DC\u7387");
		column.addSelectionListener(new SortByWinRateListener(window));
		
		RecordContextMenuGroup menuGroup = new RecordContextMenuGroup(window.accountViewer);
        menuGroup.fillContextMenu(new MenuManager());
        
        /**
         * 账号状态面板
         */ 
		Group group = new Group(window, SWT.NONE);
		group.setText(" \u4E2A\u4EBA\u8D44\u6599\u7EDF\u8BA1\u4FE1\u606F ");
		group.setBounds(410, 39, 481, 201);
		
		Label label = new Label(group, SWT.NONE);
		label.setBounds(25, 24, 54, 17);
		label.setText("\u6635  \u79F0\uff1A");
		
		Label label_3 = new Label(group, SWT.NONE);
		label_3.setBounds(25, 42, 54, 17);
		label_3.setText("\u7B49  \u7EA7\uff1A");
		
		Label label_8 = new Label(group, SWT.NONE);
		label_8.setBounds(25, 78, 54, 17);
		label_8.setText("\u7ECF  \u9A8C\uff1A");
		
		Label label_7 = new Label(group, SWT.NONE);
		label_7.setBounds(25, 60, 54, 17);
		label_7.setText("\u8363  \u8A89\uff1A");
		
		Label label_11 = new Label(group, SWT.NONE);
		label_11.setBounds(193, 24, 54, 17);
		label_11.setText("\u751F  \u547D\uff1A");
		
		Label label_13 = new Label(group, SWT.NONE);
		label_13.setBounds(193, 42, 54, 17);
		label_13.setText("\u5F3A  \u58EE\uff1A");
		
		Label label_12 = new Label(group, SWT.NONE);
		label_12.setBounds(193, 60, 54, 17);
		label_12.setText("\u654F  \u6377\uff1A");
		
		Label label_15 = new Label(group, SWT.NONE);
		label_15.setBounds(193, 78, 54, 17);
		label_15.setText("\u901F  \u5EA6\uff1A");
		
		Label label_21 = new Label(group, SWT.NONE);
		label_21.setBounds(193, 96, 54, 17);
		label_21.setText("\u80DC  \u7387\uff1A");
		
		window.winRateLabel = new Label(group, SWT.NONE);
		window.winRateLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.winRateLabel.setBounds(253, 96, 93, 17);
		
		
		/**
		 * 角色头像
		 */
		Label label_9 = new Label(group, SWT.NONE);
		label_9.setToolTipText("\u8FDB\u5165\u5FEB\u4E50\u72D7\u72D7\u7AD9\u70B9");
		label_9.setImage(ResourceCache.getImage(MainWindow.class, "/resource/default_avatar.png"));
		label_9.setBounds(352, 10, 119, 128);
		label_9.addMouseListener(new AvatarClickListener(window));
		label_9.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
		
		Label label_17 = new Label(group, SWT.NONE);
		label_17.setBounds(25, 114, 54, 17);
		label_17.setText("\u516C  \u4F1A\uff1A");
		
		Label label_19 = new Label(group, SWT.NONE);
		label_19.setBounds(25, 96, 54, 17);
		label_19.setText("\u597D  \u53CB\uff1A");
		
		window.speedLabel = new Label(group, SWT.NONE);
		window.speedLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.speedLabel.setBounds(253, 78, 93, 17);
		
		window.nameLabel = new Label(group, SWT.NONE);
		window.nameLabel.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		window.nameLabel.setBounds(85, 24, 92, 17);
		
		window.levelLabel = new Label(group, SWT.NONE);
		window.levelLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.levelLabel.setBounds(85, 42, 92, 17);
		
		window.expLabel = new Label(group, SWT.NONE);
		window.expLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.expLabel.setBounds(85, 78, 92, 17);
		
		window.honorLabel = new Label(group, SWT.NONE);
		window.honorLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.honorLabel.setBounds(85, 60, 92, 17);
		
		window.hpLabel = new Label(group, SWT.NONE);
		window.hpLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.hpLabel.setBounds(253, 24, 93, 17);
		
		window.strengthLabel = new Label(group, SWT.NONE);
		window.strengthLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.strengthLabel.setBounds(253, 42, 93, 17);
		
		window.agilityLabel = new Label(group, SWT.NONE);
		window.agilityLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.agilityLabel.setBounds(253, 60, 93, 17);
		
		window.friendsLabel = new Label(group, SWT.NONE);
		window.friendsLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.friendsLabel.setBounds(85, 96, 92, 17);
		window.guildLabel = new Label(group, SWT.NONE);
		window.guildLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.guildLabel.setBounds(85, 114, 92, 17);
		
		/**
		 * 进入游戏
		 */
		Link label_5 = new Link(group, SWT.NONE);
		label_5.setFont(ResourceCache.getFont("\u5FAE\u8F6F\u96C5\u9ED1", 10, SWT.BOLD));
		label_5.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		label_5.setBounds(10, 174, 69, 17);
		label_5.setText("<a>\u8FDB\u5165\u6E38\u620F</a>");
		label_5.addSelectionListener(new LogoutListener(window));
		
		Label label_25 = new Label(group, SWT.NONE);
		label_25.setBounds(193, 114, 54, 17);
		label_25.setText("\u72B6  \u6001\uff1A");
		
		window.statusLabel = new Label(group, SWT.NONE);
		window.statusLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_MAGENTA));
		window.statusLabel.setBounds(253, 114, 93, 17);
		
		/**
		 * 申请试用
		 */
		Link label_4 = new Link(group, SWT.NONE);
		label_4.addSelectionListener(new ApplyTrialListener(window));
		label_4.setFont(ResourceCache.getFont("\u5FAE\u8F6F\u96C5\u9ED1", 10, SWT.BOLD));
		label_4.setBounds(85, 174, 69, 17);
		label_4.setText("<a>\u7533\u8BF7\u8BD5\u7528</a>");
		
		/**
		 * QQ群
		 */
		Link label_6 = new Link(group, SWT.NONE);
		label_6.setBounds(238, 174, 125, 17);
		label_6.addSelectionListener(new ClickListener(window));
		label_6.setFont(ResourceCache.getFont("\u5FAE\u8F6F\u96C5\u9ED1", 10, SWT.BOLD));
		label_6.setText("<a>QQ\u7FA4\uff1A100200300</a>");
		
		/**
		 * QQ图标
		 */
		window.qqImageLabel = new Label(group, SWT.NONE);
		window.qqImageLabel.setToolTipText("\u70B9\u6211\u6D3D\u8C08");
		window.qqImageLabel.setImage(ResourceCache.getImage(MainWindow.class, "/resource/qq.gif"));
		window.qqImageLabel.setBounds(397, 169, 74, 22);
		window.qqImageLabel.addMouseListener(new MouseDownListener(window));
		window.qqImageLabel.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
		
		/**
		 * 修改个人设置
		 */
		Link label_1 = new Link(group, SWT.NONE);
		label_1.addSelectionListener(new EditUserListener(window));
		label_1.setBounds(193, 137, 93, 17);
		label_1.setText("<a>\u4FEE\u6539\u4E2A\u4EBA\u8BBE\u7F6E</a>");
		
		/**
		 * 购买序列号
		 */
		Link label_2 = new Link(group, SWT.NONE);
		label_2.addSelectionListener(new BindSelectionAdapter(window));
		label_2.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		label_2.setText("<a>\u8D2D\u4E70\u4E32\u53F7</a>");
		label_2.setFont(ResourceCache.getFont("\u5FAE\u8F6F\u96C5\u9ED1", 10, SWT.BOLD));
		label_2.setBounds(163, 174, 69, 17);
		
		/**
		 * 控制台面板
		 */
		window.logArea = new Text(window, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY | SWT.WRAP);
		window.logArea.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_BLUE));
		window.logArea.setFont(ResourceCache.getFont("宋体", 9, SWT.NONE));
		window.logArea.setTopIndex(Integer.MAX_VALUE);
		window.logArea.setBounds(10, 248, 394, 424);
		if(window.logAppender != null) window.logAppender.setTextWidget(window.logArea);
		
		window.announcementLink = new Link(window, SWT.NONE);
		window.announcementLink.addSelectionListener(new SavePatchListener(window));
		window.announcementLink.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		window.announcementLink.setFont(ResourceCache.getFont("\u5B8B\u4F53", 10, SWT.BOLD));
		window.announcementLink.setBounds(10, 10, 881, 23);
		
		/**
		 * 任务信息面板
		 */
		CTabFolder tabFolder = new CTabFolder(window, SWT.BORDER);
		tabFolder.setBounds(410, 246, 481, 426);
		tabFolder.addSelectionListener(new TabSelectionListener(window));
		tabFolder.setFont(ResourceCache.getFont("\u5B8B\u4F53", 9, SWT.NONE));
		tabFolder.setSimple(false);
		tabFolder.setBackground(ResourceCache.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		tabFolder.setTabHeight(25);
		tabFolder.setSelectionBackground(ResourceCache.getColor(SWT.COLOR_GRAY));
		
		window.eventTab = new CTabItem(tabFolder, SWT.NONE);
		window.eventTab.setFont(ResourceCache.getFont("\u5B8B\u4F53", 9, SWT.NONE));
		window.eventTab.setText("\u6211\u7684\u4E8B\u4EF6");
		
		window.eventBrowser = new Browser(tabFolder, SWT.NONE);
		window.eventTab.setControl(window.eventBrowser);
		tabFolder.setSelection(0);
		
		/**
		 * 扩展信息
		 */
		CTabItem tabItem = new CTabItem(tabFolder, SWT.NONE);
		tabItem.setText("\u6269\u5C55\u4FE1\u606F");
		
		Composite composite = new Composite(tabFolder, SWT.NONE);
		tabItem.setControl(composite);
		
		Group group_1 = new Group(composite, SWT.NONE);
		group_1.setText(" \u6211\u7684\u5BA0\u7269 ");
		group_1.setBounds(10, 153, 455, 171);		
		window.petViewer = new TableViewer(group_1, SWT.BORDER | SWT.FULL_SELECTION);
		Table table_2 = window.petViewer.getTable();
		table_2.setBounds(10, 22, 435, 139);
		table_2.setLinesVisible(true);
		table_2.setHeaderVisible(true);
		
		TableViewerColumn column_7 = new TableViewerColumn(window.petViewer, SWT.NONE);
		TableColumn tableColumn_7 = column_7.getColumn();
		tableColumn_7.setWidth(100);
		tableColumn_7.setText("\u5E8F\u53F7");
		
		TableViewerColumn column_8 = new TableViewerColumn(window.petViewer, SWT.NONE);
		TableColumn tableColumn_8 = column_8.getColumn();
		tableColumn_8.setWidth(167);
		tableColumn_8.setText("\u5BA0\u7269");
		
		TableViewerColumn column_9 = new TableViewerColumn(window.petViewer, SWT.NONE);
		TableColumn tableColumn_9 = column_9.getColumn();
		tableColumn_9.setWidth(138);
		tableColumn_9.setText("\u72B6\u6001");
		
		Group group_7 = new Group(composite, SWT.NONE);
		group_7.setText(" \u6269\u5C55\u8D44\u6599 ");
		group_7.setBounds(10, 10, 455, 137);
		
		Label label_90 = new Label(group_7, SWT.NONE);
		label_90.setAlignment(SWT.RIGHT);
		label_90.setBounds(24, 31, 60, 17);
		label_90.setText("\u5934    \u8854\uff1a");
		
		window.titleLabel = new Label(group_7, SWT.NONE);
		window.titleLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_BLUE));
		window.titleLabel.setBounds(90, 31, 90, 17);
		
		Label label_92 = new Label(group_7, SWT.NONE);
		label_92.setAlignment(SWT.RIGHT);
		label_92.setBounds(24, 54, 60, 17);
		label_92.setText("\u6210 \u957F \u503C\uff1A");
		
		window.growthLabel = new Label(group_7, SWT.NONE);
		window.growthLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_BLUE));
		window.growthLabel.setBounds(90, 54, 88, 17);
		
		Label label_94 = new Label(group_7, SWT.NONE);
		label_94.setAlignment(SWT.RIGHT);
		label_94.setBounds(227, 54, 75, 17);
		label_94.setText("HP\u6210\u957F\u503C\uff1A");
		
		window.hpGrowthLabel = new Label(group_7, SWT.NONE);
		window.hpGrowthLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_BLUE));
		window.hpGrowthLabel.setBounds(308, 54, 88, 17);
		
		Label label_102 = new Label(group_7, SWT.NONE);
		label_102.setAlignment(SWT.RIGHT);
		label_102.setBounds(24, 77, 60, 17);
		label_102.setText("\u751F\u547D\u7CBE\u5143\uff1A");
		
		window.vitalityLabel = new Label(group_7, SWT.NONE);
		window.vitalityLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_BLUE));
		window.vitalityLabel.setBounds(90, 77, 88, 17);
		
		Label label_104 = new Label(group_7, SWT.NONE);
		label_104.setAlignment(SWT.RIGHT);
		label_104.setBounds(227, 77, 75, 17);
		label_104.setText("\u529B\u91CF\u624B\u5957\uff1A");
		
		window.strengthGloveLabel = new Label(group_7, SWT.NONE);
		window.strengthGloveLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_BLUE));
		window.strengthGloveLabel.setBounds(308, 77, 88, 17);
		
		Label label_106 = new Label(group_7, SWT.NONE);
		label_106.setAlignment(SWT.RIGHT);
		label_106.setBounds(24, 100, 60, 17);
		label_106.setText("\u7075\u9B42\u8170\u5E26\uff1A");
		
		window.soulBeltLabel = new Label(group_7, SWT.NONE);
		window.soulBeltLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_BLUE));
		window.soulBeltLabel.setBounds(90, 100, 88, 17);
		
		Label label_108 = new Label(group_7, SWT.NONE);
		label_108.setAlignment(SWT.RIGHT);
		label_108.setBounds(227, 100, 75, 17);
		label_108.setText("\u901F\u5EA6\u4E4B\u9774\uff1A");
		
		window.speedBootsLabel = new Label(group_7, SWT.NONE);
		window.speedBootsLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_BLUE));
		window.speedBootsLabel.setBounds(308, 100, 88, 17);
		
		Label label_99 = new Label(group_7, SWT.CENTER);
		label_99.setBounds(248, 31, 54, 17);
		label_99.setAlignment(SWT.LEFT);
		label_99.setText("\u4E09   \u56F4\uff1a");
		
		window.totalStatsLabel = new Label(group_7, SWT.NONE);
		window.totalStatsLabel.setBounds(308, 31, 88, 17);
		window.petViewer.setContentProvider(new EntryContentProvider(window));
		window.petViewer.setLabelProvider(new UserLabelProvider(window));
		
		CTabItem tabItem1 = new CTabItem(tabFolder, SWT.NONE);
		tabItem1.setText("\u6B66\u5668\u6280\u80FD");
		
		Composite composite1 = new Composite(tabFolder, SWT.NONE);
		tabItem1.setControl(composite1);
		
		Group group_4 = new Group(composite1, SWT.NONE);
		group_4.setText(" \u6211\u7684\u6B66\u5668 ");
		group_4.setBounds(10, 10, 455, 96);
		
		window.weaponLabel = new Label(group_4, SWT.WRAP);
		window.weaponLabel.setBounds(10, 24, 435, 60);
		window.weaponLabel.setForeground(ResourceCache.getColor(SWT.COLOR_DARK_BLUE));
		
		Group group_5 = new Group(composite1, SWT.NONE);
		group_5.setText(" \u6211\u7684\u6280\u80FD ");
		group_5.setBounds(10, 112, 455, 272);
		window.skillViewer = new TableViewer(group_5, 
				SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
		Table table_1 = window.skillViewer.getTable();
		table_1.setBounds(10, 22, 433, 240);
		table_1.setLinesVisible(true);
		table_1.setHeaderVisible(true);
		
		TableViewerColumn column_4 = new TableViewerColumn(window.skillViewer, SWT.NONE);
		TableColumn tableColumn_4 = column_4.getColumn();
		tableColumn_4.setWidth(50);
		tableColumn_4.setText("\u5E8F\u53F7");
		
		TableViewerColumn column_3 = new TableViewerColumn(window.skillViewer, SWT.NONE);
		TableColumn tableColumn_3 = column_3.getColumn();
		tableColumn_3.setWidth(90);
		tableColumn_3.setText("\u6280\u80FD\u540D\u79F0");
		
		TableViewerColumn column_5 = new TableViewerColumn(window.skillViewer, SWT.NONE);
		TableColumn tableColumn_5 = column_5.getColumn();
		tableColumn_5.setWidth(265);
		tableColumn_5.setText("\u6280\u80FD\u63CF\u8FF0");
		window.skillViewer.setContentProvider(new EntryContentProvider(window));
		window.skillViewer.setLabelProvider(new TaskLabelProvider(window));
		
		CTabItem tabItem2 = new CTabItem(tabFolder, SWT.NONE);
		tabItem2.setText("\u4E2A\u4EBA\u8BBE\u7F6E");
		
		Composite composite3 = new Composite(tabFolder, SWT.NONE);
		tabItem2.setControl(composite3);
		
		Group g = new Group(composite3, SWT.NONE);
		g.setText(" \u4E2A\u4EBA\u8BBE\u7F6E ");
		g.setBounds(10, 10, 455, 374);
		
		Label label_29 = new Label(g, SWT.NONE);
		label_29.setBounds(63, 225, 61, 17);
		label_29.setText("\u62A2\u593A\u52A9\u624B\uff1a");
		
		Label label_30 = new Label(g, SWT.NONE);
		label_30.setBounds(63, 66, 61, 17);
		label_30.setText("\u81EA\u52A8\u6218\u6597\uff1a");
		
		Label label_35 = new Label(g, SWT.NONE);
		label_35.setBounds(63, 248, 61, 17);
		label_35.setText("\u81EA\u52A8\u63A2\u7D22\uff1a");
		
		window.autoExploreLabel = new Label(g, SWT.NONE);
		window.autoExploreLabel.setBounds(130, 248, 70, 17);
		
		Label label_38 = new Label(g, SWT.NONE);
		label_38.setBounds(253, 248, 61, 17);
		label_38.setText("\u516C\u4F1A\u62A5\u540D\uff1a");
		
		Label label_39 = new Label(g, SWT.NONE);
		label_39.setBounds(253, 294, 61, 17);
		label_39.setText("\u62A5\u540D\u65F6\u95F4\uff1a");
		
		Label label_78 = new Label(g, SWT.NONE);
		label_78.setBounds(63, 271, 61, 17);
		label_78.setText("\u63A2\u7D22\u4EFB\u52A1\uff1a");
		
		Label label_85 = new Label(g, SWT.NONE);
		label_85.setBounds(63, 179, 61, 17);
		label_85.setText("\u81EA\u52A8\u6253\u64C2\uff1a");
		
		Label label_87 = new Label(g, SWT.NONE);
		label_87.setBounds(63, 202, 61, 17);
		label_87.setText("\u81EA\u52A8\u5582\u5BA0\uff1a");
		
		window.autoFeedPetLabel = new Label(g, SWT.NONE);
		window.autoFeedPetLabel.setBounds(130, 202, 70, 17);
		
		Label label_32 = new Label(g, SWT.NONE);
		label_32.setBounds(63, 87, 61, 17);
		label_32.setText("\u81EA\u52A8\u4F11\u606F\uff1a");
		
		Label label_34 = new Label(g, SWT.NONE);
		label_34.setBounds(63, 110, 61, 17);
		label_34.setText("\u9886\u53D6\u5B9D\u76C6\uff1a");
		
		Label label_33 = new Label(g, SWT.NONE);
		label_33.setBounds(63, 133, 61, 17);
		label_33.setText("\u81EA\u52A8\u5077\u53D6\uff1a");
		
		Label label_31 = new Label(g, SWT.NONE);
		label_31.setBounds(63, 156, 61, 17);
		label_31.setText("\u81EA\u52A8\u795D\u798F\uff1a");
		
		window.autoFightLabel = new Label(g, SWT.NONE);
		window.autoFightLabel.setBounds(130, 66, 54, 17);
		
		window.autoRestLabel = new Label(g, SWT.NONE);
		window.autoRestLabel.setBounds(130, 87, 54, 17);
		
		window.autoBasinLabel = new Label(g, SWT.NONE);
		window.autoBasinLabel.setBounds(130, 110, 54, 17);
		
		window.autoStealLabel = new Label(g, SWT.NONE);
		window.autoStealLabel.setBounds(130, 133, 54, 17);
		
		window.autoBlessLabel = new Label(g, SWT.NONE);
		window.autoBlessLabel.setBounds(130, 156, 54, 17);
		
		
		window.autoSignBuelLabel = new Label(g, SWT.NONE);
		window.autoSignBuelLabel.setBounds(130, 179, 54, 17);
		
		window.autoSignGuildLabel = new Label(g, SWT.NONE);
		window.autoSignGuildLabel.setBounds(315, 248, 70, 17);
		
		window.autoGrabSlaveLabel = new Label(g, SWT.NONE);
		window.autoGrabSlaveLabel.setBounds(130, 225, 70, 17);
		
		window.exploreTaskLabel = new Label(g, SWT.NONE);
		window.exploreTaskLabel.setBounds(130, 271, 70, 17);
		
		
		window.guildSignTimeLabel = new Label(g, SWT.NONE);
		window.guildSignTimeLabel.setBounds(315, 294, 70, 17);
		
		Link label_40 = new Link(g, SWT.NONE);
		label_40.addSelectionListener(new EditUserListener(window));
		label_40.setText("<a>\u4FEE\u6539\u4E2A\u4EBA\u8BBE\u7F6E</a>");
		label_40.setBounds(336, 21, 93, 17);
		
		Label label_42 = new Label(g, SWT.NONE);
		label_42.setBounds(253, 179, 61, 17);
		label_42.setText("\u6B66\u6797\u5927\u4F1A\uff1a");
		
		window.tourSignLabel = new Label(g, SWT.NONE);
		window.tourSignLabel.setBounds(315, 179, 61, 17);
		
		Label label_44 = new Label(g, SWT.NONE);
		label_44.setBounds(253, 225, 61, 17);
		label_44.setText("\u62A5\u540D\u65F6\u95F4\uff1a");
		
		window.tourSignTimeLabel = new Label(g, SWT.NONE);
		window.tourSignTimeLabel.setBounds(315, 225, 61, 17);
		
		Label label_46 = new Label(g, SWT.NONE);
		label_46.setText("\u6B66\u6797\u8D5B\u533A\uff1a");
		label_46.setBounds(253, 202, 61, 17);
		
		window.tourAreaLabel = new Label(g, SWT.NONE);
		window.tourAreaLabel.setBounds(315, 202, 107, 17);
		
		Label label_48 = new Label(g, SWT.NONE);
		label_48.setText("\u516C\u4F1ABOSS\uff1a");
		label_48.setBounds(253, 271, 61, 17);
		
		window.guildBossLabel = new Label(g, SWT.NONE);
		window.guildBossLabel.setBounds(315, 271, 107, 17);
		
		Label label_36 = new Label(g, SWT.NONE);
		label_36.setText("\u9080\u8BF7\u597D\u53CB\uff1a");
		label_36.setBounds(63, 294, 61, 17);
		
		window.autoInviteFriendsLabel = new Label(g, SWT.NONE);
		window.autoInviteFriendsLabel.setBounds(125, 294, 70, 17);
		
		Label label_37 = new Label(g, SWT.NONE);
		label_37.setText("\u81EA\u52A8\u5361\u7EA7\uff1a");
		label_37.setBounds(63, 317, 61, 17);
		
		window.autoStopLevelUpLabel = new Label(g, SWT.NONE);
		window.autoStopLevelUpLabel.setBounds(125, 317, 70, 17);
		
		Label label_45 = new Label(g, SWT.NONE);
		label_45.setBounds(253, 87, 61, 17);
		label_45.setText("\u63A2\u7D22\u533A\u57DF\uff1a");
		
		Label label_47 = new Label(g, SWT.NONE);
		label_47.setBounds(253, 66, 61, 17);
		label_47.setText("\u63A2\u7D22\u8FF7\u5BAB\uff1a");
		
		window.exploreZoneLabel = new Label(g, SWT.NONE);
		window.exploreZoneLabel.setBounds(315, 87, 107, 17);
		
		window.autoJoinZoneLabel = new Label(g, SWT.NONE);
		window.autoJoinZoneLabel.setBounds(315, 66, 70, 17);
		
		Label label_86 = new Label(g, SWT.NONE);
		label_86.setBounds(253, 110, 61, 17);
		label_86.setText("\u63A2\u7D22\u65F6\u95F4\uff1a");
		
		Label label_88 = new Label(g, SWT.NONE);
		label_88.setBounds(253, 133, 61, 17);
		label_88.setText("\u81EA\u52A8\u5EFA\u7EC4\uff1a");
		
		Label label_91 = new Label(g, SWT.NONE);
		label_91.setBounds(253, 156, 61, 17);
		label_91.setText("\u5EFA\u7EC4\u63A8\u8350\uff1a");
		
		window.exploreTimeLabel = new Label(g, SWT.NONE);
		window.exploreTimeLabel.setBounds(315, 110, 70, 17);
		
		window.autoCreateTeamLabel = new Label(g, SWT.NONE);
		window.autoCreateTeamLabel.setBounds(315, 133, 61, 17);
		
		window.showTeamCreateZoneLabel = new Label(g, SWT.NONE);
		window.showTeamCreateZoneLabel.setBounds(315, 156, 61, 17);
		
		CTabItem tabItem_3 = new CTabItem(tabFolder, SWT.NONE);
		tabItem_3.setText("\u7CFB\u7EDF\u8BBE\u7F6E");
		
		Composite composite_3 = new Composite(tabFolder, SWT.NONE);
		tabItem_3.setControl(composite_3);
		
		Group g2 = new Group(composite_3, SWT.NONE);
		g2.setText(" \u8FD0\u884C\u8BBE\u7F6E ");
		g2.setBounds(10, 10, 455, 374);
		
		Label label_72 = new Label(g2, SWT.NONE);
		label_72.setText("\u5E76\u884C\u6570\u91CF\uff1a");
		label_72.setBounds(84, 70, 61, 17);
		
		window.parallelCountLabel = new Label(g2, SWT.NONE);
		window.parallelCountLabel.setBounds(151, 70, 70, 17);
		
		Label label_74 = new Label(g2, SWT.NONE);
		label_74.setText("\u8F6E\u8BE2\u95F4\u9694\uff1a");
		label_74.setBounds(84, 93, 61, 17);
		
		window.pollIntervalLabel = new Label(g2, SWT.NONE);
		window.pollIntervalLabel.setBounds(151, 93, 70, 17);
		
		Label label_76 = new Label(g2, SWT.NONE);
		label_76.setText("\u81EA\u52A8\u767B\u5F55\uff1a");
		label_76.setBounds(271, 70, 61, 17);
		
		Label label_110 = new Label(g2, SWT.NONE);
		label_110.setText("\u8BBF\u95EE\u95F4\u9694\uff1a");
		label_110.setBounds(271, 93, 61, 17);
		
		window.autoLoginLabel = new Label(g2, SWT.NONE);
		window.autoLoginLabel.setBounds(338, 70, 61, 17);
		
		window.accessIntervalLabel = new Label(g2, SWT.NONE);
		window.accessIntervalLabel.setBounds(338, 93, 61, 17);
		
		Link link_13 = new Link(g2, SWT.NONE);
		link_13.setText("<a>\u4FEE\u6539\u8FD0\u884C\u8BBE\u7F6E</a>");
		link_13.setBounds(352, 47, 93, 17);
		
		CTabItem tabItem_1 = new CTabItem(tabFolder, SWT.NONE);
		tabItem_1.setText("\u4EA7\u54C1\u8BB8\u53EF");
		
		Composite composite_1 = new Composite(tabFolder, SWT.NONE);
		tabItem_1.setControl(composite_1);
		
		Group group_2 = new Group(composite_1, SWT.NONE);
		group_2.setText("\u6CE8\u518C\u4FE1\u606F");
		group_2.setBounds(10, 127, 455, 257);
		
		Label label_14 = new Label(group_2, SWT.NONE);
		label_14.setAlignment(SWT.RIGHT);
		label_14.setBounds(87, 79, 80, 17);
		label_14.setText("\u7ED1\u5B9A\u7528\u6237\uff1a");
		
		Label label_16 = new Label(group_2, SWT.NONE);
		label_16.setAlignment(SWT.RIGHT);
		label_16.setBounds(87, 102, 80, 17);
		label_16.setText("\u7ED1\u5B9A\u4E2A\u6570\uff1a");
		
		window.bindStatusLabel = new Label(group_2, SWT.NONE);
		window.bindStatusLabel.setAlignment(SWT.CENTER);
		window.bindStatusLabel.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		window.bindStatusLabel.setFont(ResourceCache.getFont("\u5FAE\u8F6F\u96C5\u9ED1", 10, SWT.BOLD));
		window.bindStatusLabel.setBounds(10, 24, 435, 26);
		
		Label label_20 = new Label(group_2, SWT.NONE);
		label_20.setAlignment(SWT.RIGHT);
		label_20.setBounds(87, 125, 80, 17);
		label_20.setText("\u5F00\u59CB\u65F6\u95F4\uff1a");
		
		Label label_22 = new Label(group_2, SWT.NONE);
		label_22.setAlignment(SWT.RIGHT);
		label_22.setBounds(87, 148, 80, 17);
		label_22.setText("\u7ED3\u675F\u65F6\u95F4\uff1a");
		
		window.boundUserLabel = new Label(group_2, SWT.NONE);
		window.boundUserLabel.setBounds(173, 79, 200, 17);
		
		window.boundCountLabel = new Label(group_2, SWT.NONE);
		window.boundCountLabel.setBounds(173, 102, 200, 17);
		
		window.startTimeLabel = new Label(group_2, SWT.NONE);
		window.startTimeLabel.setBounds(173, 125, 200, 17);
		
		window.endTimeLabel = new Label(group_2, SWT.NONE);
		window.endTimeLabel.setBounds(173, 148, 200, 17);
		
		Label label_3s = new Label(group_2, SWT.NONE);
		label_3s.setText("\u7ED1\u5B9A\u7AD9\u70B9\uff1a");
		label_3s.setAlignment(SWT.RIGHT);
		label_3s.setBounds(87, 56, 80, 17);
		
		window.boundSiteLabel = new Label(group_2, SWT.NONE);
		window.boundSiteLabel.setBounds(173, 56, 200, 17);
		
		Group group_3 = new Group(composite_1, SWT.NONE);
		group_3.setText("\u5E8F\u5217\u53F7");
		group_3.setBounds(10, 10, 455, 111);
		
		window.serialText = new Text(group_3, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY | SWT.WRAP);
		window.serialText.setText("");
		window.serialText.setBounds(10, 32, 435, 69);
		
		window.changeSerialLink = new Link(group_3, SWT.NONE);
		window.changeSerialLink.setBounds(375, 10, 70, 17);
		window.changeSerialLink.setText("<a>\u66F4\u6362\u5E8F\u5217\u53F7</a>");
		window.changeSerialLink.setForeground(display.getSystemColor(SWT.COLOR_RED));
		window.changeSerialLink.addSelectionListener(new SerialEditListener(window));
		
		window.bindSerialLink = new Link(group_3, SWT.NONE);
		window.bindSerialLink.setText("<a>\u7ED1\u5B9A\u4E32\u53F7</a>");
		window.bindSerialLink.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		window.bindSerialLink.setBounds(299, 10, 70, 17);
		window.bindSerialLink.addSelectionListener(new EditToggleListener(window));
		
		window.footerLabel = new Label(window, SWT.NONE);
		window.footerLabel.setFont(ResourceCache.getFont("\u5FAE\u8F6F\u96C5\u9ED1", 9, SWT.BOLD));
		window.footerLabel.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		window.footerLabel.setBounds(10, 223, 357, 17);
		
		/**
		 * 构造主菜单项
		 */
		Menu menuBar = new Menu(window, SWT.BAR);
		window.setMenuBar(menuBar);
		
		MenuItem fileMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		fileMenuItem.setText("\u6587\u4EF6(&F)");
		
		Menu fileMenu = new Menu(fileMenuItem);//添加
		fileMenuItem.setMenu(fileMenu);
		
		MenuItem mntmLogin = new MenuItem(fileMenu, SWT.NONE);
		mntmLogin.addSelectionListener(new OpenLoginListener(window));
		mntmLogin.setText("\u767B\u5F55(&L)");
		
		new MenuItem(fileMenu, SWT.SEPARATOR);
		
		MenuItem exitItem = new MenuItem(fileMenu, SWT.NONE);
		exitItem.addSelectionListener(new DisposeInstanceListener(window));
		exitItem.setText("\u9000\u51FA(&E)");
		
		MenuItem actionMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		actionMenuItem.setText("\u64CD\u4F5C(&O)");
		
		Menu actionMenu = new Menu(actionMenuItem);
		actionMenuItem.setMenu(actionMenu);
		
		MenuItem settingsItem = new MenuItem(actionMenu, SWT.NONE);
		settingsItem.addSelectionListener(new OpenSettingsListener(window));
		settingsItem.setText("\u7CFB\u7EDF\u8BBE\u7F6E(&S)");
		
		new MenuItem(actionMenu, SWT.SEPARATOR);
		
		MenuItem rewardItem = new MenuItem(actionMenu, SWT.NONE);
		rewardItem.addSelectionListener(new RefreshSelectionAdapter(window));
		rewardItem.setText("\u9886\u53D6\u7CFB\u7EDF\u5956\u52B1(&F)");
		
		new MenuItem(actionMenu, SWT.SEPARATOR);
		
		MenuItem backpackItem = new MenuItem(actionMenu, SWT.NONE);
		backpackItem.addSelectionListener(new OpenUserDialogListener(window));
		backpackItem.setText("\u67E5\u770B\u80CC\u5305(&B)");
		
		MenuItem helpMenuItem = new MenuItem(menuBar, SWT.CASCADE);
		helpMenuItem.setText("\u5E2E\u52A9(&H)");
		
		Menu helpMenu = new Menu(helpMenuItem);
		helpMenuItem.setMenu(helpMenu);
		
		MenuItem buySerialItem = new MenuItem(helpMenu, SWT.NONE);
		buySerialItem.setText("\u8D2D\u4E70\u4E32\u53F7(&B)");
		buySerialItem.addSelectionListener(new ActionSelectionListener(window));
		
		new MenuItem(helpMenu, SWT.SEPARATOR);
		
		MenuItem homePageItem = new MenuItem(helpMenu, SWT.NONE);
		homePageItem.addSelectionListener(new MainRefreshListener(window));
		homePageItem.setText("\u5FEB\u4E50\u72D7\u72D7\u5B98\u7F51(&H)");
		
		new MenuItem(helpMenu, SWT.SEPARATOR);
		
		MenuItem mntmAbout = new MenuItem(helpMenu, SWT.NONE);
		mntmAbout.addSelectionListener(new AboutListener(window));
		mntmAbout.setText("\u5173\u4E8E(&A)");
		
		int x = display.getClientArea().width - window.getSize().x;
        if (x<0) {
            x = 0;
        }
        int y = display.getClientArea().height - window.getSize().y;
        if (y<0) {
            y = 0;
        }
        window.setLocation(x / 2, y / 2);//居中显示
	}
	
	BackpackDialog backpackDialog;
	int sortMode;
	int counter = 1;
	boolean running = true;
	

	private Label nameLabel;

	private Label levelLabel;

	private Label expLabel;

	private Label honorLabel;

	private Label hpLabel;

	private Label strengthLabel;

	private Label agilityLabel;

	private Label speedLabel;

	private Label winRateLabel;

	private Label friendsLabel;

	private Label guildLabel;

	private TrayResources trayHandler;

	Browser eventBrowser;

	CTabItem eventTab;

	private Label autoFightLabel;

	private Label autoRestLabel;

	private Label autoBasinLabel;

	private Label autoStealLabel;

	private Label autoBlessLabel;

	private Label autoSignBuelLabel;

	private Label autoSignGuildLabel;

	private Label autoFeedPetLabel;

	Label footerLabel;

	Text serialText;

	Link announcementLink;

	Link changeSerialLink;

	Link bindSerialLink;


	Label bindStatusLabel;

	Label boundUserLabel;

	Label boundCountLabel;

	Label startTimeLabel;

	Label endTimeLabel;

	private Label statusLabel;

	private Label autoGrabSlaveLabel;

	private Label exploreTaskLabel;

	private Label guildSignTimeLabel;

	private Label weaponLabel;

	private Label titleLabel;

	private Label growthLabel;

	private Label hpGrowthLabel;

	private Label vitalityLabel;

	private Label strengthGloveLabel;

	private Label soulBeltLabel;

	private Label speedBootsLabel;

	private Label totalStatsLabel;

	Label qqImageLabel;

	private TableViewer petViewer;

	private Label tourSignLabel;

	private Label tourSignTimeLabel;

	private Label tourAreaLabel;

	private Label guildBossLabel;

	private Label autoInviteFriendsLabel;

	private Label autoStopLevelUpLabel;

	String patchUrl;

	private Label autoJoinZoneLabel;

	private Label exploreZoneLabel;

	private Label exploreTimeLabel;

	private Label autoCreateTeamLabel;

	private Label showTeamCreateZoneLabel;

	private Label parallelCountLabel;

	private Label pollIntervalLabel;

	private Label autoLoginLabel;

	private Label accessIntervalLabel;

	private Label autoExploreLabel;

	Label boundSiteLabel;

	
	/**
	 * 允许继承 Shell
	 */
	@Override
    protected void checkSubclass() {
    }
	
	@Override
	public void open() {
		MainWindow window = this;
		window.trayHandler = new TrayResources();
        TrayResources trayResources = this.trayHandler;
        Shell shell = instance;
        TrayItem trayItem = null;
        Tray tray = shell.getDisplay().getSystemTray();
        if (tray == null)
            System.out.println("当前系统不支持系统托盘");
        else {
        	String name = GameData.fullProductName();
        	String notice = new StringBuilder("作者：someone\n\n网址：").append(GameData.siteUrl()).toString();
        	/**
        	 * 系统托盘图标及菜单
        	 */
            trayResources.trayItem = new TrayItem(tray, SWT.NONE);
            trayResources.image = ResourceCache.getImage(trayResources.getClass(), "/resource/gougou.ico");
            trayResources.trayItem.setImage(trayResources.image);
            MainWindow mainWindow = (MainWindow) shell;
            
            Menu popupMenu = new Menu(mainWindow, SWT.POP_UP);
            MenuItem showItem = new MenuItem(popupMenu, SWT.PUSH);
            showItem.setText("显示(&S)");
            showItem.addSelectionListener(new MainWindowToggleListener(trayResources, mainWindow));
            trayResources.trayItem.addListener(SWT.MenuDetect, new MenuToggleTextListener(trayResources, popupMenu, mainWindow));
            
            new MenuItem(popupMenu, SWT.SEPARATOR);
            
            MenuItem contactItem = new MenuItem(popupMenu, SWT.PUSH);
            contactItem.setText("联系作者(&T)");
            contactItem.addSelectionListener(new WebGameOpenListener(trayResources));
            
            new MenuItem(popupMenu, SWT.SEPARATOR);
            
            MenuItem exitItem = new MenuItem(popupMenu, SWT.PUSH);
            exitItem.setText("退出程序(&E)");
            exitItem.addSelectionListener(new ExitConfirmListener(trayResources, mainWindow));
            
            String toolTipText = new StringBuilder(String.valueOf(name)).append("\n")
            					.append("--------------------------\n").append(notice).toString();
            trayResources.trayItem.setToolTipText(toolTipText);
            
            ToolTip toolTip = new ToolTip(shell, SWT.BALLOON | SWT.ICON_INFORMATION);
            toolTip.setMessage(notice);
            toolTip.setText(name);
            trayResources.trayItem.setToolTip(toolTip);
            toolTip.setVisible(true);
            
            trayItem = trayResources.trayItem;
        }
        trayResources.trayItem = trayItem;
		
        if (window.trayHandler.trayItem != null) {
        	/**
        	 * 窗体事件处理
        	 */
            Shell shell1 = instance;
            TrayResources tr = this.trayHandler;
            shell1.addShellListener(new ShellIconifiedListener(tr, shell1));
            shell1.addShellListener(new ShellCloseListener(tr, shell1));
            tr.trayItem.addListener(SWT.Selection, new TrayToggleListener(tr, instance));
        }
        
		super.open();
		super.layout();
		
		new Thread(new ReloadTask(this)).start();
		
		while (!isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
	}
	
	
	@Override
	public void dispose(){
		disposed = true;
		TaskScheduler.shutdownScheduler();
		
		this.trayHandler.dispose();
		ResourceCache.disposeAll();
		
		super.dispose();
		instance = null;
	}
	
	public final void setUserData(UserAccount usr){
		if(usr == null) return;
		currentUser = usr;
		SessionHolder.toAccountState(usr);
		
		if(logAppender != null) logAppender.refresh();
		refreshUserInfo();
		refreshBrowser();
		refreshSkills();
		
		if(backpackDialog != null) backpackDialog.loadItems();  
	}
	
	final void refreshUserInfo(){
		parallelCountLabel.setText(GameData.threadCount() + "个");
		pollIntervalLabel.setText(GameData.inspectorTime()+"秒");
		autoLoginLabel.setText(GameData.isAutoRun()?"是":"否");
		accessIntervalLabel.setText("2~"+GameData.actionSepTime()+"秒");
		if(currentUser == null) return;
		
		nameLabel.setText(currentUser.getDisplayName());
		levelLabel.setText(currentUser.level+"");
		expLabel.setText(currentUser.exp + "/" +currentUser.getLevelBonus());
		honorLabel.setText(currentUser.honor+"");
		
		hpLabel.setText(currentUser.life+"");
		strengthLabel.setText(currentUser.strength+"");
		agilityLabel.setText(currentUser.agility+"");
		speedLabel.setText(currentUser.speed+"");
		winRateLabel.setText(currentUser.getWinRate()+"["+currentUser.wins+"/"+(currentUser.wins+currentUser.losses)+"]");
		
		guildLabel.setText(StringUtils.isBlank(currentUser.guild)?"无":currentUser.guild);
		friendsLabel.setText("["+currentUser.friends.size()+"]人");
		statusLabel.setText((currentUser.registered? "[已注册]":"[未注册]") + currentUser.getStatusText());
		
		titleLabel.setText(titleText(currentUser.titleId));
		vitalityLabel.setText(hasNo(currentUser.hasVitality));
		strengthGloveLabel.setText(hasNo(currentUser.hasStrengthGlove));
		soulBeltLabel.setText(hasNo(currentUser.hasSoulBelt));
		speedBootsLabel.setText(hasNo(currentUser.hasSpeedBoots));
		growthLabel.setText(currentUser.getGrowthRatio() + "");
		hpGrowthLabel.setText(currentUser.getLifeGrowthRatio() + "");
		totalStatsLabel.setText((currentUser.strength + currentUser.agility + currentUser.speed) + "");
		
		petViewer.setInput(currentUser.pets);
		if( SessionHolder.toAccountState(currentUser) == null) return;
		
		autoFightLabel.setText(yesNo(SessionHolder.toAccountState(currentUser).isEnabled("auto_fight")));
		autoRestLabel.setText(yesNo( SessionHolder.toAccountState(currentUser).isEnabled("auto_rest")));
		autoBasinLabel.setText(yesNo( SessionHolder.toAccountState(currentUser).isEnabled("auto_basin")));
		autoStealLabel.setText(yesNo( SessionHolder.toAccountState(currentUser).isEnabled("auto_steal")));
		autoBlessLabel.setText(yesNo( SessionHolder.toAccountState(currentUser).isEnabled("auto_bless")));
		autoExploreLabel.setText(yesNo( SessionHolder.toAccountState(currentUser).isEnabled("auto_search")));
		autoJoinZoneLabel.setText(yesNo( SessionHolder.toAccountState(currentUser).isEnabled("auto_join_zone")));
		autoSignBuelLabel.setText(yesNo(SessionHolder.toAccountState(currentUser).isEnabled("auto_sign_buel")));
		autoSignGuildLabel.setText(yesNo(SessionHolder.toAccountState(currentUser).isEnabled("auto_sign_guild")));
		tourSignLabel.setText(yesNo(SessionHolder.toAccountState(currentUser).isEnabled("auto_sign_tour") ));
		autoFeedPetLabel.setText(yesNo(SessionHolder.toAccountState(currentUser).isEnabled("auto_feed_pet") ));
		autoGrabSlaveLabel.setText(yesNo(SessionHolder.toAccountState(currentUser).isEnabled("auto_grab_slave")));
		autoStopLevelUpLabel.setText(yesNo(SessionHolder.toAccountState(currentUser).isEnabled("auto_stop_level_up")));
		autoInviteFriendsLabel.setText(yesNo(SessionHolder.toAccountState(currentUser).isEnabled("auto_invite_friends")));
		
		if( SessionHolder.toAccountState(currentUser).isEnabled("auto_search")){
			exploreTaskLabel.setText(GameData.taskName( SessionHolder.toAccountState(currentUser).getSearchTaskId()));
		}else{
			exploreTaskLabel.setText("");
		}
		
		if( SessionHolder.toAccountState(currentUser).isEnabled("auto_join_zone")){
			String zid = SessionHolder.toAccountState(currentUser).getZoneId();
			exploreZoneLabel.setText("-1".equals(zid)?"按级别自动选难度":GameData.zoneName(zid));
			exploreTimeLabel.setText(SessionHolder.toAccountState(currentUser).getZoneSignTime()+"点之后");
			autoCreateTeamLabel.setText(yesNo( SessionHolder.toAccountState(currentUser).isEnabled("auto_create_zone")));
			
			if( SessionHolder.toAccountState(currentUser).isEnabled("auto_create_zone")){
				showTeamCreateZoneLabel.setText(yesNo( SessionHolder.toAccountState(currentUser).isEnabled("show_team_create_zone")));
			}else{
				showTeamCreateZoneLabel.setText("");
			}
		}else{
			exploreZoneLabel.setText("");
			exploreTimeLabel.setText("");
			autoCreateTeamLabel.setText("");
			showTeamCreateZoneLabel.setText("");
		}
		
		if( SessionHolder.toAccountState(currentUser).isEnabled("auto_sign_tour")){
			String toid = SessionHolder.toAccountState(currentUser).getSignTourAreaId();
			tourAreaLabel.setText("-1".equals(toid)?"按级别自动选区":GameData.tourAreaName(toid));
			tourSignTimeLabel.setText(SessionHolder.toAccountState(currentUser).getTourSignTime()+"点之后");
		}else{
			tourAreaLabel.setText("");
			tourSignTimeLabel.setText("");
		}

		if( SessionHolder.toAccountState(currentUser).isEnabled("auto_sign_guild")){
			String gid = SessionHolder.toAccountState(currentUser).getSignGuildBossId();
			guildBossLabel.setText("-1".equals(gid)?"自动报人数最多活动":GameData.guildBossName(gid));
			guildSignTimeLabel.setText(SessionHolder.toAccountState(currentUser).getGuildSignTime()+"点之后");
		}else{
			guildBossLabel.setText("");
			guildSignTimeLabel.setText("");
		}
	}
	
	private static String yesNo(boolean yn){
		return yn? "是":"否";
	}
	
	private static String hasNo(boolean yn){
		return yn? "有":"无";
	}
	
	private static String titleText(int n){
		switch (n) {
		case 0: return "与世无争";
		case 1: return "唯我独尊";
		case 2: return "武林宗师";
		case 3: return "谁与争锋";
		case 4: return "屡战屡胜";
		case 5: return "万夫不当";
		case 6: return "名震四方";
		case 7: return "四海皆知";
		case 8: return "常胜达人";
		case 9: return "名声远扬";
		case 10: return "小有名气";
		case 11: return "初入江湖";
		default : return "未知头衔"+n; 
		}
		
	}
	
	final void refreshBrowser(){
		eventBrowser.setText(""); 
		if(currentUser == null) return;
		if(StringUtils.isNotBlank(currentUser.eventHtml))
			eventBrowser.setText(currentUser.eventHtml); 
	}
	
	final void refreshSkills(){
		weaponLabel.setText(""); 
		skillViewer.setInput(Collections.EMPTY_LIST);
		
		if(currentUser == null) return;
		if(currentUser.skills.size() > 0){
			skillViewer.setInput(currentUser.skills);
		}
		
		weaponLabel.setText(currentUser.weapons.size() == 0? "" : 
			StringUtils.isNotBlank(currentUser.weaponText)? currentUser.weaponText :
				( currentUser.weaponText = 
					weaponsText(currentUser.weapons).toString()));
	}

	
	private static StringBuilder weaponsText(List<RankedItem> weapons){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < weapons.size(); i++){
			RankedItem wpn = weapons.get(i);
			sb.append(wpn.name).append("[").append(i + 1).append("]     ");
		}
		return sb;
	}
	
	public final void runRefresh(){
		// 状态 2 表示正在运行
		if(currentUser.status == 2){
			MessageDialog.openInformation(null, null, "正运行中，请稍候刷新！");
			return;
		}
		new Thread(new DelayedRefreshTask(this)).start();
	}
	
	static final void refreshSchedule(){
		StatusFlag cache = SerialNumberStore.getCache();
		if(!cache.active){
			UserAccount cur ;
			for(Iterator<UserAccount> it = TaskScheduler.activeUsers.iterator(); it.hasNext();( cur = it.next() ).registered = false);
			return;
		}
		
		Record record = SerialNumberStore.getUserConfig();
		UserAccount current = new UserAccount(record.getHost(),record.getLabel());
		UserAccount use = UserRegistry.findUser(current.key);
		if(use != null){
			int i = TaskScheduler.activeUsers.indexOf(use);
			if(i != 0){
				TaskScheduler.activeUsers.add(0, use);//置顶
				TaskScheduler.activeUsers.remove(i + 1);
			}
			use.registered = true;

			int n = record.getPort();
			int rank = 1;
			use.order = rank;
			
			for(UserAccount u2 : TaskScheduler.activeUsers){
				if(u2.equals(use)) continue;
				u2.order = ++rank;
				if(n-- > 1){
					u2.registered = true;
				}else{
					u2.registered = false;
				}
			}
		}else if(TaskScheduler.activeUsers != null){
			for(UserAccount user: TaskScheduler.activeUsers){
				user.registered = false;
			}
		}
	}

	static void startBackgroundTask(MainWindow window){
		new Thread(new RefreshLoopRunnable(window)).start();
	}

	static void loadAnnouncement(MainWindow window){
		new AnnouncementLoader();
		window.announcementLink.setText(AnnouncementLoader.getText());
		window.patchUrl = AnnouncementLoader.getLink();
	}

	/**
	 * 刷新序列号及注册信息
	 */
	static void refreshLicense(MainWindow window){
		String serial = SerialNumberStore.getSerial();
		if(StringUtils.isNotBlank(serial)){
			window.serialText.setText(serial);
			Record record = SerialNumberStore.getUserConfig();
			StatusFlag cache = SerialNumberStore.getCache();
			window.bindStatusLabel.setText(cache.message);
			if(cache.active){
				int site = GameData.prefixIndexOf(record.getHost());
				window.boundSiteLabel.setText(GameData.siteName(site));
				window.boundUserLabel.setText(record.getLabel());
				window.boundCountLabel.setText(record.getPort() + "个");
				window.startTimeLabel.setText(DateUtil.formatTimestamp(record.getStartTime()));
				window.endTimeLabel.setText(DateUtil.formatTimestamp(record.getEndTime()));
			}else{
				window.boundSiteLabel.setText("");
				window.boundUserLabel.setText("");
				window.boundCountLabel.setText("");
				window.startTimeLabel.setText("");
				window.endTimeLabel.setText("");
			}
			refreshSchedule();
		}
	}

	/**
	 * 下载联系图标，失败时使用内置图片
	 */
	static void loadContactImage(MainWindow window){
		Image image;
		try {
			String url = GameData.qqImageUrl();
			File file = File.createTempFile("IMG-", ".jpg");
			file.deleteOnExit();
			WebClient.downloadFile(url, file);
			image = ResourceCache.getImage(file.getAbsolutePath());
		} catch (Exception e) {
			image = ResourceCache.getImage(MainWindow.class, "/resource/qq.gif");
		}
		if(image != null){
			window.qqImageLabel.setImage(image);
		}
	}

	/**
	 * 在账号列表中选中当前用户
	 */
	static void refreshSelectedUser(MainWindow window){
		if(currentUser == null) return;
		window.accountViewer.setSelection(new StructuredSelection(currentUser), true);
	}

	static void stopRunning(MainWindow window, boolean value){
		window.running = false;
	}

	static void openSiteHome(MainWindow window){
		AppUtils.openUrl(GameData.siteUrl());
	}

	static void openForumThread(MainWindow window){
		AppUtils.openUrl("http://www.site.example/thread-483-1-1.html");
	}

	static void openQqGroup(MainWindow window){
		AppUtils.openUrl("http://qun.qq.com/#jointhegroup/gid/100200300");
	}

	static void openContactPage(MainWindow window){
		AppUtils.openUrl(GameData.qqTalkUrl());
	}

	static void openShop(MainWindow window){
		AppUtils.openUrl("http://www.shop.example");
	}

}
