/*
 * When its item is selected, passes the URL returned by GameData.qqTalkUrl to AppUtils.openUrl.
 */
package cn.valrivel.kf.ui.menu;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.support.AppUtils;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 网页版游戏打开监听
 */
public final class WebGameOpenListener extends SelectionAdapter {

	public WebGameOpenListener(TrayResources trayResources) {
	}

	@Override
	public final void widgetSelected(SelectionEvent e) {
		AppUtils.openUrl(GameData.qqTalkUrl());
	}

}
