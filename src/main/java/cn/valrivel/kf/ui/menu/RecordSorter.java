/*
 * Orders account rows in a JFace table by a signed mode number. The magnitude picks the field and
 * the sign reverses the direction. compare forwards the stored mode to the static compareRecords,
 * which takes the mode as an argument.
 */
package cn.valrivel.kf.ui.menu;

import cn.valrivel.kf.model.UserAccount;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public final class RecordSorter extends ViewerSorter {

	private int sortMode;

	public RecordSorter(int sortMode) {
		this.sortMode = sortMode;
	}

	public final int compare(Viewer viewer, Object e1, Object e2) {
		return compareRecords(sortMode, e1, e2);
	}

	/**
	 * 1 priority, 2 account name, 3 display name, 4 level, 5 status,
	 * 6 win rate; a negative value reverses the order.
	 */
	public static int compareRecords(int sortOrder, Object e1, Object e2) {
		UserAccount userAccount1 = (UserAccount) e1;
		UserAccount userAccount2 = (UserAccount) e2;
		switch (sortOrder) {
		case 1:
			// Positive modes 1 to 3 sort ascending, while positive 4 to 6 compare the second
			// account first and so sort descending. For example, mode 4 with levels 3 and 7 gives
			// Integer.compare(7, 3) = 1, which puts the level-7 account first.
			return Integer.compare(userAccount1.order, userAccount2.order);
		case -1:
			return Integer.compare(userAccount2.order, userAccount1.order);
		case 2:
			// Names are compared with String.compareTo, so a null name on either side throws
			// NullPointerException.
			return userAccount1.name.compareTo(userAccount2.name);
		case -2:
			return userAccount2.name
					.compareTo(userAccount1.name);
		case 3:
			return userAccount1.getDisplayName().compareTo(
					userAccount2.getDisplayName());
		case -3:
			return userAccount2.getDisplayName().compareTo(
					userAccount1.getDisplayName());
		case 6:
			return Integer.compare(userAccount2.getWinRate(), userAccount1.getWinRate());
		case -6:
			return Integer.compare(userAccount1.getWinRate(), userAccount2.getWinRate());
		case 4:
			return Integer.compare(userAccount2.level, userAccount1.level);
		case -4:
			return Integer.compare(userAccount1.level, userAccount2.level);
		case 5:
			return Integer.compare(userAccount2.status, userAccount1.status);
		case -5:
			return Integer.compare(userAccount1.status, userAccount2.status);
		// Any other mode, including 0, treats every pair as equal.
		default:
			return 0;
		}
	}

}
