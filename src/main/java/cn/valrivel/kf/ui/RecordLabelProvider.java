/*
 * Table label provider for AccountInfo rows, text only. The BackpackDialog argument is not kept.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.AccountInfo;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

final class RecordLabelProvider implements ITableLabelProvider {
  RecordLabelProvider(BackpackDialog dialog) {
  }

  public final Image getColumnImage(Object element, int column)
  {
    return null;
  }

  public final String getColumnText(Object element, int column) {
    AccountInfo info = (AccountInfo)element;
    String text = "";
    // Column 1 shows the name, 2 affectValue and 3 description. Column 0 and any other index are
    // empty. Appending to "" turns a number into text, and a null reference into "null".
    switch (column)
    {
    case 1:
      text = info.name;
      break;
    case 2:
      text = text + info.affectValue;
      break;
    case 3:
      text = text + info.description;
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
