/*
 * Tests GameData's lookups against the conf/ copy made by TestEnv: which action class each site
 * prefix maps to, what unknown ids fall back to, and whether the prefix index, built on first use,
 * gives the same answer to threads that ask for it at once.
 */
package cn.valrivel.kf.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
		// happygougou maps to the invite action rather than to a login action.
		assertSame(ManyouInviteAction.class, GameData.siteClass("happygougou"));
		assertSame(RenrenLoginAction.class, GameData.siteClass("renren"));
		assertSame(DiscuzLoginAction.class, GameData.siteClass("discuz"));
		assertSame(ManyouLoginAction.class, GameData.siteClass("manyou"));
		// A prefix that is not known gives -1 instead of an exception.
		assertEquals(-1, GameData.prefixIndexOf("nosuchsite"));
	}

	@Test
	public void unknownIdsFallBackToTheId() {
		// An unknown skill id gives a made-up ScoreItem: kind parsed from the id, title the id
		// itself, and a fixed detail text.
		ScoreItem skill = GameData.getSkill("999");
		assertEquals(999, skill.kind);
		assertEquals("999", skill.title);
		assertEquals("未知技能，待添加！", skill.detail);
		assertEquals("77", GameData.getArm("77").name);
		assertEquals("88", GameData.taskName("88"));
		assertEquals("42", GameData.zoneName("42"));
		// Pets, unlike the other lookups, give null for an unknown id.
		assertNull(GameData.getPets().get("88"));
	}

	/** Accounts made on several threads at once each find their site while the index is built. */
	@Test
	public void prefixIndexBuiltWhileOthersReadItIsWholeForEach() throws Exception {
		// Reflection reaches the private static prefixIndex field so that each round can clear it.
		Field index = GameData.class.getDeclaredField("prefixIndex");
		index.setAccessible(true);
		final int threads = 8;
		ExecutorService pool = Executors.newFixedThreadPool(threads);
		try {
			for (int round = 0; round < 50; round++) {
				// With the field null, the next prefixIndexOf call has to build the index again.
				index.set(null, null);
				// The barrier releases all eight threads together, so they race on that rebuild.
				final CyclicBarrier start = new CyclicBarrier(threads);
				List<Future<Integer>> found = new ArrayList<Future<Integer>>();
				for (int i = 0; i < threads; i++) {
					found.add(pool.submit(new Callable<Integer>() {
						public Integer call() throws Exception {
							start.await();
							return GameData.prefixIndexOf("manyou");
						}
					}));
				}
				// Every thread must get 3, the index of manyou, in each of the 50 rounds.
				for (Future<Integer> f : found)
					assertEquals(3, f.get().intValue());
			}
		} finally {
			pool.shutdown();
		}
	}
}
