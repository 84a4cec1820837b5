package cn.valrivel.kf.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.SessionHolder;
import standin.GameApi;

public class GameStateTest {

	@Test
	public void readsRemainingFightsAndATeamToJoin() {
		GameLogin.account("zone_lead");
		GameApi.Player lead = GameLogin.player("zone_lead");
		Map<String, Object> team = new HashMap<String, Object>();
		team.put("id", "T" + lead.userId);
		team.put("zone", 2);
		team.put("members", new ArrayList<String>(Arrays.asList(lead.userId)));
		lead.put("team", team);
		// teams left open by other tests of this run would come first
		for (GameApi.Player p : GameApi.players())
			if (p != lead)
				p.state.remove("team");

		UserAccount acc = GameLogin.account("zone_a");
		new FightMainAction(acc, false).load();
		assertEquals(3, acc.remainingFights);
		new InstanceTeamAction(acc, 2).load();
		assertEquals("T" + lead.userId, acc.teamId);
		new InstanceTeamAction(acc, 1).load();
		assertNull(acc.teamId);

		// a lost session reads as no fights left
		SessionHolder.setCurrentSession(GameApi.COOKIE + "=gone");
		new FightMainAction(acc, false).load();
		assertEquals(0, acc.remainingFights);
	}

	@Test
	public void claimsTheSystemRewardOnceADay() {
		UserAccount acc = GameLogin.account("box_a");
		GameApi.Player p = GameLogin.player("box_a");
		new BackgroundTask(acc).run();
		// A new player starts with 100 gold and the box adds 100 once per game day, so both runs
		// leave 200.
		assertEquals(200, p.getInt("gold", 0));
		new BackgroundTask(acc).run();
		assertEquals(200, p.getInt("gold", 0));
	}

	@Test
	public void profileRefreshDropsTheCachedWinRateAndWeaponText() {
		UserAccount acc = GameLogin.account("profile_a");
		GameApi.Player p = GameLogin.player("profile_a");
		p.put("wins", 3);
		p.put("losses", 1);
		new UserProfileTask(acc, false).load();
		// 3 wins of 4 fights give 75; after losses becomes 3, 3 of 6 give 50.
		assertEquals(75, acc.getWinRate());
		acc.weaponText = "木剑[1]     ";
		p.put("losses", 3);
		new UserProfileTask(acc, false).load();
		assertEquals(50, acc.getWinRate());
		assertNull(acc.weaponText);
	}
}
