/*
 * Refreshes the main window from the user registry. It shows the user count, then sorts the users
 * and sets them as the account viewer's input. When running with no row selected, it picks the
 * first user. Without a non-blank, active serial it resets the selected site to 0. For a current
 * user it may reload that user's info, browser and skills.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.config.SerialNumberStore;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.registry.UserRegistry;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

final class UserListRefreshTask implements Runnable {
    final RefreshLoopRunnable loop;

    UserListRefreshTask(RefreshLoopRunnable l) {
        this.loop = l;
    }

    public final void run() {
        // Does nothing once the window is disposed or before its account viewer exists.
        if (!this.loop.owner.disposed && this.loop.owner.accountViewer != null) {
            List users = UserRegistry.listUsers();
            if (users == null || users.isEmpty()) {
                this.loop.owner.footerLabel.setText("当前用户总数：[0]");
                return;
            }
            this.loop.owner.footerLabel.setText("当前用户总数：[" + users.size() + "]");
            Collections.sort(users, new RowComparator(this));
            this.loop.owner.accountViewer.setInput(users);
            // A selection index of -1 means no row is selected, and users is non-empty here, so
            // get(0) always has an element.
            if (this.loop.owner.running && this.loop.owner.accountTable.getSelectionIndex() == -1) {
                this.loop.owner.setUserData((UserAccount) users.get(0));
                MainWindow.refreshSelectedUser(this.loop.owner);
                MainWindow.stopRunning(this.loop.owner, false);
            }
            if (StringUtils.isBlank(SerialNumberStore.getSerial()) || !SerialNumberStore.getCache().active) {
                GameData.setSelectedSite(0);
            }
            if (MainWindow.currentUser != null) {
                UserAccount currentUser = MainWindow.currentUser;
                // A status of 3 skips the reload. Otherwise blank event text, or text under 200
                // characters (for example 150), triggers it.
                if (currentUser.status != 3 && (StringUtils.isBlank(this.loop.owner.eventBrowser.getText()) || this.loop.owner.eventBrowser.getText().length() < 200)) {
                    this.loop.owner.refreshUserInfo();
                    this.loop.owner.refreshBrowser();
                    this.loop.owner.refreshSkills();
                    return;
                }
                return;
            }
        }
    }
}
