package cn.valrivel.kf.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.valrivel.kf.config.UserConfig;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.SessionHolder;
import standin.GameApi;

public class AutoRunnerTest {
	private static final String[] FLAGS = { "auto_fight", "auto_basin", "auto_steal", "auto_search", "auto_join_zone", "auto_create_zone", "auto_rest", "auto_feed_pet",
			"auto_grab_slave", "auto_sign_tour", "auto_sign_buel", "auto_sign_guild", "auto_bless" };

	// an account logged in as the program does it, every daily step switched on in its settings
	private static UserAccount account(String name, int level, String guildBoss) {
		UserAccount acc = GameLogin.account(name);
		GameApi.Player p = GameLogin.player(name);
		p.put("level", level);
		p.put("guildId", "g1");
		p.put("guild", "替身公会");
		UserConfig conf = SessionHolder.currentAccountState();
		for (String flag : FLAGS)
			conf.setFlag(flag, true);
		conf.properties.setProperty("zone_sign_time", "0");
		conf.properties.setProperty("tour_sign_time", "0");
		conf.properties.setProperty("guild_sign_time", "0");
		conf.properties.setProperty("sign_guild_boss_id", guildBoss);
		return acc;
	}

	private static Map<String, Object> task(String id, int step) {
		Map<String, Object> t = new LinkedHashMap<String, Object>();
		t.put("id", id);
		t.put("type", id);
		t.put("step", step);
		t.put("next", System.currentTimeMillis() / 1000 - 10);
		t.put("fought", false);
		return t;
	}

	private static void run(UserAccount acc) {
		SessionHolder.setCurrent(acc.key);
		AutoRunner.runDailyTasks();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void runsEveryStepForTwoFriends() {
		UserAccount a = account("ar_a", 36, "1");
		UserAccount b = account("ar_b", 32, "-1");
		a.registered = true;
		b.registered = true;
		GameApi.Player pa = GameLogin.player("ar_a"), pb = GameLogin.player("ar_b");
		pa.put("friends", new ArrayList<String>(Arrays.asList(pb.userId)));
		pb.put("friends", new ArrayList<String>(Arrays.asList(pa.userId)));
		pa.put("fights", 1);
		pb.put("fights", 0);
		pa.put("task", task("2", 0)); // the maze: a round is fought and stepped on
		pb.put("task", task("3", 0)); // a one-round task: finished, and the next one started
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

		run(a);
		run(b);

		// friends and profile
		assertEquals(1, a.friends.size());
		assertEquals(pb.userId, a.friends.get(0).userId);
		assertEquals(36, a.level);
		// basins: b's was stolen from by a, then collected by b; a's own collected
		assertTrue(((List<String>) pb.state.get("stolenBy")).contains(pa.userId));
		assertEquals(0, pb.getInt("basinExp", -1));
		assertEquals(0, pa.getInt("basinExp", -1));
		// the arena: a's one fight against b, won
		assertEquals(0, pa.getInt("fights", -1));
		assertEquals(0, a.remainingFights);
		assertEquals(1, a.wins);
		assertEquals(1, pb.getInt("losses", 0));
		// explore tasks
		Map<String, Object> ta = (Map<String, Object>) pa.state.get("task");
		assertEquals(1, ta.get("step"));
		assertEquals(false, ta.get("fought"));
		assertEquals(1, pb.getInt("searches", 0));
		assertEquals("3", ((Map<String, Object>) pb.state.get("task")).get("id"));
		assertEquals(0, ((Map<String, Object>) pb.state.get("task")).get("step"));
		// the team a created in zone 2 (level 36), which b joined
		Map<String, Object> team = (Map<String, Object>) pa.state.get("team");
		assertEquals(2, team.get("zone"));
		assertEquals(Arrays.asList(pa.userId, pb.userId), team.get("members"));
		assertEquals(team.get("id"), pb.getString("joined", null));
		// rest: a at b's home, b at a's; b blessed a, its guest
		assertEquals(pb.userId, pa.getString("restAt", null));
		assertEquals(pa.userId, pb.getString("restAt", null));
		assertEquals(pa.userId, b.restingFriend.userId);
		assertEquals(pa.userId, pb.getString("blessed", null));
		// a pet fed, b grabbed as a's helper (b is of a lower level)
		assertEquals(1, ((List<Map<String, Object>>) pa.state.get("pets")).stream().filter(m -> m.get("fedDay") != null).count());
		assertEquals(pa.userId, pb.getString("master", null));
		assertEquals(1, a.helpers.size());
		assertTrue(b.helpers.isEmpty());
		// sign-ups: tour, duel; the guild event only in the sign-up hours, and b (auto pick) finds
		// no event with more than 3 sign-ups
		assertTrue(a.enrollRecord.startsWith(pa.getString("tour", "-")));
		assertTrue(b.enrollRecord.startsWith(pb.getString("tour", "-")));
		assertTrue(pa.getString("duel", "").length() > 0);
		assertTrue(pb.getString("duel", "").length() > 0);
		assertEquals(hour >= 7 && hour <= 19 ? "1" : null, pa.getString("guildEvent", null));
		assertNull(pb.getString("guildEvent", null));
		assertNull(b.bestGuildEvent);
		// the event page
		assertTrue(b.eventHtml.contains("[ar_a]偷取了你的聚宝盆"));
	}

	@Test
	public void unregisteredAccountSkipsTheDeniedFeatures() {
		UserAccount c = account("ar_c", 36, "1");
		GameApi.login("ar_d", "ar_d");
		GameApi.Player pc = GameLogin.player("ar_c"), pd = GameLogin.player("ar_d");
		pc.put("friends", new ArrayList<String>(Arrays.asList(pd.userId)));
		pc.put("fights", 3);

		run(c);

		assertFalse(c.registered);
		assertEquals(1, c.friends.size());
		assertFalse(pd.state.containsKey("stolenBy") && pd.state.get("stolenBy").toString().contains(pc.userId));
		assertTrue(pc.getInt("fights", 0) >= 2); // at most the one random trial fight
		assertNull(pc.state.get("task"));
		assertNull(pc.state.get("team"));
		assertNull(pc.state.get("restAt"));
		assertNull(pc.state.get("tour"));
		assertNull(pc.state.get("guildEvent"));
	}
}
