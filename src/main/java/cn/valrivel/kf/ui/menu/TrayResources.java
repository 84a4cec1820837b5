/*
 * Holds the tray item and its image so both can be released together; dispose skips whichever
 * field is null.
 */
package cn.valrivel.kf.ui.menu;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TrayItem;

/**
 * 托盘的所有资源
 */
public final class TrayResources {

	public TrayItem trayItem;
	public Image image;

	public final void dispose() {
		if (trayItem != null) {
			trayItem.dispose();
		}

		if (image != null) {
			image.dispose();
		}
	}

}
