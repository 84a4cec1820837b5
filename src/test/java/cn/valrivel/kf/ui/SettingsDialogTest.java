/*
 * Drives the system settings dialog from timers. The poll time input refuses 1000 and accepts
 * 2400, a multiple of 600 within 600 to 36000. The auto-login link toggles, and saving writes
 * run-conf.xml in the test home. The @After copies the project's conf/run-conf.xml back so later
 * tests start from the same file.
 */
package cn.valrivel.kf.ui;

import static cn.valrivel.kf.ui.DialogsUi.click;
import static cn.valrivel.kf.ui.DialogsUi.closeWhenShown;
import static cn.valrivel.kf.ui.DialogsUi.display;
import static cn.valrivel.kf.ui.DialogsUi.find;
import static cn.valrivel.kf.ui.DialogsUi.later;
import static cn.valrivel.kf.ui.DialogsUi.whenShown;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.io.FileUtils;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

import cn.valrivel.kf.TestEnv;

public class SettingsDialogTest {

	@After
	public void restoreRunConf() throws Exception {
		FileUtils.copyFile(new File("conf/run-conf.xml"), new File(TestEnv.setUp(), "conf/run-conf.xml"));
	}

	@Test
	public void pollTimeRefuses1000TakesA600MultipleAndSaveWritesRunConf() throws Exception {
		File home = TestEnv.setUp();
		Shell parent = new Shell(display());
		final SettingsDialog dialog = new SettingsDialog(parent, 0);
		final String[] seen = new String[4];
		final int[] messages = new int[1];
		whenShown("系统设置", own -> {
			whenShown("修改轮询时间", input -> {
				Text value = find(input, Text.class, null);
				Button ok = okButton(input);
				value.setText("1000");
				// The validator's message is in a sibling Text of the input, which errorText
				// reads.
				seen[0] = errorText(value);
				seen[1] = String.valueOf(ok.isEnabled());
				value.setText("2400");
				seen[2] = String.valueOf(ok.isEnabled());
				click(ok);
			});
			click(dialog.pollLink); // returns when the input dialog closes
			seen[3] = dialog.pollLink.getText();
			click(dialog.autoLoginLink); // 不自动登录 -> 自动登录
			// Registered just before save so the single 提示 message it shows is closed and counted.
			closeWhenShown("提示", messages);
			click(dialog.saveButton);
		});
		later(20000, () -> dialog.shell.dispose());
		dialog.open();
		parent.dispose();

		assertEquals("请输入600 - 36000的整数。且为600的整数倍！", seen[0]);
		assertEquals("false", seen[1]);
		assertEquals("true", seen[2]);
		assertEquals("系统每 <a>2400</a> 秒轮询运行一次", seen[3]);
		assertEquals(1, messages[0]);
		XMLConfiguration saved = new XMLConfiguration(new File(home, "conf/run-conf.xml"));
		// The saved key is spelled insperctor_time, as the dialog writes it.
		assertEquals(2400, saved.getInt("insperctor_time"));
		assertEquals("1", saved.getString("auto_run"));
		assertEquals(5, saved.getInt("thread_count"));
	}

	// the input dialog's OK button
	private static Button okButton(Shell input) {
		return find(input, Button.class, IDialogConstants.OK_LABEL);
	}

	// the read-only text below the input where InputDialog shows the validator's message
	private static String errorText(Text value) {
		// Returns the first Text beside the input other than the input itself. If there is none,
		// the marker string makes the equality check fail visibly.
		for (Control c : value.getParent().getChildren())
			if (c instanceof Text && c != value)
				return ((Text) c).getText();
		return "no message field";
	}
}
