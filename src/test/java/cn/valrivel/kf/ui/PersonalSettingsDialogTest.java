/*
 * Opens the personal settings dialog with open(), which blocks until the shell is disposed, so
 * each test acts through timers scheduled with whenShown. One test selects every friend in the
 * nested friend picker and reads the list text. The other sets controls, saves, and reads the
 * account's settings file under the conf directory.
 */
package cn.valrivel.kf.ui;

import static cn.valrivel.kf.ui.DialogsUi.click;
import static cn.valrivel.kf.ui.DialogsUi.display;
import static cn.valrivel.kf.ui.DialogsUi.find;
import static cn.valrivel.kf.ui.DialogsUi.later;
import static cn.valrivel.kf.ui.DialogsUi.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.AppUtils;

public class PersonalSettingsDialogTest {

	@Test
	public void editLinkPutsTheFriendsPickedInThePickerIntoTheList() throws Exception {
		TestEnv.setUp();
		UserAccount me = new UserAccount("discuz", "psd_edit");
		UserAccount amy = new UserAccount("discuz", "amy_login");
		amy.nickname = "amy";
		me.friends.add(amy);
		me.friends.add(new UserAccount("discuz", "bob"));
		MainWindow.currentUser = me;
		Shell parent = new Shell(display());
		final PersonalSettingsDialog dialog = new PersonalSettingsDialog(parent, me);
		final String[] text = new String[1];
		// Nested so the picker watcher starts only after the settings shell is up; the edit click
		// below opens the picker and returns only when the picker closes.
		whenShown("个人设置", own -> {
			whenShown("好友列表", picker -> {
				click(find(picker, ToolBar.class, null).getItem(1)); // 全选
				click(find(picker, Button.class, "确 定"));
			});
			click(dialog.unblessListLink); // 编辑: returns when the picker closes
			text[0] = dialog.unblessListText.getText();
			dialog.shell.dispose();
		});
		try {
			dialog.open();
		} finally {
			MainWindow.currentUser = null;
			parent.dispose();
		}
		// amy is listed by her nickname rather than amy_login.
		assertEquals("amy,bob", text[0]);
	}

	@Test
	public void saveWritesTheControlsIntoTheAccountsSettingsFile() throws Exception {
		TestEnv.setUp();
		Shell parent = new Shell(display());
		final PersonalSettingsDialog dialog = new PersonalSettingsDialog(parent, new UserAccount("discuz", "psd_save"));
		// Raw List: its elements are cast to JsonUtils when the saved boss id is compared.
		final List bosses = GameData.getGuildBosses();
		final boolean[] enabled = new boolean[2];
		whenShown("个人设置", own -> {
			dialog.autoFightButton.setSelection(false);
			dialog.autoSignGuildButton.setSelection(true);
			// setSelection sends no selection event, so click fires the listener that enables the
			// guild combos.
			click(dialog.autoSignGuildButton);
			enabled[0] = dialog.guildActivityCombo.getEnabled() && dialog.guildSignHourCombo.getEnabled();
			dialog.autoBlessButton.setSelection(true);
			click(dialog.autoBlessButton); // the list box opens, its text waits for the list box
			enabled[1] = dialog.unblessListButton.getEnabled() && !dialog.unblessListText.getEnabled();
			// Index bosses.size() is the last boss, because row 0 is the placeholder.
			dialog.guildActivityCombo.select(bosses.size()); // the last boss, after the placeholder row
			dialog.guildSignHourCombo.select(2); // 9 点
			dialog.tourActivityCombo.select(0); // 按级别自动选区
			dialog.restListText.setText("amy,bob");
			click(dialog.saveButton);
		});
		later(20000, () -> dialog.shell.dispose()); // a save that never closes fails below instead of hanging
		dialog.open();
		parent.dispose();

		// The settings file lives in the conf directory, under a folder named after the account,
		// as discuz.txt for that site prefix.
		PropertiesConfiguration saved = new PropertiesConfiguration(
				new File(AppUtils.getConfDir() + "psd_save" + File.separator + "discuz.txt"));
		assertTrue(enabled[0]);
		assertTrue(enabled[1]);
		// Saved as "0" because the auto fight box was cleared.
		assertEquals("0", saved.getString("auto_fight"));
		assertEquals("1", saved.getString("auto_bless"));
		assertEquals("1", saved.getString("auto_sign_guild"));
		assertEquals(((JsonUtils) bosses.get(bosses.size() - 1)).key, saved.getString("sign_guild_boss_id"));
		assertEquals(9, saved.getInt("guild_sign_time"));
		assertEquals("-1", saved.getString("sign_tour_area_id"));
		// 12 is saved although no tour hour control is touched here.
		assertEquals(12, saved.getInt("tour_sign_time"));
		assertEquals(Arrays.asList("amy", "bob"), saved.getList("rest_list"));
	}
}
