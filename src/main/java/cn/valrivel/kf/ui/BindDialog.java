/*
 * Builds an SWT dialog where the user picks a platform, enters a serial and a user name, and
 * presses a button to bind them. open() creates the widgets, fills the platform combo from
 * GameData, pre-fills from MainWindow.currentUser, centres the shell, then runs the event loop
 * until the shell is disposed. startBind runs a BindTask for the dialog on a new thread, off the
 * UI event loop.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.resources.ResourceCache;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 绑定一个新的账号
 * 
 */
public class BindDialog extends Dialog {
	static Log log = LogFactory.getLog(BindDialog.class);

	/**
	 * Null until open() runs. The widget fields below are package-private, so classes in this
	 * package can reach them.
	 */
	protected Shell shell;

	Text serialText;
	Text userText;
	Combo platformCombo;
	Button bindButton;

	public BindDialog(Shell parent, int style) {
		super(parent, style);
		setText("绑定串号");
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public final Object open() {
		shell = new Shell(getParent(), getStyle());
		shell.setImage(ResourceCache.getImage(this.getClass(), "/resource/gougou.ico"));
		shell.setSize(407, 244);
		shell.setText(getText());

		bindButton = new Button(shell, SWT.NONE);
		// The listener gets the dialog, not the widgets, so by the time it is clicked open() has
		// created every field it might read.
		bindButton.addSelectionListener(new RefreshListener(this));
		bindButton.setBounds(161, 173, 80, 27);
		bindButton.setText("绑 定");

		Label labelSerial = new Label(shell, SWT.NONE);
		labelSerial.setAlignment(SWT.RIGHT);
		labelSerial.setBounds(58, 60, 61, 17);
		labelSerial.setText("串   号：");

		serialText = new Text(shell, SWT.BORDER);
		serialText.setBounds(125, 60, 225, 23);

		Label labelUser = new Label(shell, SWT.NONE);
		labelUser.setAlignment(SWT.RIGHT);
		labelUser.setBounds(58, 100, 61, 17);
		labelUser.setText("绑定用户：");

		userText = new Text(shell, SWT.BORDER);
		userText.setBounds(125, 100, 225, 23);

		Label labelPlatform = new Label(shell, SWT.NONE);
		labelPlatform.setAlignment(SWT.RIGHT);
		labelPlatform.setBounds(58, 20, 61, 17);
		labelPlatform.setText("平   台：");

		platformCombo = new Combo(shell, SWT.NONE);
		platformCombo.setBounds(125, 20, 148, 25);

		// 支持的平台列表
		List<String> list = GameData.getSiteNames();
		String[] platformArray = new String[list.size()];
		platformArray = list.toArray(platformArray);
		platformCombo.setItems(platformArray);
		// Only an index past the end is reset. For example, a default of 5 with 3 sites selects 0.
		int index = GameData.getDefaultSite();
		if (index >= list.size())
			index = 0;
		platformCombo.select(index);

		// 填充默认值
		if (MainWindow.currentUser != null) {
			userText.setText(MainWindow.currentUser.name);
			platformCombo.select(MainWindow.currentUser.prefixIndex);
		}

		Label labelTip = new Label(shell, SWT.NONE);
		labelTip.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		labelTip.setFont(ResourceCache.getFont("微软雅黑", 10, SWT.NORMAL));
		labelTip.setBounds(10, 140, 381, 17);

		// 画面显示在屏幕可用区域的中央
		int left = (getParent().getDisplay().getClientArea().width - shell.getSize().x) > 0 ? (getParent().getDisplay().getClientArea().width - shell.getSize().x)
				: 0;
		int top = (getParent().getDisplay().getClientArea().height - shell.getSize().y) > 0 ? (getParent().getDisplay().getClientArea().height - shell.getSize().y)
				: 0;
		// For example, a client width of 1920 and a shell width of 407 give left 1513, so x is
		// 756. A shell wider than the screen is placed at 0.
		shell.setLocation(left / 2, top / 2);

		shell.open();
		shell.layout();

		Display display = getParent().getDisplay();
		// Blocks the caller until the shell is disposed, so code after open() runs only once the
		// dialog has closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Always null.
		return null;
	}

	// 在新线程中执行绑定任务
	static void startBind(BindDialog dialog) {
		new Thread(new BindTask(dialog)).start();
	}
}
