/*
 * Switches the account table between the two win-rate orders on each selection, storing the mode
 * on the window and installing a new sorter for it.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.ui.menu.RecordSorter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SortByWinRateListener extends SelectionAdapter {

	private MainWindow window;
	/**
	 * Starts true, so the first click applies mode 6.
	 */
	private boolean ascending = true;

	SortByWinRateListener(MainWindow window) {
		this.window = window;
	}

	public final void widgetSelected(SelectionEvent e) {
		// 6 / -6: sort by win rate, descending / ascending
		window.sortMode = ascending ? 6
				: -6;
		window.accountViewer.setSorter(new RecordSorter(window.sortMode));
		ascending = !ascending;
	}
}
