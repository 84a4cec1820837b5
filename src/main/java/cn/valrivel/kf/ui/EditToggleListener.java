/*
 * Handles MainWindow's serial-number link in two modes, chosen by whether serialText is editable.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.SerialNumberStore;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class EditToggleListener implements SelectionListener {
  private MainWindow owner;

  EditToggleListener(MainWindow o) {
    owner = o;
  }

  public final void widgetSelected(SelectionEvent event)
  {
    // When the field is read-only, this opens a BindDialog modal to MainWindow.instance. open()
    // blocks, so refreshLicense runs after the dialog closes.
    if (!owner.serialText.getEditable()) {
      int style = SWT.CLOSE | SWT.APPLICATION_MODAL;
      BindDialog bind = new BindDialog(MainWindow.instance, style);
      bind.open();
      MainWindow.refreshLicense(owner);
    } else {
      // Leaves edit mode: locks the field, resets both link labels and restores the stored serial,
      // discarding typed text.
      owner.serialText.setEditable(false);
      owner.changeSerialLink.setText("<a>更换序列号</a>");
      owner.bindSerialLink.setText("<a>绑定串号</a>");
      owner.serialText.setText(SerialNumberStore.getSerial());
    }
  }

  public final void widgetDefaultSelected(SelectionEvent event)
  {
  }
}
