/*
 * Supplies text-only labels for UserAccount rows in MainWindow's account table. It gives no images
 * and ignores listener registration.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.UserAccount;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

final class BackpackLabelProvider implements ITableLabelProvider {

	BackpackLabelProvider(MainWindow accountTable) {
	}

	public void addListener(ILabelProviderListener iLabelProviderListener) {
	}

	public void dispose() {
	}

	public Image getColumnImage(Object o, int i) {
		return null;
	}

	/**
	 * Columns 0 to 5 map to order, site name, nickname, level, status and win rate; any other index
	 * throws.
	 */
	public String getColumnText(Object o, int column) {
		// Every element must be a UserAccount; any other type makes this cast throw
		// ClassCastException.
		UserAccount account = (UserAccount) o;
		if (column == 0)
			return account.order + "";
		if (column == 1)
			return GameData.siteName(account.prefixIndex);
		if (column == 2)
			return account.nickname;
		if (column == 3)
			return account.level + "";
		// A registered account with status text S shows as "[注]S", an unregistered one as "[未]S".
		if (column == 4)
			return (account.registered ? "[注]" : "[未]")
					+ account.getStatusText();
		if (column == 5)
			return account.getWinRate() + "";
		throw new IllegalArgumentException("无效的列:" + column);
	}

	public boolean isLabelProperty(Object o, String s) {
		// Returning false means viewer updates that name a property never force a relabel here.
		return false;
	}

	public void removeListener(ILabelProviderListener iLabelProviderListener) {
	}
}
