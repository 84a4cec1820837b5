/*
 * Modal settings dialog that shows four RunConfig values as links, with only the value inside <a>
 * clickable; each link's listener edits its value and rewrites that link's text. Save and cancel
 * buttons sit under the group. open builds the window, centres it and runs its own event loop
 * until the shell is disposed.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.RunConfig;
import cn.valrivel.kf.resources.ResourceCache;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

/**
 * 系统设置对话框
 */
public final class SettingsDialog extends Dialog {

    /**
     * 运行设置
     */	
	RunConfig settings;
	
	/**
	 * 对话框窗口
	 */
	protected Shell shell;
	
	/**
	 * 保存按钮
	 */
	Button saveButton;

	/**
	 * 轮询栏位
	 */
	Link pollLink;

	/**
	 * 并发栏位
	 */
	Link concurrentLink;

	/**
	 * 自动登录栏位
	 */
	Link autoLoginLink;

	/**
	 * 等待间隔栏位
	 */
	Link waitLink;

	/**
	 * 构造方法
	 * 
	 * @param parent
	 *            窗口
	 * @param style
	 *            样式
	 */
	public SettingsDialog(Shell parent, int style) {
		// The style argument is not used; these fixed flags are always passed.
		super(parent, SWT.SYSTEM_MODAL | SWT.MIN | SWT.CLOSE | SWT.TITLE);
		// Settings are read fresh for each dialog instance, so the links show the current stored
		// values.
		this.settings = new RunConfig();
	}

	/**
	 * 打开窗口
	 * 
	 * @return 结果
	 */
	public final Object open() {
		this.shell = new Shell(getParent(), getStyle());
		this.shell.setImage(ResourceCache.getImage(getClass(), "/resource/gougou.ico"));

		this.shell.setSize(309, 233);

		this.shell.setText("系统设置");

		this.saveButton = new Button(this.shell, SWT.NONE);
		this.saveButton.addSelectionListener(new ExtractAllListener(this));
		this.saveButton.setBounds(66, 168, 80, 27);
		this.saveButton.setText("保 存");

		Button cancelButton = new Button(this.shell, SWT.NONE);
		cancelButton.addSelectionListener(new CloseAdapter(this));
		cancelButton.setBounds(173, 168, 80, 27);
		cancelButton.setText("取 消");

		Group group = new Group(this.shell, SWT.NONE);
		group.setText("系统运行设置");
		group.setBounds(10, 10, 281, 138);
		
		this.pollLink = new Link(group, SWT.NONE);
		this.pollLink
				.setToolTipText("点击数字，修改设置（用户数达到50以上建议轮询时间大于3600秒）");
		this.pollLink.setBounds(10, 25, 261, 17);
		// Listeners such as WaitTimeListener rewrite this text in the same pattern when a value
		// changes.
		this.pollLink.setText("系统每 <a>" + this.settings.getInspectorTime()
				+ "</a> 秒轮询运行一次");
		this.pollLink.addSelectionListener(new IntervalEditAdapter(this));

		this.concurrentLink = new Link(group, SWT.NONE);
		this.concurrentLink
				.setToolTipText("点击数字，修改设置（并行用户数越大，对电脑配置要求越高，建议不超过50）");
		this.concurrentLink.setBounds(10, 48, 261, 17);
		this.concurrentLink.setText("同一时间并行运行 <a>"
				+ this.settings.getThreadCount() + "</a> 个用户");
		this.concurrentLink.addSelectionListener(new ParallelUsersListener(this));

		this.autoLoginLink = new Link(group, SWT.NONE);
		this.autoLoginLink
				.setToolTipText("修改是否自动登录值，自动登录值为1，不自动登录值为0");
		this.autoLoginLink.setText("系统启动时是否自动登录所有用户："
				+ "<a>"
				+ (this.settings.isAutoRun() ? "" : "不") + "自动登录</a>");
		this.autoLoginLink.setBounds(10, 71, 261, 17);
		this.autoLoginLink.addSelectionListener(new AutoLoginListener(this));

		this.waitLink = new Link(group, SWT.NONE);
		this.waitLink.setToolTipText("点击数字，修改设置（等待时间越久，建议范围3-10）");
		this.waitLink.setText("每次请求发生后等待时间：<a>"
				+ this.settings.getActionSepTime() + "</a>秒");
		this.waitLink.setBounds(10, 94, 261, 17);
		this.waitLink.addSelectionListener(new WaitTimeListener(this));
		
		// Must follow setSize, because centring uses the shell's size.
		centerShell();
		this.shell.open();
		this.shell.layout();
		Display display = getParent().getDisplay();
		// Blocks the caller until the dialog closes, then always returns null.
		while (!(this.shell.isDisposed()))
			if (!(display.readAndDispatch())) {
				display.sleep();
			}
		return null;
	}
	
	/**
	 * 窗口居中
	 */
	private void centerShell() {
		// Halves the spare space on each axis, e.g. a 1280x800 area gives x=(1280-309)/2=485 and
		// y=(800-233)/2=283; if the shell is larger, the spare space is clamped to 0.
		int x = getParent().getDisplay().getClientArea().width
				- this.shell.getSize().x;
		x = x > 0 ? x : 0;
		int y = getParent().getDisplay().getClientArea().height
				- this.shell.getSize().y;
		y = y > 0 ? y : 0;
		this.shell.setLocation(x / 2, y / 2);
	}
}
