package cn.valrivel.kf.ui;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.config.UserConfig;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.resources.ResourceCache;
import cn.valrivel.kf.support.SessionHolder;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Settings dialog for one account. It builds its own shell and loads that account's saved options
 * into the widgets.
 */
public final class PersonalSettingsDialog extends Dialog
{
	protected Shell shell;
	Button saveButton;
	Text restListText;
	Text stealListText;
	Text unblessListText;
	UserAccount profile;
	Button autoFightButton;
	Button autoSignBuelButton;
	Button autoGrabSlaveButton;
	Button autoBasinButton;
	Button autoFeedPetButton;
	Button autoBlessButton;
	Button autoStealButton;
	Button unstealListButton;
	Button autoSearchButton;
	Button autoRestButton;
	Button restListButton;
	Button unblessListButton;
	Button autoSignGuildButton;
	Combo guildActivityCombo;
	Combo guildSignHourCombo;
	Button autoSignTourButton;
	Combo taskSearchCombo;
	Combo tourActivityCombo;
	Link unstealListLink;
	Link restListLink;
	Link unblessListLink;
	Combo tourSignHourCombo;
	Button autoInviteFriendsButton;
	Button stopLevelUpButton;
	Button grabListButton;
	Text grabListText;
	Link grabListLink;
	private Group mazeGroup;
	Button autoExploreMazeButton;
	Combo mazeDifficultyCombo;
	private Label mazeTimeLabel;
	Combo mazeTimeCombo;
	private Label mazeHourLabel;
	Button autoCreateTeamButton;
	Button showTeamCreateZoneButton;

	/**
	 * The title is set here on the Dialog and again on the shell in open(). Change both if it
	 * changes.
	 */
	public PersonalSettingsDialog(Shell parent, UserAccount account)
	{
		super(parent, SWT.SYSTEM_MODAL | SWT.MIN | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
		setText("个人设置");
		this.profile = account;
	}

	/**
	 * Blocks in the event loop until the shell is disposed, then always returns null. Results are
	 * not passed back through the return value.
	 */
	public final Object open()
	{
		this.shell = new Shell(getParent(), getStyle());
		this.shell.setImage(ResourceCache.getImage(getClass(), "/resource/gougou.ico"));
		this.shell.setSize(598, 571);
		this.shell.setText("个人设置");
		this.saveButton = new Button(this.shell, SWT.NONE);
		this.saveButton.addSelectionListener(new SaveListener(this));//点击保存按钮调用
		this.saveButton.setBounds(206, 479, 80, 27);
		this.saveButton.setText("保 存");
		Button cancelButton;
		(cancelButton = new Button(this.shell, SWT.NONE)).addSelectionListener(new CloseListener(this));
		cancelButton.setBounds(314, 479, 80, 27);
		cancelButton.setText("取 消");
		Group blessGroup;
		(blessGroup = new Group(this.shell, SWT.NONE)).setText("自动祝福设置");
		blessGroup.setBounds(206, 156, 180, 140);
		this.autoBlessButton = new Button(blessGroup, SWT.CHECK);
		this.autoBlessButton.addSelectionListener(new AutoEnableListener(this));
		this.autoBlessButton.setBounds(13, 20, 101, 17);
		this.autoBlessButton.setText("自动祝福");
		this.unblessListButton = new Button(blessGroup, SWT.CHECK);
		this.unblessListButton.addSelectionListener(new CheckboxEnableListener(this));
		this.unblessListButton.setBounds(13, 43, 93, 17);
		this.unblessListButton.setText("不祝福列表");
		this.unblessListLink = new Link(blessGroup, SWT.NONE);
		this.unblessListLink.addSelectionListener(new SettingsPanelListener(this));
		this.unblessListLink.setBounds(136, 43, 34, 17);
		this.unblessListLink.setText("<a>编辑</a>");
		this.unblessListText = new Text(blessGroup, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
		this.unblessListText.setBounds(13, 66, 157, 64);
		Group restGroup;
		(restGroup = new Group(this.shell, SWT.NONE)).setText("自动休息设置");
		restGroup.setBounds(206, 10, 180, 140);
		this.autoRestButton = new Button(restGroup, SWT.CHECK);
		this.autoRestButton.addSelectionListener(new ControlStateAdapter(this));
		this.autoRestButton.setText("自动休息");
		this.autoRestButton.setBounds(13, 20, 101, 17);
		this.restListButton = new Button(restGroup, SWT.CHECK);
		this.restListButton.addSelectionListener(new ToggleListener(this));
		this.restListButton.setText("优先休息列表");
		this.restListButton.setBounds(13, 43, 115, 17);
		this.restListLink = new Link(restGroup, SWT.NONE);
		this.restListLink.addSelectionListener(new ReloadListener(this));
		this.restListLink.setText("<a>编辑</a>");
		this.restListLink.setBounds(134, 43, 36, 17);
		this.restListText = new Text(restGroup, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
		this.restListText.setBounds(13, 66, 157, 64);
		Group searchGroup;
		(searchGroup = new Group(this.shell, SWT.NONE)).setText("探索任务设置");
		searchGroup.setBounds(10, 195, 180, 81);
		this.autoSearchButton = new Button(searchGroup, SWT.CHECK);
		this.autoSearchButton.addSelectionListener(new CheckToggleListener(this));
		this.autoSearchButton.setBounds(10, 25, 160, 17);
		this.autoSearchButton.setText("自动做探索任务");
		this.taskSearchCombo = new Combo(searchGroup, SWT.READ_ONLY);
		this.taskSearchCombo.setBounds(20, 48, 150, 20);
		Group guildGroup;
		(guildGroup = new Group(this.shell, SWT.NONE)).setText("工会设置");
		guildGroup.setBounds(400, 302, 180, 112);
		this.autoSignGuildButton = new Button(guildGroup, SWT.CHECK);
		this.autoSignGuildButton.addSelectionListener(new SettingsPanelToggleListener(this));
		this.autoSignGuildButton.setText("自动报名工会活动");
		this.autoSignGuildButton.setBounds(10, 25, 160, 17);
		this.guildActivityCombo = new Combo(guildGroup, SWT.READ_ONLY);
		this.guildActivityCombo.setBounds(20, 48, 150, 20);
		Label guildTimeLabel;
		(guildTimeLabel = new Label(guildGroup, SWT.NONE)).setBounds(20, 79, 53, 17);
		guildTimeLabel.setText("报名时间");
		this.guildSignHourCombo = new Combo(guildGroup, SWT.READ_ONLY);
		this.guildSignHourCombo.setFont(ResourceCache.getFont("微软雅黑", 9, SWT.BOLD));
		this.guildSignHourCombo.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		// The sign-up hour list runs 7..18, so index = hour - 7. loadSettings relies on this
		// mapping when it restores the saved hour.
		this.guildSignHourCombo.setItems(new String[] { "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18" });
		this.guildSignHourCombo.setBounds(79, 73, 42, 25);
		// Index 5 is "12", the default hour until loadSettings picks the saved one.
		this.guildSignHourCombo.select(5);
		Label guildHourLabel;
		(guildHourLabel = new Label(guildGroup, SWT.NONE)).setBounds(127, 79, 47, 17);
		guildHourLabel.setText("点之后");
		Group personalGroup;
		(personalGroup = new Group(this.shell, SWT.NONE)).setText("个性设置");
		personalGroup.setBounds(10, 10, 180, 179);
		this.autoFightButton = new Button(personalGroup, SWT.CHECK);
		this.autoFightButton.setBounds(10, 33, 150, 17);
		this.autoFightButton.setText("自动战斗");
		this.autoBasinButton = new Button(personalGroup, SWT.CHECK);
		this.autoBasinButton.setBounds(10, 56, 150, 17);
		this.autoBasinButton.setText("自动领取聚宝盆");
		this.autoSignBuelButton = new Button(personalGroup, SWT.CHECK);
		this.autoSignBuelButton.setBounds(10, 79, 150, 17);
		this.autoSignBuelButton.setText("自动报名参加擂台赛");
		this.autoFeedPetButton = new Button(personalGroup, SWT.CHECK);
		this.autoFeedPetButton.setBounds(10, 102, 150, 17);
		this.autoFeedPetButton.setText("自动喂宠物幸运饼干");
		this.autoInviteFriendsButton = new Button(personalGroup, SWT.CHECK);
		this.autoInviteFriendsButton.setBounds(10, 125, 150, 17);
		this.autoInviteFriendsButton.setText("每天自动邀请好友");
		this.stopLevelUpButton = new Button(personalGroup, SWT.CHECK);
		this.stopLevelUpButton.setToolTipText("卡级设置生效后，在快升级时不进行收、偷经验、PK、完成任务等操作，请确认！");
		this.stopLevelUpButton.setBounds(10, 148, 150, 16);
		this.stopLevelUpButton.setText("升级前自动卡级");
		Group stealGroup;
		(stealGroup = new Group(this.shell, SWT.NONE)).setText("自动偷取设置");
		stealGroup.setBounds(400, 10, 180, 140);
		this.autoStealButton = new Button(stealGroup, SWT.CHECK);
		this.autoStealButton.addSelectionListener(new ToggleEnableListener(this));
		this.autoStealButton.setText("自动偷取");
		this.autoStealButton.setBounds(13, 20, 101, 17);
		this.unstealListButton = new Button(stealGroup, SWT.CHECK);
		this.unstealListButton.addSelectionListener(new EnableStateAdapter(this));
		this.unstealListButton.setText("不偷列表中的好友");
		this.unstealListButton.setBounds(13, 43, 117, 17);
		this.unstealListLink = new Link(stealGroup, SWT.NONE);
		this.unstealListLink.addSelectionListener(new UnstealListEditListener(this));
		this.unstealListLink.setText("<a>编辑</a>");
		this.unstealListLink.setBounds(136, 43, 34, 17);
		this.stealListText = new Text(stealGroup, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
		this.stealListText.setBounds(13, 66, 157, 64);
		Group tourGroup;
		(tourGroup = new Group(this.shell, SWT.NONE)).setText("武林大会设置");
		tourGroup.setBounds(206, 302, 180, 140);
		this.autoSignTourButton = new Button(tourGroup, SWT.CHECK);
		this.autoSignTourButton.addSelectionListener(new OptionEnableListener(this));
		this.autoSignTourButton.setText("自动报名武林大会");
		this.autoSignTourButton.setBounds(10, 25, 160, 17);
		this.tourActivityCombo = new Combo(tourGroup, SWT.READ_ONLY);
		this.tourActivityCombo.setBounds(20, 48, 150, 20);
		Label tourTimeLabel;
		(tourTimeLabel = new Label(tourGroup, SWT.NONE)).setBounds(20, 79, 48, 17);
		tourTimeLabel.setText("报名时间");
		this.tourSignHourCombo = new Combo(tourGroup, SWT.READ_ONLY);
		// This list must stay identical to the guild hour list. loadSettings converts the tour
		// hour to an index with the same "- 7" offset.
		this.tourSignHourCombo.setItems(new String[] { "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18" });
		this.tourSignHourCombo.setForeground(ResourceCache.getColor(255, 0, 0));
		this.tourSignHourCombo.setFont(ResourceCache.getFont("微软雅黑", 9, SWT.BOLD));
		this.tourSignHourCombo.setBounds(74, 74, 42, 25);
		this.tourSignHourCombo.select(5);
		Label tourHourLabel;
		(tourHourLabel = new Label(tourGroup, SWT.NONE)).setText("点之后");
		tourHourLabel.setBounds(122, 79, 44, 17);
		Group grabGroup;
		(grabGroup = new Group(this.shell, SWT.NONE)).setBounds(400, 156, 180, 140);
		this.autoGrabSlaveButton = new Button(grabGroup, SWT.CHECK);
		this.autoGrabSlaveButton.addSelectionListener(new AutoGrabListener(this));
		this.autoGrabSlaveButton.setBounds(13, 23, 135, 17);
		this.autoGrabSlaveButton.setText("自动抢助手（小于3）");
		this.grabListButton = new Button(grabGroup, SWT.CHECK);
		this.grabListButton.setBounds(13, 46, 90, 16);
		this.grabListButton.setText("优先抢列表");
		this.grabListButton.addSelectionListener(new GrabListListener(this));
		this.grabListText = new Text(grabGroup, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
		this.grabListText.setBounds(13, 68, 146, 62);
		this.grabListLink = new Link(grabGroup, SWT.NONE);
		this.grabListLink.addSelectionListener(new CheckAllListener(this));
		this.grabListLink.setText("<a>编辑</a>");
		this.grabListLink.setBounds(123, 45, 36, 17);
		this.mazeGroup = new Group(this.shell, SWT.NONE);
		this.mazeGroup.setText("迷宫设置");
		this.mazeGroup.setBounds(10, 282, 180, 157);
		this.autoExploreMazeButton = new Button(this.mazeGroup, SWT.CHECK);
		this.autoExploreMazeButton.addSelectionListener(new AutoMazeListener(this));
		this.autoExploreMazeButton.setText("自动探索迷宫");
		this.autoExploreMazeButton.setBounds(10, 25, 160, 17);
		this.mazeDifficultyCombo = new Combo(this.mazeGroup, SWT.READ_ONLY);
		this.mazeDifficultyCombo.setBounds(20, 48, 150, 20);
		// No items exist yet, so select(0) is ignored by SWT. populateCombos later inserts this
		// same placeholder at index 0 and selects it.
		this.mazeDifficultyCombo.setText("按级别自动选难度");
		this.mazeDifficultyCombo.select(0);
		this.mazeTimeLabel = new Label(this.mazeGroup, SWT.NONE);
		this.mazeTimeLabel.setText("探索时间");
		this.mazeTimeLabel.setBounds(24, 79, 48, 17);
		this.mazeTimeCombo = new Combo(this.mazeGroup, SWT.READ_ONLY);
		// The maze time items run 0..20, so index equals hour. loadSettings selects the saved zone
		// time directly, with no offset.
		this.mazeTimeCombo.setItems(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" });
		this.mazeTimeCombo.setForeground(ResourceCache.getColor(255, 0, 0));
		this.mazeTimeCombo.setFont(ResourceCache.getFont("微软雅黑", 9, SWT.BOLD));
		this.mazeTimeCombo.setBounds(78, 74, 42, 25);
		this.mazeTimeCombo.select(5);
		this.mazeHourLabel = new Label(this.mazeGroup, SWT.NONE);
		this.mazeHourLabel.setText("点之后");
		this.mazeHourLabel.setBounds(126, 79, 44, 17);
		this.autoCreateTeamButton = new Button(this.mazeGroup, SWT.CHECK);
		this.autoCreateTeamButton.addSelectionListener(new EnableListener(this));
		this.autoCreateTeamButton.setText("无队伍自动创建");
		this.autoCreateTeamButton.setBounds(10, 102, 160, 17);
		this.showTeamCreateZoneButton = new Button(this.mazeGroup, SWT.CHECK);
		this.showTeamCreateZoneButton.setText("创建队伍加入列表");
		this.showTeamCreateZoneButton.setBounds(10, 125, 160, 17);

		// centre the dialog on the screen
		int x = getParent().getDisplay().getClientArea().width - this.shell.getSize().x;
		int y = getParent().getDisplay().getClientArea().height - this.shell.getSize().y;

		// Clamp the margins at zero so a screen smaller than the shell puts it at the top-left
		// instead of a negative position.
		if (x <= 0)
			x = 0;
		if (y <= 0)
			y = 0;
		this.shell.setLocation(x / 2, y / 2);
		// Must run before loadSettings. loadSettings finds a saved id's row through the
		// id-to-index data that populateCombos stores on each combo.
		populateCombos();
		loadSettings();
		this.shell.open();
		this.shell.layout();
		Display display = getParent().getDisplay();
		while (!this.shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		return null;
	}

	/**
	 * Fills the four lookup combos. Each combo also keeps the reverse map: setData(identifier,
	 * index) stores the row index under the entry's identifier. For example, the guild boss at
	 * list position 2 is inserted at row 3 and stored under its own identifier with value 3. Items
	 * are appended, so this must run only once per shell.
	 */
	private void populateCombos()
	{
		List entries;
		int i;
		JsonUtils entry;
		if ((entries = GameData.getTasks()).size() > 0)
		{
			for (i = 0; i < entries.size(); i++)
			{
				entry = (JsonUtils)entries.get(i);
				// The task combo has no placeholder row, so rows follow the list order exactly,
				// starting at 0.
				this.taskSearchCombo.add(entry.value + "(" + entry.key + ")", i);
				this.taskSearchCombo.setData(entry.key, i);
			}

			this.taskSearchCombo.select(0);
		}
		// Row 0 is an automatic choice keyed "-1", so a saved id of "-1" restores to row 0. Real
		// entries are shifted by one.
		this.guildActivityCombo.add("自动报人数最多活动", 0);
		this.guildActivityCombo.setData("-1", 0);
		// With an empty list only the placeholder row exists. loadSettings still selects a row
		// afterwards.
		if ((entries = GameData.getGuildBosses()).size() > 0)
		{
			for (i = 0; i < entries.size(); i++)
			{
				entry = (JsonUtils)entries.get(i);
				this.guildActivityCombo.add(entry.value + "(" + entry.key + ")", i + 1);
				this.guildActivityCombo.setData(entry.key, i + 1);
			}

			this.guildActivityCombo.select(0);
		}
		this.tourActivityCombo.add("按级别自动选区", 0);
		this.tourActivityCombo.setData("-1", 0);
		if ((entries = GameData.getTourAreas()).size() > 0)
		{
			for (i = 0; i < entries.size(); i++)
			{
				entry = (JsonUtils)entries.get(i);
				this.tourActivityCombo.add(entry.value + "(" + entry.key + ")", i + 1);
				this.tourActivityCombo.setData(entry.key, i + 1);
			}

			this.tourActivityCombo.select(0);
		}
		this.mazeDifficultyCombo.add("按级别自动选难度", 0);
		this.mazeDifficultyCombo.setData("-1", 0);
		if ((entries = GameData.getZones()).size() > 0)
		{
			for (i = 0; i < entries.size(); i++)
			{
				entry = (JsonUtils)entries.get(i);
				this.mazeDifficultyCombo.add(entry.value + "(" + entry.key + ")", i + 1);
				this.mazeDifficultyCombo.setData(entry.key, i + 1);
			}

			this.mazeDifficultyCombo.select(0);
		}
	}

	/**
	 * Copies the account's stored options into the widgets and overwrites every control's
	 * selection and enabled state. It adds no combo items, so it can run again without duplicating
	 * entries. Every sub-control is enabled only while its section's master checkbox is on. A
	 * list's text field and edit link also need the list checkbox to be selected.
	 */
	void loadSettings()
	{
		UserConfig config = SessionHolder.toAccountState(this.profile);
		this.autoFightButton.setSelection(config.isEnabled("auto_fight"));
		this.autoBasinButton.setSelection(config.isEnabled("auto_basin"));
		this.autoSignBuelButton.setSelection(config.isEnabled("auto_sign_buel"));
		this.autoFeedPetButton.setSelection(config.isEnabled("auto_feed_pet"));
		this.autoInviteFriendsButton.setSelection(config.isEnabled("auto_invite_friends"));
		this.stopLevelUpButton.setSelection(config.isEnabled("auto_stop_level_up"));
		this.unstealListButton.setSelection(config.isEnabled("valid_unsteal_list"));
		this.stealListText.setText(config.getUnstealListText());
		if (config.isEnabled("auto_steal"))
		{
			this.autoStealButton.setSelection(true);
			this.unstealListButton.setEnabled(true);
			// The text field and link follow the list checkbox, which was already restored from
			// "valid_unsteal_list" above. That line must stay before this block.
			this.stealListText.setEnabled(this.unstealListButton.getSelection());
			this.unstealListLink.setEnabled(this.unstealListButton.getSelection());
		}
		else
		{
			this.autoStealButton.setSelection(false);
			this.unstealListButton.setEnabled(false);
			this.stealListText.setEnabled(false);
			this.unstealListLink.setEnabled(false);
		}
		if (config.isEnabled("auto_search"))
		{
			this.autoSearchButton.setSelection(true);
			this.taskSearchCombo.setEnabled(true);
		}
		else
		{
			this.autoSearchButton.setSelection(false);
			this.taskSearchCombo.setEnabled(false);
		}
		int row;
		try
		{
			// An id that was never stored gives a null from getData, and toString then throws. A
			// null id is rejected by Combo.getData. Both cases land in the catch.
			row = Integer.parseInt(this.taskSearchCombo.getData(config.getSearchTaskId()).toString());
		}
		catch (Exception e)
		{
			// Falls back to row 0, which is the first task here and the placeholder in the other
			// combos. With an empty combo, SWT ignores the select.
			row = 0;
		}
		this.taskSearchCombo.select(row);
		if (config.isEnabled("auto_join_zone"))
		{
			this.autoExploreMazeButton.setSelection(true);
			this.mazeDifficultyCombo.setEnabled(true);
			this.mazeTimeCombo.setEnabled(true);
			this.autoCreateTeamButton.setEnabled(true);
			// The team-list option becomes usable only when both maze exploring and auto-creating
			// a team are on.
			this.showTeamCreateZoneButton.setEnabled(config.isEnabled("auto_create_zone"));
		}
		else
		{
			this.autoExploreMazeButton.setSelection(false);
			this.mazeDifficultyCombo.setEnabled(false);
			this.mazeTimeCombo.setEnabled(false);
			this.autoCreateTeamButton.setEnabled(false);
			this.showTeamCreateZoneButton.setEnabled(false);
		}
		try
		{
			row = Integer.parseInt(this.mazeDifficultyCombo.getData(config.getZoneId()).toString());
		}
		catch (Exception e)
		{
			row = 0;
		}
		this.mazeDifficultyCombo.select(row);
		// No offset is applied, because the maze time index equals the hour. A saved value outside
		// 0..20 is ignored by select, which leaves the default of 5.
		this.mazeTimeCombo.select(config.getZoneSignTime());
		this.autoCreateTeamButton.setSelection(config.isEnabled("auto_create_zone"));
		this.showTeamCreateZoneButton.setSelection(config.isEnabled("show_team_create_zone"));
		if (config.isEnabled("auto_sign_tour"))
		{
			this.autoSignTourButton.setSelection(true);
			this.tourActivityCombo.setEnabled(true);
			this.tourSignHourCombo.setEnabled(true);
		}
		else
		{
			this.autoSignTourButton.setSelection(false);
			this.tourActivityCombo.setEnabled(false);
			this.tourSignHourCombo.setEnabled(false);
		}
		try
		{
			row = Integer.parseInt(this.tourActivityCombo.getData(config.getSignTourAreaId()).toString());
		}
		catch (Exception e)
		{
			row = 0;
		}
		this.tourActivityCombo.select(row);
		// A saved hour of 7 selects index 0 and 18 selects index 11. Hours outside 7..18 give an
		// out-of-range index, which SWT ignores, so the default "12" stays.
		this.tourSignHourCombo.select(config.getTourSignTime() - 7);
		this.restListButton.setSelection(config.isEnabled("valid_rest_list"));
		// Lists are shown comma-joined, for example [a, b] becomes "a,b". An empty list gives an
		// empty field.
		this.restListText.setText(StringUtils.join(config.getRestList().toArray(), ","));
		if (config.isEnabled("auto_rest"))
		{
			this.autoRestButton.setSelection(true);
			this.restListButton.setEnabled(true);
			// Like the steal section, the list checkbox's selection must be restored before this
			// block reads it.
			this.restListText.setEnabled(this.restListButton.getSelection());
			this.restListLink.setEnabled(this.restListButton.getSelection());
		}
		else
		{
			this.autoRestButton.setSelection(false);
			this.restListButton.setEnabled(false);
			this.restListText.setEnabled(false);
			this.restListLink.setEnabled(false);
		}
		this.unblessListButton.setSelection(config.isEnabled("valid_unbless_list"));
		this.unblessListText.setText(StringUtils.join(config.getUnblessList().toArray(), ","));
		if (config.isEnabled("auto_bless"))
		{
			this.autoBlessButton.setSelection(true);
			this.unblessListButton.setEnabled(true);
			this.unblessListText.setEnabled(this.unblessListButton.getSelection());
			this.unblessListLink.setEnabled(this.unblessListButton.getSelection());
		}
		else
		{
			this.autoBlessButton.setSelection(false);
			this.unblessListButton.setEnabled(false);
			this.unblessListText.setEnabled(false);
			this.unblessListLink.setEnabled(false);
		}
		this.autoGrabSlaveButton.setSelection(config.isEnabled("auto_grab_slave"));
		this.grabListButton.setSelection(config.isEnabled("valid_grab_list"));
		this.grabListText.setText(StringUtils.join(config.getGrabList().toArray(), ","));
		if (config.isEnabled("auto_grab_slave"))
		{
			this.autoGrabSlaveButton.setSelection(true);
			this.grabListButton.setEnabled(true);
			this.grabListText.setEnabled(this.grabListButton.getSelection());
			this.grabListLink.setEnabled(this.grabListButton.getSelection());
		}
		else
		{
			this.autoGrabSlaveButton.setSelection(false);
			this.grabListButton.setEnabled(false);
			this.grabListText.setEnabled(false);
			this.grabListLink.setEnabled(false);
		}
		if (config.isEnabled("auto_sign_guild"))
		{
			this.autoSignGuildButton.setSelection(true);
			this.guildActivityCombo.setEnabled(true);
			this.guildSignHourCombo.setEnabled(true);
		}
		else
		{
			this.autoSignGuildButton.setSelection(false);
			this.guildActivityCombo.setEnabled(false);
			this.guildSignHourCombo.setEnabled(false);
		}
		try
		{
			row = Integer.parseInt(this.guildActivityCombo.getData(config.getSignGuildBossId()).toString());
		}
		catch (Exception e)
		{
			row = 0;
		}
		this.guildActivityCombo.select(row);
		// The guild hour uses the same 7..18 offset as the tour hour.
		this.guildSignHourCombo.select(config.getGuildSignTime() - 7);
	}

	// opens the list editor for the given text field
	static void openListEditor(PersonalSettingsDialog dialog, Text text)
	{
		// The editor is parented on this dialog's shell and edits the text field passed in.
		new FriendListDialog(dialog.shell, text).open();
	}
}
