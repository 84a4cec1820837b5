/*
 * Opens an InputDialog to edit the SettingsDialog's inspector polling time, prefilled with the
 * current value, and stores the accepted value.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class IntervalEditAdapter extends SelectionAdapter {
  private SettingsDialog owner;

  IntervalEditAdapter(SettingsDialog owner) {
    this.owner = owner;
  }

  public final void widgetSelected(SelectionEvent event)
  {
    // The validator accepts only multiples of 600 from 600 to 36000, so OK stays disabled for text
    // that parseInt would reject.
    InputDialog inputDialog = new InputDialog(owner.shell, 
      "修改轮询时间", "请输入值", new StringBuilder(String.valueOf(owner.settings.getInspectorTime())).toString(), 
      new IntervalValidator(owner, 600, 
      36000, 
      600));
    // 0 is Window.OK. Cancel leaves both the settings and the link untouched.
    if (inputDialog.open() == 0) {
      int interval = Integer.parseInt(inputDialog.getValue());
      owner.settings.setInspectorTime(interval);
      owner.pollLink.setText(new StringBuilder("系统每 <a>").append(interval).
        append("</a> 秒轮询运行一次").toString());
    }
  }
}
