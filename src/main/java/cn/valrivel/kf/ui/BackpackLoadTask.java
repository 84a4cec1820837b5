/*
 * Loads the current user's bag into the backpack dialog. It binds the account and title, switches
 * the session to that account's key, runs a BagViewAction, then shows a status hint and hands the
 * resulting list to the viewer. Any exception ends in an error message box.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.support.SessionHolder;
import cn.valrivel.kf.task.BagViewAction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

final class BackpackLoadTask implements Runnable {
    private RefreshTask owner;

    BackpackLoadTask(RefreshTask o) {
        this.owner = o;
    }

    public final void run() {
        try {
            // With no logged-in user nothing is loaded and the dialog stays as it was.
            if (MainWindow.currentUser == null) {
                return;
            }
            BackpackDialog.instance.account = MainWindow.currentUser;
            BackpackDialog.instance.setText("[" + BackpackDialog.instance.account.getDisplayName() + "]的背包");
            SessionHolder.setCurrent(BackpackDialog.instance.account.key);
            BackpackDialog.instance.hintLabel.setText("加载[背包]中可分解装备...");
            BagViewAction bagView = new BagViewAction(BackpackDialog.instance.account);
            bagView.load();
            this.owner.host.items = bagView.details;
            // Null and empty lists both get the empty hint, and the viewer still receives the list
            // below.
            if (this.owner.host.items == null || this.owner.host.items.size() <= 0) {
                this.owner.host.hintLabel.setText("您的[背包]没有可分解装备...");
            } else {
                this.owner.host.hintLabel.setText("数据加载成功！");
            }
            this.owner.host.viewer.setInput(this.owner.host.items);
            return;
        } catch (Exception e) {
            MessageBox w = new MessageBox(BackpackDialog.instance, SWT.ICON_ERROR);
            w.setMessage("加载数据出错！");
            w.open();
            return;
        }
    }
}
