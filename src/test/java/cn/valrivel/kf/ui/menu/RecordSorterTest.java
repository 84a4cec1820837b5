/*
 * Sorts three fixed accounts with RecordSorter in every mode and its negation, and compares each
 * result with a hand-built expected order.
 */
package cn.valrivel.kf.ui.menu;

import static org.junit.Assert.assertEquals;

import cn.valrivel.kf.model.UserAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RecordSorterTest {

	private static UserAccount account(int order, String name, String nickname, int level, int status, int wins) {
		UserAccount a = new UserAccount();
		a.order = order;
		a.name = name;
		a.nickname = nickname;
		a.level = level;
		a.status = status;
		a.wins = wins;
		// Every account has 10 fights, so the win rate follows wins: A 20, C 50, B 90.
		a.losses = 10 - wins;
		return a;
	}

	private static final UserAccount A = account(1, "carl", "bob", 30, 0, 2);
	private static final UserAccount B = account(2, "anna", "zed", 10, 3, 9);
	private static final UserAccount C = account(3, "bert", "amy", 20, 2, 5);

	private static List<UserAccount> sorted(int mode) {
		List<UserAccount> list = new ArrayList<UserAccount>(Arrays.asList(B, C, A));
		RecordSorter sorter = new RecordSorter(mode);
		// The viewer argument is null; compare is used on its own as a Comparator.
		list.sort((x, y) -> sorter.compare(null, x, y));
		return list;
	}

	/** Modes 1-3 sort ascending when positive; 4-6 (level, status, win rate) descending. */
	@Test
	public void sortsByEachModeBothWays() {
		UserAccount[][] expected = {
				{ A, B, C }, // 1 序号
				{ B, C, A }, // 2 用户名
				{ C, A, B }, // 3 显示名（昵称）
				{ A, C, B }, // 4 级别，高者在前
				{ B, C, A }, // 5 状态，大者在前
				{ B, C, A }, // 6 胜率，高者在前
		};
		for (int mode = 1; mode <= 6; mode++) {
			List<UserAccount> want = Arrays.asList(expected[mode - 1]);
			assertEquals("mode " + mode, want, sorted(mode));
			List<UserAccount> reversed = new ArrayList<UserAccount>(want);
			java.util.Collections.reverse(reversed);
			// A negated mode must give exactly the reverse of the positive one.
			assertEquals("mode " + -mode, reversed, sorted(-mode));
		}
	}

	@Test
	public void unknownModeKeepsInputOrder() {
		// Unknown mode 7 must leave B, C, A in place; the stable List.sort keeps it only if every
		// pair compares equal.
		assertEquals(Arrays.asList(B, C, A), sorted(7));
	}
}
