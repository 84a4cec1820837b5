package cn.valrivel.kf.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.apache.commons.configuration.XMLConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.RankedItem;
import cn.valrivel.kf.model.ScoreItem;
import cn.valrivel.kf.model.Tally;
import cn.valrivel.kf.site.action.DiscuzLoginAction;
import cn.valrivel.kf.site.action.ManyouInviteAction;
import cn.valrivel.kf.site.action.ManyouLoginAction;
import cn.valrivel.kf.site.action.RenrenLoginAction;

public class GameDataTest {

	@BeforeClass
	public static void setUp() {
		TestEnv.setUp();
	}

	@Test
	public void sitesComeFromConfThroughGougouXml() {
		assertEquals(4, GameData.getSiteNames().size());
		int discuz = GameData.prefixIndexOf("discuz");
		assertEquals("discuz", GameData.prefix(discuz));
		assertEquals("论坛站", GameData.siteName(discuz));
		assertEquals("http://localhost:18080/api/", GameData.apiUrl(discuz));
		assertEquals("GBK", GameData.encodeUrl(discuz));
		assertEquals("http://localhost:18080/site/discuz/formhash", GameData.formhashUrl(discuz));
		assertNull(GameData.formhashUrl(GameData.prefixIndexOf("manyou")));
		assertEquals(-1, GameData.prefixIndexOf("nosuchsite"));
		assertFalse(GameData.hasPrefix("nosuchsite"));
	}

	@Test
	public void siteClassByRegistryElseByFormhash() {
		assertSame(ManyouInviteAction.class, GameData.siteClass("happygougou"));
		assertSame(RenrenLoginAction.class, GameData.siteClass("renren"));
		assertSame(DiscuzLoginAction.class, GameData.siteClass("discuz"));
		assertSame(ManyouLoginAction.class, GameData.siteClass("manyou"));
	}

	@Test
	public void tasksZonesAndToursAsKeyValuePairs() {
		JsonUtils first = (JsonUtils) GameData.getTasks().get(0);
		assertEquals("1", first.key);
		assertEquals("寻找宝藏", first.value);
		assertEquals(3, GameData.getZones().size());
		assertEquals("中级迷宫", GameData.zoneName("2"));
		assertEquals("西域", GameData.tourAreaName("3"));
		assertEquals("黑风寨主", GameData.guildBossName("2"));
		// an id that conf does not know is shown as itself
		assertEquals("42", GameData.zoneName("42"));
	}

	@Test
	public void runSettingsAreThoseOfRunConf() throws Exception {
		XMLConfiguration shipped = new XMLConfiguration(new File("conf/run-conf.xml"));
		assertEquals(shipped.getInt("thread_count"), GameData.threadCount());
		// 1800 in run-conf.xml, not GameData's own default of 3600
		assertEquals(shipped.getInt("insperctor_time"), GameData.inspectorTime());
		assertEquals(shipped.getInt("action_sep_time"), GameData.actionSepTime());
		assertEquals("1".equals(shipped.getString("auto_run")), GameData.isAutoRun());
	}

	@Test
	public void namesFromConfReachTheShownFields() {
		ScoreItem skill = GameData.getSkill("2");
		assertEquals(2, skill.kind);
		assertEquals("连环掌", skill.title);
		assertEquals("连续攻击两次", skill.detail);
		RankedItem arm = GameData.getArm("2");
		assertEquals(2, arm.rank);
		assertEquals("铁刀", arm.name);
		assertEquals("小黄狗", ((Tally) GameData.getPets().get("1")).label);
		assertEquals("高昌迷宫", GameData.taskName("2"));
	}

	@Test
	public void unknownIdsFallBackToTheId() {
		ScoreItem skill = GameData.getSkill("999");
		assertEquals(999, skill.kind);
		assertEquals("999", skill.title);
		assertEquals("未知技能，待添加！", skill.detail);
		assertEquals("77", GameData.getArm("77").name);
		assertEquals("88", GameData.taskName("88"));
		assertNull(GameData.getPets().get("88"));
	}
}
