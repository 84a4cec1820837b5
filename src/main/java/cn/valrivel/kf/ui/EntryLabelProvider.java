/*
 * Supplies text, with no images, for a table of UserAccount rows. The FriendListDialog argument is
 * not kept.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.UserAccount;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

final class EntryLabelProvider implements ITableLabelProvider
{
  EntryLabelProvider(FriendListDialog dialog)
  {
  }

  public final Image getColumnImage(Object element, int columnIndex)
  {
    return null;
  }

  public final String getColumnText(Object element, int columnIndex) {
    UserAccount entry = (UserAccount)element;
    String text = "";
    // Column 1 shows the display name and column 2 the level. Column 0 and any other index give an
    // empty string. Appending to "" turns the level into text, so level 7 gives "7".
    switch (columnIndex) {
    case 1:
      text = entry.getDisplayName();
      break;
    case 2:
      text = text + entry.level;
    }

    return text;
  }

  public final void addListener(ILabelProviderListener listener)
  {
  }

  public final void dispose()
  {
  }

  public final boolean isLabelProperty(Object element, String property)
  {
    return false;
  }

  public final void removeListener(ILabelProviderListener listener)
  {
  }
}
