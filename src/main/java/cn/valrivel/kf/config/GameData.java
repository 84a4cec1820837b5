/*
 * Turns the loaded settings into typed game data: per-site URLs and names keyed by a site prefix,
 * lookup tables for tasks, skills, arms, zones, tour areas, guild bosses and pets, and run
 * options. Each table is built on first use from parallel lists read through ConfigLoader, where
 * entries at the same index belong together. The table is then published through a volatile field
 * under a lock on the class, so later calls skip the build. Name lookups fall back to the raw id
 * when no entry exists. It also keeps process-wide mutable state: the selected site, the default
 * site and a set of seen keys.
 */
package cn.valrivel.kf.config;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.RankedItem;
import cn.valrivel.kf.model.ScoreItem;
import cn.valrivel.kf.model.Snapshot;
import cn.valrivel.kf.model.Tally;
import cn.valrivel.kf.site.action.DiscuzLoginAction;
import cn.valrivel.kf.site.action.ManyouLoginAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 游戏配置数据
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class GameData {
	private static ConfigLoader configLoader = new ConfigLoader();
	
	/**
	 * 站点前缀索引
	 */
	private static volatile Map prefixIndex = null;
	// Maps a prefix to its position in the configured prefix list, the same position that
	// prefix(int) and siteName(int) take as a site id; for a list a, b the prefix b gives 1 and an
	// unknown prefix gives -1.
	public static int prefixIndexOf(String prefix) {
		if (prefixIndex == null) {
			synchronized (GameData.class) {
				if (prefixIndex == null) {
					// The map is filled in a local and assigned last, so other threads never see a
					// half-built index; with duplicate prefixes the later position wins.
					Map cache = new HashMap();
					List list = configLoader.getList("prefix");
					for (int i = 0; i < list.size(); i++) {
						String str = (String) list.get(i);
						cache.put(str, i);
					}
					prefixIndex = cache;
				}
			}
		}
		Integer index = (Integer) prefixIndex.get(prefix);
		return index == null ? -1 : index;
	}
	
	
	/**
	 * 当前选择的站点ID
	 */
	private static int selectedSite;
	public static void setSelectedSite(int selectedSite) {
		GameData.selectedSite = selectedSite;
	}
	public static int getSelectedSite() {
		return selectedSite;
	}
	
	// Shared across threads; entries are never removed, so a key stays seen for the rest of the
	// process.
	private static Set seenKeys = Collections.synchronizedSet(new HashSet());
	private static String buildKey(int siteId, String key) {
		// Site 2 and key abc give 2_abc, so the same key is tracked separately for each site.
		return new StringBuilder().append(siteId).append("_").append(key).toString();
	}
	public static boolean isSeen(int siteId, String key) {
		return seenKeys.contains(buildKey(siteId, key));
	}
	public static void markSeen(int siteId, String key) {
		if (!isSeen(siteId, key)) {
			seenKeys.add(buildKey(siteId, key));
		}
	}
	
	
	
	/**
	 * Task相关数据
	 */
	private static volatile Map taskById = null;
	// Returns the configured name for a task id, or the id itself when the id is unknown or its
	// name is blank.
	public static String taskName(String id) {
		if (taskById == null) {
			synchronized (GameData.class) {
				if (taskById == null) {
					Map cache = new HashMap();
					List ids = configLoader.getList("tasks.task.id");
					List names = configLoader.getList("tasks.task.name");
					Snapshot item;
					// Ids and names are paired by index, so the name list must be at least as long
					// as the id list or get throws IndexOutOfBoundsException.
					for (int idx = 0; idx < ids.size(); idx++) {
						String itemId = (String) ids.get(idx);
						item = new Snapshot();
						item.content = itemId;
						item.name = (String) names.get(idx);
						cache.put(itemId, item);
					}
					taskById = cache;
				}
			}
		}
		
		Snapshot taskItem = (Snapshot) taskById.get(id);
		if (taskItem != null && !StringUtils.isBlank(taskItem.name)) {
			return taskItem.name;
		}
		return id;
	}
	
	
	/**
	 * Skill相关数据
	 */
	private static volatile Map skillById = null;
	// Returns the cached skill for a known id, the same instance on every call, or a fresh
	// placeholder titled with the id for an unknown one; placeholders are not cached.
	public static ScoreItem getSkill(String id) {
		if (skillById == null) {
			synchronized (GameData.class) {
				if (skillById == null) {
					Map cache = new HashMap();
					List ids = configLoader.getList("skills.skill.id");
					List names = configLoader.getList("skills.skill.name");
					List descs = configLoader.getList("skills.skill.desc");
					ScoreItem skillItem = null;
					for (int idx = 0; idx < ids.size(); idx++) {
						String itemId = (String) ids.get(idx);
						skillItem = new ScoreItem();
						// Ids must be decimal integers or parseInt throws NumberFormatException.
						skillItem.kind = Integer.parseInt(itemId);
						skillItem.title = (String) names.get(idx);
						skillItem.detail = (String) descs.get(idx);
						cache.put(itemId, skillItem);
					}
					skillById = cache;
				}
			}
		}
		
		ScoreItem skillItem = (ScoreItem) skillById.get(id);
		if (skillItem == null) {
			//如果没有预先设置
			skillItem = new ScoreItem();
			// Unknown ids are parsed too, so a non-numeric id fails here rather than getting a
			// placeholder.
			skillItem.kind = Integer.parseInt(id);
			skillItem.title = new StringBuilder().append(id).toString();
			skillItem.detail = "未知技能，待添加！";
		}
		
		return skillItem;
	}
	
	
	
	/**
	 * Arm相关数据
	 */
	private static volatile Map armById = null;
	// Builds the id-to-arm table on first call, with the parsed id as rank and the configured
	// name; an unknown id gets an uncached item named by the id.
	public static RankedItem getArm(String id) {
		if (armById == null) {
			synchronized (GameData.class) {
				if (armById == null) {
					Map cache = new HashMap();
					List ids = configLoader.getList("arms.arm.id");
					List names = configLoader.getList("arms.arm.name");
					List types = configLoader.getList("arms.arm.type");
					RankedItem armItem = null;
					for (int idx = 0; idx < ids.size(); idx++) {
						String itemId = (String) ids.get(idx);
						armItem = new RankedItem();
						armItem.rank = Integer.parseInt(itemId);
						armItem.name = (String) names.get(idx);
						types.get(idx);
						cache.put(itemId, armItem);
					}
					armById = cache;
				}
			}
		}
		
		RankedItem armItem = (RankedItem) armById.get(id);
		if (armItem == null) {
			//如果没有预先设置
			armItem = new RankedItem();
			armItem.rank = Integer.parseInt(id);
			armItem.name = id;
		}
		
		return armItem;
	}
	
	
	/**
	 * 判断当前站点是否存在
	 */
	public static boolean hasPrefix(String prefix) {
		// Builds the same index as prefixIndexOf into the same field, so whichever method runs
		// first builds it for both.
		if (prefixIndex == null) {
			synchronized (GameData.class) {
				if (prefixIndex == null) {
					Map cache = new HashMap();
					List list = configLoader.getList("prefix");
					for (int i = 0; i < list.size(); i++) {
						String str = (String) list.get(i);
						cache.put(str, i);
					}
					prefixIndex = cache;
				}
			}
		}
		
		return prefixIndex.containsKey(prefix);
	}
	
	
	/**
	 * 任务
	 */
	private static volatile List tasks = null;
	// Builds an ordered list of id and name pairs from the task settings once; every caller
	// receives that same list object.
	public static List getTasks() {
		if (tasks == null) {
			synchronized (GameData.class) {
				if (tasks == null) {
					List cache = new ArrayList();
					List ids = configLoader.getList("tasks.task.id");
					List names = configLoader.getList("tasks.task.name");
					JsonUtils task = null;
					for (int idx = 0; idx < ids.size(); idx++) {
						task = new JsonUtils((String) ids.get(idx), (String) names.get(idx));
						
						cache.add(task);
					}
					tasks = cache;
				}
			}
		}
		
		return tasks;
	}
	
	
	/**
	 * 副本
	 */
	private static volatile List zones = null;
	public static List getZones() {
		if (zones == null) {
			synchronized (GameData.class) {
				if (zones == null) {
					List cache = new ArrayList();
					List ids = configLoader.getList("zones.zone.id");
					List names = configLoader.getList("zones.zone.name");
					JsonUtils zone = null;
					for (int idx = 0; idx < ids.size(); idx++) {
						zone = new JsonUtils((String) ids.get(idx), (String) names.get(idx));
						
						cache.add(zone);
					}
					zones = cache;
				}
			}
		}
		
		return zones;
	}
	public static String zoneName(String id) {
		// Ensures the list is loaded, then scans it in order; the first matching id wins and an
		// unknown id is returned unchanged.
		getZones();
		for (Object obj : zones) {
			JsonUtils item = (JsonUtils) obj;
			if (item.key.equals(id)) {
				return item.value;
			}
		}
		return id;
	}
	
	
	/**
	 * 游历地高地
	 */
	private static volatile List tourAreas = null;
	public static List getTourAreas() {
		if (tourAreas == null) {
			synchronized (GameData.class) {
				if (tourAreas == null) {
					List cache = new ArrayList();
					List ids = configLoader.getList("tour.area.id");
					List names = configLoader.getList("tour.area.name");
					JsonUtils item = null;
					for (int idx = 0; idx < ids.size(); idx++) {
						item = new JsonUtils((String) ids.get(idx), (String) names.get(idx));
						
						cache.add(item);
					}
					tourAreas = cache;
				}
			}
		}
		
		return tourAreas;
	}
	public static String tourAreaName(String id) {
		// Same loaded-then-scan lookup as zoneName, over the tour area list.
		getTourAreas();
		for (Object obj : tourAreas) {
			JsonUtils item = (JsonUtils) obj;
			if (item.key.equals(id)) {
				return item.value;
			}
		}
		return id;
	}
	
	
	/**
	 * 公会boss
	 */
	private static volatile List guildBosses = null;
	public static List getGuildBosses() {
		if (guildBosses == null) {
			synchronized (GameData.class) {
				if (guildBosses == null) {
					List cache = new ArrayList();
					List ids = configLoader.getList("guild.boss.id");
					List names = configLoader.getList("guild.boss.name");
					JsonUtils item = null;
					for (int idx = 0; idx < ids.size(); idx++) {
						item = new JsonUtils((String) ids.get(idx), (String) names.get(idx));
						
						cache.add(item);
					}
					guildBosses = cache;
				}
			}
		}
		
		return guildBosses;
	}
	private static volatile Map guildBossNames = null;
	// Builds a map from the guild boss list so lookups skip the scan; with duplicate ids the later
	// name wins, and a missing or blank name falls back to the id.
	public static String guildBossName(String id) {
		if (guildBossNames == null) {
			synchronized (GameData.class) {
				if (guildBossNames == null) {
					Map cache = new HashMap();
					for (Object obj : getGuildBosses()) {
						JsonUtils item = (JsonUtils) obj;
						cache.put(item.key, item.value);
					}
					guildBossNames = cache;
				}
			}
		}
		
		String bossName = (String) guildBossNames.get(id);
		return StringUtils.isBlank(bossName) ? id : bossName;
	}
	
	
	/**
	 * 域名所属游戏名称
	 */
	public static List getSiteNames() {
		return configLoader.getList("site_name");
	}
	public static String siteName(int siteId) {
		// siteId indexes the site_name list, so it must lie between 0 and the list size minus one,
		// else ArrayIndexOutOfBoundsException.
		return configLoader.getList("site_name").toArray()[siteId].toString();
	}
	
	
	/**
	 * 站点前缀
	 */
	public static String prefix(int siteId) {
		// Turns a site id back into its prefix, the inverse of prefixIndexOf for ids in range.
		return configLoader.getList("prefix").toArray()[siteId].toString();
	}
	
	
	/**
	 * 站点类
	 */
	private static Map siteClasses = new SiteRegistry();
	// Uses the class registered for the prefix; otherwise picks the login action by whether a
	// formhash address is configured for that prefix: blank or absent selects ManyouLoginAction,
	// anything else DiscuzLoginAction.
	public static Class siteClass(String prefix) {
		Class clz = (Class) siteClasses.get(prefix);
		if (clz == null) {
			if (StringUtils.isBlank(formhashUrlOf(prefix))) {
				return ManyouLoginAction.class;
			} else {
				return DiscuzLoginAction.class;
			}
		} else {
			return clz;
		}
	}
	
	
	public static String loginInputUrl(int siteId) {
		// Each per-site setting is read from the site's prefix plus a suffix, so prefix x gives
		// x.login_input_url; a missing key gives null.
		return configLoader.getString(new StringBuilder().append(prefix(siteId)).append(".login_input_url").toString());
	}
	public static String ugsUrl(int siteId) {
		return configLoader.getString(new StringBuilder().append(prefix(siteId)).append(".ugs_url").toString());
	}
	public static String loginSubmitUrl(int siteId) {
		return configLoader.getString(new StringBuilder().append(prefix(siteId)).append(".login_submit_url").toString());
	}
	public static String apiUrl(int siteId) {
		return configLoader.getString(new StringBuilder().append(prefix(siteId)).append(".api_url").toString());
	}
	public static String formhashUrl(int siteId) {
		return formhashUrlOf(prefix(siteId));
	}
	private static String formhashUrlOf(String prefix) {
		return configLoader.getString(new StringBuilder().append(prefix).append(".formhash").toString());
	}
	public static String encoding(int siteId) {
		return configLoader.getString(new StringBuilder().append(prefix(siteId)).append(".encode").toString());
	}
	
	
	/**
	 * 宠物
	 */
	private static volatile Map pets = null;
	// Maps pet id to a Tally with only label set; callers receive the shared cached map.
	public static Map getPets() {
		if (pets == null) {
			synchronized (GameData.class) {
				if (pets == null) {
					Map cache = new HashMap();
					List ids = configLoader.getList("pets.pet.id");
					List names = configLoader.getList("pets.pet.name");
					Tally item = null;
					for (int idx = 0; idx < ids.size(); idx++) {
						item = new Tally();
						String itemId = (String) ids.get(idx);
						item.label = (String) names.get(idx);
						cache.put(itemId, item);
					}
					pets = cache;
				}
			}
		}
		
		return pets;
	}
	
	
	
	/**
	 * 详细的版本信息
	 */
	private static String versionString() {
		// Joins major and minor with a dot and appends revision directly, so major 1, minor 2 and
		// revision 3 give 1.23.
		return new StringBuilder().append(configLoader.getString("infomation.version.major")).append(".").
				append(configLoader.getString("infomation.version.minor")).append(configLoader.getString("infomation.version.revision")).toString();
	}
	public static String fullProductName() {
		// Product name P with version 1.23 gives P - v1.23.
		return new StringBuilder().append(configLoader.getString("infomation.productName")).append(" - v").append(versionString()).toString();
	}
	public static String siteUrl() {
		return configLoader.getString("infomation.url");
	}
	public static String configFileUrl() {
		return new StringBuilder().append(resourceBaseUrl()).append(configLoader.getString("infomation.config_name")).toString();
	}
	public static String versionedConfigUrl() {
		// Puts the version in as a directory: base URL, then 1.23/, then the config file name.
		return new StringBuilder().append(resourceBaseUrl()).append(versionString()).append("/").append(configLoader.getString("infomation.config_name")).toString();
	}
	private static String resourceBaseUrl() {
		// The base is resource_url followed by productID and a slash.
		return new StringBuilder().append(configLoader.getString("infomation.resource_url")).append(configLoader.getString("infomation.productID")).append("/").toString();
	}
	
	
	/**
	 * 注册
	 */
	public static String regUrl() {
		return new StringBuilder().append(configLoader.getString("reg.home")).append(configLoader.getString("reg.bind_url")).toString();
	}
	
	
	/**
	 * QQ
	 */
	public static String qqImageUrl() {
		return configLoader.getString("qq.image_url");
	}
	public static String qqTalkUrl() {
		return configLoader.getString("qq.talk_url");
	}
	
	
	/**
	 * 运行设置
	 */
	public static int threadCount() {
		// Falls back to 5 threads when the key is missing.
		return configLoader.getInt("thread_count", 5);
	}
	public static int inspectorTime() {
		return configLoader.getInt("insperctor_time", 3600);
	}
	public static void setDefaultSite(int siteId) {
		// Changes only the in-memory value; the configured default_site is read once, when the
		// class is initialised.
		defaultSite = siteId;
	}

	public static int getDefaultSite() {
		return defaultSite;
	}
	// Static fields initialise in textual order, and configLoader is assigned above, so this read
	// succeeds during class initialisation.
	private static int defaultSite = configLoader.getInt("default_site", 0);
	public static boolean isAutoRun() {
		return readFlag("auto_run");
	}
	private static boolean readFlag(String flagName) {
		String str = configLoader.getString(flagName);
		// Only true in any letter case or 1 count as on; a missing key, 0 or any other text is
		// off.
		return "true".equalsIgnoreCase(str) || "1".equals(str);
	}
	public static int actionSepTime() {
		return configLoader.getInt("action_sep_time", 3);
	}
	
	
	/**
	 * 随机动作延时获取
	 * @return 随机动作的时间间隔，单位毫秒
	 */
	public static long randomActionDelay() {
		// Turns the configured seconds into milliseconds and draws a delay from 2000 ms up to that
		// bound: 3 s gives 2000 to 2999 ms. A value of 2 s or less is replaced by 5000, giving
		// 2000 to 4999 ms and keeping nextInt's bound positive.
		int time = actionSepTime() * 1000;
		if (time <= 2000) {
			time = 5000;
		}
		long delay = new Random().nextInt(time - 2000) + 2000; //至少延时2秒钟
		return delay;
	}
	
	
	/**
	 * 特殊设置
	 */
	public static boolean isSpecialInviteFriend() {
		// Each special option goes through readFlag, so only true or 1 enables it.
		return readFlag("special_invite_friend");
	}
	public static boolean isSpecialSearchFriend() {
		return readFlag("special_search_friend");
	}
	public static boolean isSpecialOpenBox() {
		return readFlag("special_open_box");
	}
	

}
