/*
 * Mouse listener that opens the GameData site address on any mouse press.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.support.AppUtils;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * 链接点击事件
 */
final class LinkClickListener extends MouseAdapter {
	/**
	 * The dialog argument is not kept.
	 */
	LinkClickListener(AboutDialog aboutDialog) {
	}

	public final void mouseDown(MouseEvent event) {
		AppUtils.openUrl(GameData.siteUrl());
	}
}
