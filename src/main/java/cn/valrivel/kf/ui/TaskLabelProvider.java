/*
 * Gives the text for the three columns of the skills table, one ScoreItem per row: its number,
 * title and detail. No images are returned and listeners are not kept, so the viewer never hears
 * of label changes from here.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.ScoreItem;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 技能列表：序号、技能名称、技能描述
 */
final class TaskLabelProvider implements ITableLabelProvider
{
  TaskLabelProvider(MainWindow window)
  {
  }

  public final Image getColumnImage(Object element, int columnIndex)
  {
    return null;
  }

  /**
   * Column 0 numbers the skill by its place in the selected user's list, from 1.
   */
  public final String getColumnText(Object element, int columnIndex) {
    ScoreItem skill = (ScoreItem)element;
    String text = "";
    switch (columnIndex) {
    case 0:
      // The number is the skill's place in MainWindow.currentUser.skills plus one; a skill missing
      // from that list shows 0, because indexOf gives -1.
      text = text + (MainWindow.currentUser.skills.indexOf(skill) + 1);
      break;
    case 1:
      text = skill.title;
      break;
    case 2:
      // Any other column index keeps the empty text.
      text = skill.detail;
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
