/*
 * Builds an about window holding the product name and a clickable site label, centered in the
 * display's client area. open runs the SWT event loop and returns null only after the shell is
 * disposed.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.resources.ResourceCache;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 关于对话框
 */
public final class AboutDialog extends Dialog {

	protected Shell shell;

	public AboutDialog(Shell parent, int style) {
		super(parent, style);
		setText("关于");
	}

	/**
	 * 打开窗口，关闭前不返回
	 */
	public final Object open() {
		shell = new Shell(getParent(), getStyle());
		shell.setImage(ResourceCache.getImage(getClass(), "/resource/gougou.ico"));
		shell.setSize(320, 160);
		shell.setText(getText());

		// 产品名称及版本
		Label nameLabel = new Label(shell, SWT.CENTER);
		nameLabel.setFont(ResourceCache.getFont("微软雅黑", 10, SWT.BOLD));
		nameLabel.setBounds(10, 25, 294, 22);
		nameLabel.setText(GameData.fullProductName());

		// 网址，点击打开
		Label siteLabel = new Label(shell, SWT.CENTER);
		siteLabel.setForeground(ResourceCache.getColor(SWT.COLOR_BLUE));
		siteLabel.setBounds(10, 65, 294, 17);
		siteLabel.setText("网址：" + GameData.siteUrl());
		siteLabel.setCursor(new Cursor(null, SWT.CURSOR_HAND));
		siteLabel.addMouseListener(new LinkClickListener(this));

		// 画面显示在屏幕可用区域的中央
		Display display = getParent().getDisplay();
		// The free space is halved to center the window. For example, a client width of 1280
		// leaves 1280 - 320 = 960, so left is 480. A screen smaller than the window clamps the
		// position to 0.
		int left = display.getClientArea().width - shell.getSize().x;
		int top = display.getClientArea().height - shell.getSize().y;
		shell.setLocation(left > 0 ? left / 2 : 0, top > 0 ? top / 2 : 0);

		shell.open();
		shell.layout();

		// The loop keeps the calling thread dispatching events and sleeping when none are pending,
		// which is why open returns only after the window closes; it must run on the UI thread.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return null;
	}
}
