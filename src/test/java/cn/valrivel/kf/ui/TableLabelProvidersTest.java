/*
 * Reads table rows cell by cell through the label providers to check what the account, skill and
 * pet tables show.
 */
package cn.valrivel.kf.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.Tally;
import cn.valrivel.kf.model.UserAccount;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.junit.Before;
import org.junit.Test;

public class TableLabelProvidersTest {

	@Before
	public void setUp() {
		TestEnv.setUp();
	}

	/**
	 * Calls getColumnText for columns 0 to columns minus 1, so a provider that throws on any
	 * column fails the whole row.
	 */
	private static String[] row(ITableLabelProvider provider, Object element, int columns) {
		String[] texts = new String[columns];
		for (int i = 0; i < columns; i++) {
			texts[i] = provider.getColumnText(element, i);
		}
		return texts;
	}

	/** 序号 级别 come from order and level, not from level and rank. */
	@Test
	public void accountTableShowsItsHeadersFields() {
		UserAccount account = new UserAccount(GameData.prefix(2), "tester");
		account.order = 7;
		account.level = 35;
		account.rank = 99;
		account.nickname = "阿狗";
		account.status = 2;
		account.wins = 3;
		account.losses = 1;
		// 序号, 站点, 用户名, 级别, 运行状态, 胜率
		assertArrayEquals(new String[] { "7", "论坛站", "阿狗", "35", "[未]运行中", "75" },
				row(new BackpackLabelProvider(null), account, 6));
		account.registered = true;
		assertEquals("[注]运行中", new BackpackLabelProvider(null).getColumnText(account, 4));
	}

	@Test(expected = IllegalArgumentException.class)
	public void accountTableRefusesUnknownColumn() {
		// Column 6 is one past the six account columns.
		new BackpackLabelProvider(null).getColumnText(new UserAccount(), 6);
	}

	/** Skills and pets named in conf reach the tabs' tables, numbered from 1 in the list's order. */
	@Test
	public void skillAndPetTablesShowConfNames() {
		UserAccount user = new UserAccount(GameData.prefix(0), "pets");
		// Skills are added as 2 then 1, so the row for list index 1 is numbered 2 and shows skill
		// 1, 铁布衫.
		user.skills.add(GameData.getSkill("2"));
		user.skills.add(GameData.getSkill("1"));
		Tally pet = (Tally) GameData.getPets().get("2");
		pet.count = 1;
		user.pets.add(new Tally());
		user.pets.add(pet);
		// Set for the providers and cleared in finally so later tests do not see this user.
		MainWindow.currentUser = user;
		try {
			// 序号, 技能名称, 技能描述
			assertArrayEquals(new String[] { "2", "铁布衫", "受到的伤害减少" },
					row(new TaskLabelProvider(null), user.skills.get(1), 3));
			// 序号, 宠物, 状态
			assertArrayEquals(new String[] { "2", "小花猫", "1" }, row(new UserLabelProvider(null), pet, 3));
		} finally {
			MainWindow.currentUser = null;
		}
	}
}
