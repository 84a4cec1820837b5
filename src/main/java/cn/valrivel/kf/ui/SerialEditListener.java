/*
 * Two-state handler for MainWindow's serial-number row. The first click makes serialText editable
 * and relabels the two links 保存 and 取消. The next click leaves edit mode. If the trimmed text
 * differs from the stored serial and the user answers yes, the serial is checked through
 * HttpConnection.checkSerial. It is saved only when the returned status is active, otherwise the
 * status message is shown. The license display is refreshed either way.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.SerialNumberStore;
import cn.valrivel.kf.model.StatusFlag;
import cn.valrivel.kf.support.HttpConnection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MessageBox;

final class SerialEditListener implements SelectionListener {

	private MainWindow owner;

	SerialEditListener(MainWindow mainWindow) {
		this.owner = mainWindow;
	}

	public void widgetSelected(SelectionEvent e) {
		if (!owner.serialText.getEditable()) {//切换到编辑模式
			owner.serialText.setEditable(true);
			owner.changeSerialLink.setText("<a>保存</a>");
			owner.bindSerialLink.setText("<a>取消</a>");
			return;
		}
		// Because of the trim, input that differs from the stored serial only by surrounding
		// spaces counts as unchanged and triggers no prompt.
		String serial = owner.serialText.getText().trim();
		if (!serial.equals(SerialNumberStore.getSerial())) {//提示更改序列号
			MessageBox dialog = new MessageBox(MainWindow.instance, SWT.ICON_QUESTION
					| SWT.YES | SWT.NO);
			dialog.setText("确认对话框");
			dialog.setMessage("替换为新的序列号？");
			if (dialog.open() == SWT.YES) {
				StatusFlag status = HttpConnection.checkSerial(serial);
				if (!status.active) {
					MessageBox alert = new MessageBox(MainWindow.instance,
							SWT.ICON_ERROR);
					alert.setMessage(status.message);
					alert.open();
				} else {
					SerialNumberStore.saveSerial(serial);
				}
				MainWindow.refreshLicense(owner);
			}
		}
		// Leaving edit mode always reloads the stored serial, so a rejected, declined or unchanged
		// entry is dropped from the field and the links get their normal labels back.
		owner.serialText.setEditable(false);
		owner.serialText.setText(SerialNumberStore.getSerial());
		owner.changeSerialLink.setText("<a>更换序列号</a>");
		owner.bindSerialLink.setText("<a>绑定串号</a>");
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
