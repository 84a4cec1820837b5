/*
 * Copies every option of the personal settings dialog into the account's UserConfig, saves it,
 * closes the dialog and refreshes the main window's user info. run works in two passes: called off
 * the UI thread, it hands itself to the dialog's display with syncExec and returns, so the widgets
 * are read only on the UI thread. entryId turns a combo's selected row into the id of the matching
 * GameData entry, or "-1" when the row matches none.
 */
package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.config.UserConfig;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.support.SessionHolder;

import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;

/**
 * 保存个人设置：在界面线程中把各控件的值写回账号配置，保存文件，关闭对话框并刷新主面板
 */
final class ShellSyncRunnable implements Runnable {

	private PersonalSettingsDialog dialog;

	ShellSyncRunnable(PersonalSettingsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Started on its own thread by SaveListener; the widgets are read by running again on the UI
	 * thread through syncExec.
	 */
	public final void run() {
		// Display.getCurrent() is null on a thread that is not a UI thread, so this is the first
		// pass.
		if (Display.getCurrent() == null) {
			if (!this.dialog.shell.isDisposed()) {
				// syncExec blocks until the second pass, this same method on the UI thread, has
				// finished.
				this.dialog.shell.getDisplay().syncExec(this);
			}
			return;
		}
		// The dialog may have been closed between the two passes, and a disposed shell's widgets
		// can no longer be read.
		if (this.dialog.shell.isDisposed()) {
			return;
		}
		// Flags and properties set below change this config in memory; they reach the file only
		// through save() at the end.
		UserConfig config = SessionHolder.toAccountState(this.dialog.profile);
		config.setFlag("auto_fight", this.dialog.autoFightButton.getSelection());
		config.setFlag("auto_basin", this.dialog.autoBasinButton.getSelection());
		config.setFlag("auto_sign_buel", this.dialog.autoSignBuelButton.getSelection());
		config.setFlag("auto_feed_pet", this.dialog.autoFeedPetButton.getSelection());
		config.setFlag("auto_invite_friends", this.dialog.autoInviteFriendsButton.getSelection());
		config.setFlag("auto_stop_level_up", this.dialog.stopLevelUpButton.getSelection());

		config.setFlag("auto_steal", this.dialog.autoStealButton.getSelection());
		config.setFlag("valid_unsteal_list", this.dialog.unstealListButton.getSelection());
		// The unsteal list is kept in stealListText, the field that UnstealListEditListener edits.
		config.properties.setProperty("unsteal_list", this.dialog.stealListText.getText());

		config.setFlag("auto_search", this.dialog.autoSearchButton.getSelection());
		// The task combo has no placeholder row, so its row 0 is already the first task.
		config.properties.setProperty("search_task_id", entryId(this.dialog.taskSearchCombo, GameData.getTasks(), 0));

		config.setFlag("auto_join_zone", this.dialog.autoExploreMazeButton.getSelection());
		// The maze, tour and guild combos start with a placeholder row, hence firstRow 1.
		config.properties.setProperty("zone_id", entryId(this.dialog.mazeDifficultyCombo, GameData.getZones(), 1));
		config.properties.setProperty("zone_sign_time", this.dialog.mazeTimeCombo.getText());
		config.setFlag("auto_create_zone", this.dialog.autoCreateTeamButton.getSelection());
		config.setFlag("show_team_create_zone", this.dialog.showTeamCreateZoneButton.getSelection());

		config.setFlag("auto_sign_tour", this.dialog.autoSignTourButton.getSelection());
		config.properties.setProperty("sign_tour_area_id", entryId(this.dialog.tourActivityCombo, GameData.getTourAreas(), 1));
		config.properties.setProperty("tour_sign_time", this.dialog.tourSignHourCombo.getText());

		config.setFlag("auto_rest", this.dialog.autoRestButton.getSelection());
		config.setFlag("valid_rest_list", this.dialog.restListButton.getSelection());
		config.properties.setProperty("rest_list", this.dialog.restListText.getText());

		config.setFlag("auto_bless", this.dialog.autoBlessButton.getSelection());
		config.setFlag("valid_unbless_list", this.dialog.unblessListButton.getSelection());
		config.properties.setProperty("unbless_list", this.dialog.unblessListText.getText());

		config.setFlag("auto_grab_slave", this.dialog.autoGrabSlaveButton.getSelection());
		config.setFlag("valid_grab_list", this.dialog.grabListButton.getSelection());
		config.properties.setProperty("grab_list", this.dialog.grabListText.getText());

		config.setFlag("auto_sign_guild", this.dialog.autoSignGuildButton.getSelection());
		config.properties.setProperty("sign_guild_boss_id", entryId(this.dialog.guildActivityCombo, GameData.getGuildBosses(), 1));
		config.properties.setProperty("guild_sign_time", this.dialog.guildSignHourCombo.getText());
		config.save();

		// The shell is disposed only after every widget has been read and the file saved.
		this.dialog.shell.dispose();
		// The main window may already be gone, in which case instance is null or disposed and
		// nothing is refreshed.
		if (MainWindow.instance != null && !MainWindow.instance.isDisposed()) {
			MainWindow.instance.refreshUserInfo();
		}
	}

	/**
	 * The id of the selected row, as populateCombos laid the rows out: with a placeholder row
	 * ("-1") the entries start at row 1, otherwise at row 0.
	 */
	private static String entryId(Combo combo, List entries, int firstRow) {
		int row = combo.getSelectionIndex();
		// Example: with firstRow 1 and 3 entries, row 0 (the placeholder) and row 4 give "-1",
		// while row 3 gives entry 2. No selection gives index -1, which also lands here.
		if (row < firstRow || row - firstRow >= entries.size()) {
			return "-1";
		}
		// Each entry is a JsonUtils whose key is the id that gets stored.
		return ((JsonUtils) entries.get(row - firstRow)).key;
	}
}
