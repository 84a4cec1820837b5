/*
 * Gives the text for the three columns of the pet table, one Tally per row: its number in the
 * list, its label and its count. No images are returned and listeners are not kept, so the viewer
 * never hears of label changes from here.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.Tally;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 宠物列表：序号、宠物、状态
 */
final class UserLabelProvider implements ITableLabelProvider
{
  UserLabelProvider(MainWindow window)
  {
  }

  public final Image getColumnImage(Object element, int columnIndex)
  {
    return null;
  }

  /**
   * Column 0 numbers the pet by its place in the selected user's list, from 1; column 2 shows the
   * state that feeding reads (count).
   */
  public final String getColumnText(Object element, int columnIndex) {
    Tally pet = (Tally)element;
    String text = "";
    switch (columnIndex) {
    case 0:
      // Same numbering as the skills table: the place in MainWindow.currentUser.pets plus one, or
      // 0 when the pet is not in that list.
      text = text + (MainWindow.currentUser.pets.indexOf(pet) + 1);
      break;
    case 1:
      text = pet.label;
      break;
    case 2:
      // Appending to the empty string turns the count into its text, e.g. 3 gives "3".
      text = text + pet.count;
    }

    return text;
  }

  public final void addListener(ILabelProviderListener listener)
  {
  }

  public final void dispose()
  {
  }

  /**
   * false: no property change makes the viewer redraw these labels.
   */
  public final boolean isLabelProperty(Object element, String property)
  {
    return false;
  }

  public final void removeListener(ILabelProviderListener listener)
  {
  }
}
