package cn.valrivel.kf.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.model.ScoreItem;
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
	public void siteClassByRegistryElseByFormhash() {
		assertSame(ManyouInviteAction.class, GameData.siteClass("happygougou"));
		assertSame(RenrenLoginAction.class, GameData.siteClass("renren"));
		assertSame(DiscuzLoginAction.class, GameData.siteClass("discuz"));
		assertSame(ManyouLoginAction.class, GameData.siteClass("manyou"));
		assertEquals(-1, GameData.prefixIndexOf("nosuchsite"));
	}

	@Test
	public void unknownIdsFallBackToTheId() {
		ScoreItem skill = GameData.getSkill("999");
		assertEquals(999, skill.kind);
		assertEquals("999", skill.title);
		assertEquals("未知技能，待添加！", skill.detail);
		assertEquals("77", GameData.getArm("77").name);
		assertEquals("88", GameData.taskName("88"));
		assertEquals("42", GameData.zoneName("42"));
		assertNull(GameData.getPets().get("88"));
	}
}
