// Stand-in for the game's HTTP API (part of the stand-in program, see StandIn): answers the paths
// below /api/ that the program's game requests send, in JSON ({"nCode":0,"szMsg":...} plus data),
// from an in-memory state per player that the requests change. Not the real game server.
// A player is found by the session cookie COOKIE that login(...) hands out.
// Player state keys used here (other handlers may add their own):
//   level, fights (remaining fights) + fightDay (the game's day they were given), gold, stone (decomposed equipment),
//   bag: List<Map> items {id, name, type ("7" pet item, "3" equipment), desc, img, locked, affect_type, affect_value},
//   pets: List<Map> {id, name, fedDay (yyyy-MM-dd of the last feeding)},
//   restAt (userId of the friend I rest at), guest (userId of who rests at my home),
//   team: Map {id, zone, members (List<String> userIds)} of the team I lead, boxDay, invited,
//   events: List<String> of event lines for user/getUserAllEvent.
package standin;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GameApi {

	public static final String COOKIE = "gsid";

	/** Largest number of members of an exploring team; fights a player is given each day. */
	static final int TEAM_MAX = 5, FIGHTS = 3;

	/** One game account's state. */
	public static final class Player {
		public final String userId;
		public final String name;
		public volatile String nickname;
		public final Map<String, Object> state = new ConcurrentHashMap<>();

		Player(String userId, String name, String nickname) {
			this.userId = userId;
			this.name = name;
			this.nickname = nickname;
		}

		public int getInt(String key, int def) {
			Object v = state.get(key);
			return v == null ? def : Integer.parseInt(v.toString());
		}

		public String getString(String key, String def) {
			Object v = state.get(key);
			return v == null ? def : v.toString();
		}

		public void put(String key, Object value) {
			if (value == null)
				state.remove(key);
			else
				state.put(key, value);
		}
	}

	/** Answers one path for the player of the request's session; returns the JSON body. */
	public interface Handler {
		String handle(Player me, Map<String, String> params) throws Exception;
	}

	private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();
	private static final Map<String, Player> byUserId = new ConcurrentHashMap<>();
	private static final Map<String, Player> byName = new ConcurrentHashMap<>();
	private static final Map<String, Player> sessions = new ConcurrentHashMap<>();
	/** guild name -> guild id */
	private static final Map<String, String> guildIds = new HashMap<>();
	private static final AtomicInteger nextUserId = new AtomicInteger(10001);
	private static final AtomicInteger nextItemId = new AtomicInteger(1);

	private GameApi() {
	}

	/** Registers the handler of a path below /api/, e.g. "fight/main". */
	public static void handle(String path, Handler h) {
		handlers.put(path, h);
	}

	public static Player byUserId(String userId) {
		return userId == null ? null : byUserId.get(userId);
	}

	public static Collection<Player> players() {
		return byUserId.values();
	}

	public static String login(String name, String nickname) {
		return login(name, nickname, null);
	}

	/** Creates the player if new, in the guild named if any; returns a new session value for COOKIE. */
	public static synchronized String login(String name, String nickname, String guild) {
		Player p = byName.get(name);
		if (p == null) {
			p = new Player(String.valueOf(nextUserId.getAndIncrement()), name, nickname == null ? name : nickname);
			start(p);
			if (guild != null) {
				p.put("guild", guild);
				p.put("guildId", guildIds.computeIfAbsent(guild, k -> "g" + (guildIds.size() + 1)));
			}
			byName.put(name, p);
			byUserId.put(p.userId, p);
		} else if (nickname != null) {
			p.nickname = nickname;
		}
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, p);
		return session;
	}

	// a new player's starting state
	private static void start(Player p) {
		p.put("level", 25);
		fights(p);
		p.put("gold", 100);
		List<Map<String, Object>> bag = new ArrayList<>();
		bag.add(item("宠物饼干", "7", "宠物食用，增加宠物经验", "pet_exp", "10"));
		bag.add(item("铁剑", "3", "<tr>普通武器", "strength", "2"));
		bag.add(item("皮甲", "3", "<tr>普通护甲", "life", "5"));
		bag.add(item("布靴", "3", "<tr>普通鞋子", "speed", "1"));
		p.put("bag", bag);
		List<Map<String, Object>> pets = new ArrayList<>();
		pets.add(pet(1, "小白"));
		pets.add(pet(2, "旺财"));
		p.put("pets", pets);
		p.put("events", new ArrayList<String>());
		p.put("skills", new ArrayList<>(Arrays.asList(1, 2, 4)));
		p.put("weapons", new ArrayList<>(Arrays.asList(1, 2)));
	}

	static Map<String, Object> item(String name, String type, String desc, String affectType, String affectValue) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", nextItemId.getAndIncrement());
		m.put("name", name);
		m.put("type", type);
		m.put("img", "/images/item/" + type + ".gif");
		m.put("desc", desc);
		m.put("locked", 0);
		m.put("affect_type", affectType);
		m.put("affect_value", affectValue);
		return m;
	}

	private static Map<String, Object> pet(int id, String name) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", id);
		m.put("name", name);
		return m;
	}

	/** The player's fights left today: refilled to FIGHTS on the game's new day. */
	static int fights(Player p) {
		if (!today().equals(p.getString("fightDay", ""))) {
			p.put("fightDay", today());
			p.put("fights", FIGHTS);
		}
		return p.getInt("fights", 0);
	}

	/** Adds an event line to the player's event list (user/getUserAllEvent). */
	@SuppressWarnings("unchecked")
	static void event(Player p, String text) {
		((List<String>) p.state.get("events")).add(new SimpleDateFormat("MM-dd HH:mm").format(new Date()) + " " + text);
	}

	// the game's day, in China time like the program's DateUtil
	static String today() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return f.format(new Date());
	}

	/** {"nCode":code,"szMsg":msg} plus the data entries given as key, value pairs. */
	static String answer(int code, String msg, Object... data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("nCode", code);
		m.put("szMsg", msg);
		for (int i = 0; i + 1 < data.length; i += 2)
			m.put((String) data[i], data[i + 1]);
		return JSONObject.fromObject(m).toString();
	}

	static void register(HttpServer server) {
		handle("fight/main", (me, params) -> answer(0, "", "oFight", map("nRemain", fights(me))));
		handle("bag/view", GameApi::bagView);
		handle("bag/consume", GameApi::bagConsume);
		handle("bag/decompose", GameApi::bagDecompose);
		handle("friend/rest", GameApi::friendRest);
		handle("friend/invite", GameApi::friendInvite);
		handle("instancezone/team", GameApi::zoneTeams);
		handle("user/getUserAllEvent", GameApi::userEvents);
		handle("box/reward", GameApi::boxReward);
		GameTasks.register();
		server.createContext("/api/", GameApi::serve);
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/api/".length());
		Handler h = handlers.get(path);
		if (h == null) {
			StandIn.send(ex, 404, "text/plain", "no such path: " + path, java.nio.charset.StandardCharsets.UTF_8);
			return;
		}
		Map<String, String> params = StandIn.params(ex);
		String session = StandIn.cookie(ex, COOKIE);
		Player me = session == null ? null : sessions.get(session);
		// the invite address is opened without the session: it names the inviter itself
		if (me == null && "friend/invite".equals(path))
			me = byUserId(params.get("uid"));
		if (me == null) {
			StandIn.send(ex, "application/json", answer(-1, "请重新登录"));
			return;
		}
		String body;
		try {
			// one request at a time: a handler may change other players' state too
			synchronized (GameApi.class) {
				body = h.handle(me, params);
			}
		} catch (Exception e) {
			StandIn.send(ex, 500, "text/plain", String.valueOf(e), java.nio.charset.StandardCharsets.UTF_8);
			return;
		}
		StandIn.send(ex, "application/json", body);
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < pairs.length; i += 2)
			m.put((String) pairs[i], pairs[i + 1]);
		return m;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Player p, String key) {
		return (List<Map<String, Object>>) p.state.get(key);
	}

	// the bag, grouped by item type
	private static String bagView(Player me, Map<String, String> params) {
		Map<String, List<Map<String, Object>>> groups = new HashMap<>();
		for (Map<String, Object> it : list(me, "bag"))
			groups.computeIfAbsent((String) it.get("type"), k -> new ArrayList<>()).add(it);
		return answer(0, "", "oItems", map("list", groups));
	}

	// feeds a pet (castid) with a pet item (itemid), once a day per pet
	private static String bagConsume(Player me, Map<String, String> params) {
		Map<String, Object> item = find(list(me, "bag"), params.get("itemid"));
		if (item == null || !"7".equals(item.get("type")))
			return answer(-2, "物品不存在");
		Map<String, Object> pet = find(list(me, "pets"), params.get("castid"));
		if (pet == null)
			return answer(-3, "宠物不存在");
		if (today().equals(pet.get("fedDay")))
			return answer(-12, "已经喂过了");
		list(me, "bag").remove(item);
		pet.put("fedDay", today());
		event(me, "宠物[" + pet.get("name") + "]使用了[" + item.get("name") + "]");
		return answer(0, "喂养成功");
	}

	// breaks equipment (ids, comma separated) into stones
	private static String bagDecompose(Player me, Map<String, String> params) {
		String ids = params.get("ids");
		List<Map<String, Object>> found = new ArrayList<>();
		for (String id : (ids == null ? "" : ids).split(",")) {
			Map<String, Object> item = find(list(me, "bag"), id.trim());
			if (item == null || !"3".equals(item.get("type")) || !Integer.valueOf(0).equals(item.get("locked")))
				return answer(-2, "物品不存在或不能分解：" + id);
			found.add(item);
		}
		list(me, "bag").removeAll(found);
		me.put("stone", me.getInt("stone", 0) + found.size());
		event(me, "分解了" + found.size() + "件装备");
		return answer(0, "分解成功", "nCount", found.size(), "nStone", me.getInt("stone", 0));
	}

	private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
		for (Map<String, Object> m : list)
			if (String.valueOf(m.get("id")).equals(id))
				return m;
		return null;
	}

	// rests at a friend's home (vsid): one guest per home, one home per player
	private static String friendRest(Player me, Map<String, String> params) {
		Player host = byUserId(params.get("vsid"));
		if (host == null || host == me)
			return answer(-3, "用户不存在");
		if (me.state.containsKey("restAt"))
			return answer(-1, "你已经在休息了");
		if (host.state.containsKey("guest"))
			return answer(-2, "朋友家已经有人在休息了");
		host.put("guest", me.userId);
		me.put("restAt", host.userId);
		event(host, "[" + me.nickname + "]来你家休息了");
		return answer(0, "休息成功");
	}

	// the invite address: uid invites the ids[n] given
	private static String friendInvite(Player me, Map<String, String> params) {
		int n = 0;
		for (String k : params.keySet())
			if (k.startsWith("ids["))
				n++;
		me.put("invited", me.getInt("invited", 0) + n);
		return answer(0, "邀请成功", "nCount", n);
	}

	// the teams of a zone (id) that still have room and that I am not in
	@SuppressWarnings("unchecked")
	private static String zoneTeams(Player me, Map<String, String> params) {
		int zone = Integer.parseInt(params.get("id"));
		List<Map<String, Object>> teams = new ArrayList<>();
		for (Player p : players()) {
			Map<String, Object> team = (Map<String, Object>) p.state.get("team");
			if (team == null || ((Number) team.get("zone")).intValue() != zone)
				continue;
			List<String> members = (List<String>) team.get("members");
			if (members.size() < TEAM_MAX && !members.contains(me.userId))
				teams.add(map("id", team.get("id"), "zone", zone, "leader", p.nickname, "nMember", members.size(), "nMax", TEAM_MAX));
		}
		return answer(0, "", "oTeams", map("list", teams));
	}

	// the event lines of a player (vsid) as table rows, answered as one JSON string
	@SuppressWarnings("unchecked")
	private static String userEvents(Player me, Map<String, String> params) {
		Player p = byUserId(params.get("vsid"));
		if (p == null)
			p = me;
		StringBuilder rows = new StringBuilder();
		for (Iterator<String> it = ((List<String>) p.state.get("events")).iterator(); it.hasNext();)
			rows.append("<tr><td>").append(it.next()).append("</td></tr>");
		return JSONUtils.quote(rows.toString());
	}

	// the system reward box: once a day, 100 gold
	private static String boxReward(Player me, Map<String, String> params) {
		if (today().equals(me.getString("boxDay", "")))
			return answer(-1, "今天已经领取过系统奖励了");
		me.put("boxDay", today());
		me.put("gold", me.getInt("gold", 0) + 100);
		event(me, "领取了系统奖励：金币100");
		return answer(0, "领取成功", "oBox", map("szName", "系统奖励", "nGold", 100));
	}
}
