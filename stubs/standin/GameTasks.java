// Stand-in for the game's HTTP API, second part (see GameApi, which registers it): the paths of the
// daily run's requests (task/AutoRunner and the request classes it calls), answered from each
// player's in-memory state, which they change. Not the real game server.
// Player state keys used here besides GameApi's (level, fights, pets, restAt, guest, team, events):
//   exp, honor, life, strength, agility, speed, wins, losses, title, vitality, glove, belt, boots,
//   skills, weapons (List of ids), guild, guildId, guildEvent + guildDay (boss type signed that day),
//   friends (List<String> userIds; when absent every other player is a friend),
//   basinExp, basinHonor, basinDay, stolenBy (List<String> of who stole from it that day),
//   master (userId of the player whose helper I am), slaves (List<String> userIds of my helpers),
//   task (Map {id, type, step, next (seconds), fought}), searches + searchDay (tasks done that day),
//   joined (team I joined), tour (enroll record "yyyy-MM-dd area"), duel (duel id I enrolled),
//   blessed + blessDay (the guest I blessed), blessedBy.
// New players start from values worked out from their level.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GameApi.Player;

final class GameTasks {
	/** Explore tasks a player can finish a day; the type-2 task has this many rounds. */
	static final int SEARCH_MAX = 3, MAZE_ROUNDS = 4;
	/** Seconds to wait between the rounds of an explore task. */
	static final int ROUND_WAIT = 300;
	static final String SERVER = "替身一区";

	private GameTasks() {
	}

	static void register() {
		// the game world's other players, so that a lone account still finds friends and opponents
		for (String name : new String[] { "擂台客甲", "擂台客乙", "擂台客丙" })
			GameApi.login(name, name);
		GameApi.handle("friend/list", (me, p) -> GameApi.answer(0, "", "oFriends", GameApi.map("list", friendList(me))));
		GameApi.handle("user/info", (me, p) -> GameApi.answer(0, "", "oUser", profile(me)));
		GameApi.handle("user/show", GameTasks::show);
		GameApi.handle("basin/collect", GameTasks::collect);
		GameApi.handle("basin/steal", GameTasks::steal);
		GameApi.handle("fight/friends", GameTasks::fightFriends);
		GameApi.handle("fight/info", GameTasks::fightInfo);
		GameApi.handle("fight/vs", GameTasks::fightVs);
		GameApi.handle("task/display", GameTasks::taskDisplay);
		GameApi.handle("task/fight", GameTasks::taskFight);
		GameApi.handle("task/step", GameTasks::taskStep);
		GameApi.handle("task/over", GameTasks::taskOver);
		GameApi.handle("instancezone/create", GameTasks::zoneCreate);
		GameApi.handle("instancezone/join", GameTasks::zoneJoin);
		GameApi.handle("slave/list", GameTasks::slaveList);
		GameApi.handle("slave/grab", GameTasks::grab);
		GameApi.handle("tour/sub", GameTasks::tourSub);
		GameApi.handle("duel/main", (me, p) -> GameApi.answer(0, "", "oDuel", GameApi.map("id", duelId(me), "bEnrolled", duelId(me).equals(me.getString("duel", "")), "nCount", duelCount(duelId(me)))));
		GameApi.handle("duel/enroll", GameTasks::duelEnroll);
		GameApi.handle("guild/party", GameTasks::guildParty);
		GameApi.handle("guild/sign", GameTasks::guildSign);
		GameApi.handle("friend/bless", GameTasks::bless);
	}

	// ---- players, friends and figures

	@SuppressWarnings("unchecked")
	static List<Player> friends(Player me) {
		List<Player> list = new ArrayList<>();
		List<String> ids = (List<String>) me.state.get("friends");
		for (Player p : GameApi.players())
			if (p != me && (ids == null || ids.contains(p.userId)))
				list.add(p);
		return list;
	}

	static int figure(Player p, String key) {
		int level = p.getInt("level", 1);
		switch (key) {
		case "life":
			return p.getInt(key, 100 + 10 * level);
		case "strength":
			return p.getInt(key, 10 + level);
		case "agility":
			return p.getInt(key, 8 + level);
		case "speed":
			return p.getInt(key, 6 + level);
		case "title":
			return p.getInt(key, 11);
		default:
			return p.getInt(key, 0);
		}
	}

	static void add(Player p, String key, int n) {
		p.put(key, figure(p, key) + n);
	}

	private static List<Map<String, Object>> friendList(Player me) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Player f : friends(me)) {
			basin(f);
			list.add(GameApi.map("vsid", f.userId, "szNickname", f.nickname, "nLevel", f.getInt("level", 1), "nBasinExp", f.getInt("basinExp", 0), "nBasinHonor", f.getInt("basinHonor", 0), "nRestStatus", f.state.containsKey("guest") ? 1 : 0, "szMaster", f.getString("master", "")));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> profile(Player me) {
		basin(me);
		List<Map<String, Object>> pets = new ArrayList<>();
		for (Map<String, Object> pet : GameApi.list(me, "pets"))
			pets.add(GameApi.map("id", pet.get("id"), "name", pet.get("name"), "nState", GameApi.today().equals(pet.get("fedDay")) ? 0 : 1));
		Map<String, Object> m = new LinkedHashMap<>(figures(me));
		m.putAll(GameApi.map("nExp", figure(me, "exp"), "nHonor", figure(me, "honor"), "szGuild", me.getString("guild", ""), "szGuildId", me.getString("guildId", ""), "nTitle", figure(me, "title"),
				"nVitality", figure(me, "vitality"), "nGlove", figure(me, "glove"), "nBelt", figure(me, "belt"), "nBoots", figure(me, "boots"), "nBasinExp", me.getInt("basinExp", 0), "nBasinHonor", me.getInt("basinHonor", 0),
				"nFights", GameApi.fights(me), "nRest", me.state.containsKey("restAt") ? 1 : 0, "nRestStatus", me.state.containsKey("guest") ? 1 : 0, "szEnroll", me.getString("tour", ""), "pets", pets,
				"skills", me.state.getOrDefault("skills", new ArrayList<Integer>()), "weapons", me.state.getOrDefault("weapons", new ArrayList<Integer>())));
		return m;
	}

	// what anyone may see of a player: the arena figures
	private static Map<String, Object> figures(Player p) {
		return GameApi.map("vsid", p.userId, "szNickname", p.nickname, "szServer", p.getString("server", SERVER), "nLevel", p.getInt("level", 1), "nLife", figure(p, "life"), "nStrength", figure(p, "strength"),
				"nAgility", figure(p, "agility"), "nSpeed", figure(p, "speed"), "nWin", figure(p, "wins"), "nLose", figure(p, "losses"));
	}

	// search state: 3 a task runs, 1 the day's tasks are done, 2 a task can be started; rest: mine and my guest's
	private static String show(Player me, Map<String, String> params) {
		Map<String, Object> task = task(me);
		int search = task != null ? 3 : searches(me) >= SEARCH_MAX ? 1 : 2;
		Player guest = GameApi.byUserId(me.getString("guest", null));
		return GameApi.answer(0, "", "oShow", GameApi.map("nSearch", search, "szTask", task == null ? "" : task.get("id"), "nRest", me.state.containsKey("restAt") ? 1 : 0,
				"nRestStatus", guest == null ? 0 : 1, "oGuest", guest == null ? GameApi.map() : GameApi.map("vsid", guest.userId, "szNickname", guest.nickname)));
	}

	// ---- treasure basin: refilled each day from the level; friends may steal half, but never the last one

	// the day stamps (basinDay and the like) hold GameApi.today(), the game's day in China time

	private static void basin(Player p) {
		if (GameApi.today().equals(p.getString("basinDay", "")))
			return;
		int level = p.getInt("level", 1);
		p.put("basinDay", GameApi.today());
		p.put("basinExp", 2 * level);
		p.put("basinHonor", level / 2);
		p.put("stolenBy", new ArrayList<String>());
	}

	private static String collect(Player me, Map<String, String> params) {
		basin(me);
		int exp = me.getInt("basinExp", 0), honor = me.getInt("basinHonor", 0);
		if (exp + honor == 0)
			return GameApi.answer(-2, "聚宝盆是空的");
		add(me, "exp", exp);
		add(me, "honor", honor);
		me.put("basinExp", 0);
		me.put("basinHonor", 0);
		GameApi.event(me, "收取了聚宝盆：经验" + exp + "，荣誉" + honor);
		return GameApi.answer(0, "", "oBasin", GameApi.map("nExp", exp, "nHonor", honor, "nLeftExp", 0, "nLeftHonor", 0));
	}

	@SuppressWarnings("unchecked")
	private static String steal(Player me, Map<String, String> params) {
		Player f = GameApi.byUserId(params.get("vsid"));
		if (f == null || !friends(me).contains(f))
			return GameApi.answer(-3, "不是你的朋友");
		basin(f);
		List<String> stolenBy = (List<String>) f.state.get("stolenBy");
		if (stolenBy.contains(me.userId))
			return GameApi.answer(-2, "今天已经偷过了");
		int exp = take(f.getInt("basinExp", 0)), honor = take(f.getInt("basinHonor", 0));
		if (exp + honor == 0)
			return GameApi.answer(-4, "聚宝盆已经被偷光了");
		stolenBy.add(me.userId);
		f.put("basinExp", f.getInt("basinExp", 0) - exp);
		f.put("basinHonor", f.getInt("basinHonor", 0) - honor);
		add(me, "exp", exp);
		add(me, "honor", honor);
		GameApi.event(f, "[" + me.nickname + "]偷取了你的聚宝盆：经验" + exp + "，荣誉" + honor);
		return GameApi.answer(0, "", "oBasin", GameApi.map("nExp", exp, "nHonor", honor, "nLeftExp", f.getInt("basinExp", 0), "nLeftHonor", f.getInt("basinHonor", 0)));
	}

	private static int take(int amount) {
		return Math.min(amount / 2, Math.max(amount - 1, 0));
	}

	// ---- arena: up to 3 friends to choose from; the stronger one wins; each fight uses one of the day's fights

	private static String fightFriends(Player me, Map<String, String> params) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Player f : friends(me))
			if (list.size() < 3)
				list.add(GameApi.map("vsid", f.userId, "szNickname", f.nickname));
		return GameApi.answer(0, "", "oFight", GameApi.map("list", list));
	}

	private static String fightInfo(Player me, Map<String, String> params) {
		Player p = GameApi.byUserId(params.get("vsid"));
		return p == null ? GameApi.answer(-3, "用户不存在") : GameApi.answer(0, "", "oUser", figures(p));
	}

	private static int power(Player p) {
		return figure(p, "strength") + figure(p, "agility") + figure(p, "speed") + figure(p, "life") / 10;
	}

	private static String fightVs(Player me, Map<String, String> params) {
		Player o = GameApi.byUserId(params.get("vsid"));
		if (o == null || o == me)
			return GameApi.answer(-3, "用户不存在");
		if (GameApi.fights(me) <= 0)
			return GameApi.answer(-2, "今天的战斗次数已经用完了");
		boolean win = power(me) >= power(o);
		int exp = win ? 10 : 2, honor = win ? 1 : 0;
		me.put("fights", me.getInt("fights", 0) - 1);
		add(me, win ? "wins" : "losses", 1);
		add(o, win ? "losses" : "wins", 1);
		add(me, "exp", exp);
		add(me, "honor", honor);
		GameApi.event(o, "[" + me.nickname + "]向你挑战，" + (win ? "你输了" : "你赢了"));
		return GameApi.answer(0, "", "oFight", GameApi.map("bWin", win, "nExp", exp, "nHonor", honor, "nRemain", me.getInt("fights", 0)));
	}

	// ---- explore tasks: a task's type is its id; a round is fought, then either stepped on
	// (type 2, up to MAZE_ROUNDS rounds) and ended with finish=0, or finished with finish=1

	@SuppressWarnings("unchecked")
	private static Map<String, Object> task(Player me) {
		return (Map<String, Object>) me.state.get("task");
	}

	private static int searches(Player me) {
		return GameApi.today().equals(me.getString("searchDay", "")) ? me.getInt("searches", 0) : 0;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String taskAnswer(Map<String, Object> t, Object... more) {
		Map<String, Object> m = GameApi.map("szId", t.get("id"), "szType", t.get("type"), "nStep", t.get("step"), "nNext", t.get("next"));
		m.putAll(GameApi.map(more));
		return GameApi.answer(0, "", "oTask", m);
	}

	private static String taskDisplay(Player me, Map<String, String> params) {
		Map<String, Object> t = task(me);
		if (t == null) {
			if (searches(me) >= SEARCH_MAX)
				return GameApi.answer(-2, "今天的探索任务已经做完了");
			String id = params.get("id");
			t = new LinkedHashMap<>(GameApi.map("id", id, "type", id, "step", 0, "next", now() + ROUND_WAIT, "fought", false));
			me.put("task", t);
			GameApi.event(me, "开始了探索任务" + id);
		}
		return taskAnswer(t);
	}

	private static String taskFight(Player me, Map<String, String> params) {
		Map<String, Object> t = task(me);
		if (t == null)
			return GameApi.answer(-3, "没有进行中的探索任务");
		if (now() < ((Number) t.get("next")).longValue())
			return GameApi.answer(-2, "还不到执行的时间");
		if (Boolean.TRUE.equals(t.get("fought")))
			return GameApi.answer(-4, "本步已经战斗过了");
		int exp = 5 + me.getInt("level", 1) / 5;
		t.put("fought", true);
		add(me, "exp", exp);
		return GameApi.answer(0, "", "oFight", GameApi.map("bWin", true, "nExp", exp));
	}

	private static String taskStep(Player me, Map<String, String> params) {
		Map<String, Object> t = task(me);
		if (t == null || !Boolean.TRUE.equals(t.get("fought")))
			return GameApi.answer(-3, "本步还没有完成");
		int step = ((Number) t.get("step")).intValue();
		if (!"2".equals(t.get("type")) || step + 1 >= MAZE_ROUNDS)
			return GameApi.answer(-5, "已经是最后一步了");
		t.put("step", step + 1);
		return taskAnswer(t);
	}

	private static String taskOver(Player me, Map<String, String> params) {
		Map<String, Object> t = task(me);
		if (t == null)
			return GameApi.answer(-3, "没有进行中的探索任务");
		if (!"1".equals(params.get("finish"))) {
			t.put("fought", false);
			t.put("next", now() + ROUND_WAIT);
			return taskAnswer(t);
		}
		if (!Boolean.TRUE.equals(t.get("fought")))
			return GameApi.answer(-4, "还没有完成战斗");
		int exp = 20 * (((Number) t.get("step")).intValue() + 1), honor = 5;
		add(me, "exp", exp);
		add(me, "honor", honor);
		me.put("task", null);
		me.put("searches", searches(me) + 1);
		me.put("searchDay", GameApi.today());
		GameApi.event(me, "完成了探索任务" + t.get("id"));
		return taskAnswer(t, "nExp", exp, "nHonor", honor);
	}

	// ---- exploring teams (GameApi's "team" of the leader; instancezone/team lists them)

	private static String zoneCreate(Player me, Map<String, String> params) {
		if (me.state.containsKey("team"))
			return GameApi.answer(-2, "你已经创建了队伍");
		List<String> members = new CopyOnWriteArrayList<>();
		members.add(me.userId);
		int zone = Integer.parseInt(params.get("id"));
		me.put("team", GameApi.map("id", "T" + me.userId, "zone", zone, "members", members, "show", "1".equals(params.get("show"))));
		if ("1".equals(params.get("show")))
			for (Player f : friends(me))
				GameApi.event(f, "[" + me.nickname + "]创建了迷宫" + zone + "的探索队伍");
		return GameApi.answer(0, "", "oTeam", GameApi.map("id", "T" + me.userId, "nMember", 1));
	}

	@SuppressWarnings("unchecked")
	private static String zoneJoin(Player me, Map<String, String> params) {
		for (Player p : GameApi.players()) {
			Map<String, Object> team = (Map<String, Object>) p.state.get("team");
			if (team == null || !team.get("id").equals(params.get("id")))
				continue;
			List<String> members = (List<String>) team.get("members");
			if (members.contains(me.userId))
				return GameApi.answer(-4, "你已经在队伍中了");
			if (members.size() >= GameApi.TEAM_MAX)
				return GameApi.answer(-2, "队伍已满");
			members.add(me.userId);
			me.put("joined", team.get("id"));
			return GameApi.answer(0, "", "oTeam", GameApi.map("id", team.get("id"), "nMember", members.size()));
		}
		return GameApi.answer(-3, "队伍不存在");
	}

	// ---- helpers: at most 3, friends of a lower level that are nobody's helper yet

	@SuppressWarnings("unchecked")
	private static List<String> slaves(Player p) {
		return (List<String>) p.state.computeIfAbsent("slaves", k -> new CopyOnWriteArrayList<String>());
	}

	private static Map<String, Object> slave(Player p) {
		return GameApi.map("vsid", p.userId, "szNickname", p.nickname, "nLevel", p.getInt("level", 1));
	}

	private static String slaveList(Player me, Map<String, String> params) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (String id : slaves(me))
			list.add(slave(GameApi.byUserId(id)));
		return GameApi.answer(0, "", "oSlaves", GameApi.map("list", list));
	}

	private static String grab(Player me, Map<String, String> params) {
		Player f = GameApi.byUserId(params.get("vsid"));
		if (f == null || !friends(me).contains(f))
			return GameApi.answer(-3, "不是你的朋友");
		if (slaves(me).size() >= 3)
			return GameApi.answer(-2, "已经有3个助手了");
		if (f.state.containsKey("master"))
			return GameApi.answer(-4, "对方已经是别人的助手了");
		if (f.getInt("level", 1) >= me.getInt("level", 1))
			return GameApi.answer(-5, "只能抓级别比你低的朋友");
		f.put("master", me.userId);
		slaves(me).add(f.userId);
		GameApi.event(f, "[" + me.nickname + "]抓你做了助手");
		return GameApi.answer(0, "", "oSlave", slave(f));
	}

	// ---- sign-ups: tour (once a day), duel (the day's duel of the level band), guild events

	private static String tourSub(Player me, Map<String, String> params) {
		if (me.getString("tour", "").startsWith(GameApi.today()))
			return GameApi.answer(-2, "今天已经报名了");
		me.put("tour", GameApi.today() + " " + params.get("area"));
		return GameApi.answer(0, "", "oTour", GameApi.map("szEnroll", me.getString("tour", "")));
	}

	private static String duelId(Player me) {
		return GameApi.today().replace("-", "") + "-" + (me.getInt("level", 1) - 1) / 10;
	}

	private static int duelCount(String id) {
		int n = 0;
		for (Player p : GameApi.players())
			if (id.equals(p.getString("duel", "")))
				n++;
		return n;
	}

	private static String duelEnroll(Player me, Map<String, String> params) {
		if (!duelId(me).equals(params.get("id")))
			return GameApi.answer(-3, "没有这个擂台赛");
		if (duelId(me).equals(me.getString("duel", "")))
			return GameApi.answer(-2, "已经报名了");
		me.put("duel", duelId(me));
		return GameApi.answer(0, "", "oDuel", GameApi.map("id", duelId(me), "nCount", duelCount(duelId(me))));
	}

	private static String guildParty(Player me, Map<String, String> params) {
		if (!me.getString("guildId", "").equals(params.get("id")))
			return GameApi.answer(-3, "你不是这个公会的成员");
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (Player p : GameApi.players())
			if (params.get("id").equals(p.getString("guildId", "")) && GameApi.today().equals(p.getString("guildDay", "")))
				counts.merge(p.getString("guildEvent", ""), 1, Integer::sum);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map.Entry<String, Integer> e : counts.entrySet())
			list.add(GameApi.map("type", e.getKey(), "nCount", e.getValue()));
		return GameApi.answer(0, "", "oParty", GameApi.map("list", list));
	}

	private static String guildSign(Player me, Map<String, String> params) {
		if (!me.getString("guildId", "").equals(params.get("id")))
			return GameApi.answer(-3, "你不是这个公会的成员");
		if (GameApi.today().equals(me.getString("guildDay", "")))
			return GameApi.answer(-2, "今天已经报名了");
		me.put("guildEvent", params.get("type"));
		me.put("guildDay", GameApi.today());
		int n = 0;
		for (Player p : GameApi.players())
			if (params.get("id").equals(p.getString("guildId", "")) && GameApi.today().equals(p.getString("guildDay", "")) && params.get("type").equals(p.getString("guildEvent", "")))
				n++;
		return GameApi.answer(0, "", "oParty", GameApi.map("type", params.get("type"), "nCount", n));
	}

	// ---- bless the friend resting at my home, once a day: the guest gains 10 exp

	private static String bless(Player me, Map<String, String> params) {
		Player guest = GameApi.byUserId(params.get("vsid"));
		if (guest == null || !guest.userId.equals(me.getString("guest", "")))
			return GameApi.answer(-3, "对方没有在你家休息");
		if (GameApi.today().equals(me.getString("blessDay", "")))
			return GameApi.answer(-2, "今天已经祝福过了");
		me.put("blessDay", GameApi.today());
		me.put("blessed", guest.userId);
		guest.put("blessedBy", me.userId);
		add(guest, "exp", 10);
		GameApi.event(guest, "[" + me.nickname + "]祝福了你，经验+10");
		return GameApi.answer(0, "祝福成功");
	}
}
