/*
 * Orders UserAccount objects through RecordSorter.compareRecords. sortMode is read via
 * owner.loop.owner on every comparison, so a changed mode applies to the next sort.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.ui.menu.RecordSorter;

import java.util.Comparator;

final class RowComparator implements Comparator {
  RowComparator(UserListRefreshTask o) {
    owner = o;
  }

  @Override
  public final int compare(Object e1, Object e2)
  {
    UserAccount user0 = (UserAccount)e1;
    UserAccount user1 = (UserAccount)e2;
    return RecordSorter.compareRecords(owner.loop.owner.sortMode, user0, user1);
  }

  private UserListRefreshTask owner;
}
