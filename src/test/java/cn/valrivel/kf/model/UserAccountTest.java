package cn.valrivel.kf.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.valrivel.kf.TestEnv;

public class UserAccountTest {

	private static UserAccount opponent(int gold, int exp, int bonus, int wins, int losses) {
		TestEnv.setUp();
		UserAccount a = new UserAccount("happygougou", "op" + gold + exp + bonus + wins);
		a.serverName = "s1";
		a.level = 25;
		a.strength = gold;
		a.agility = exp;
		a.speed = bonus;
		a.wins = wins;
		a.losses = losses;
		return a;
	}

	/** The fight's opponents are ranked one way round: both win rates count, equal scores tie. */
	@Test
	public void opponentsRankTheSameWhicheverSideCompares() {
		UserAccount strong = opponent(10, 10, 1, 9, 1);
		UserAccount weak = opponent(5, 5, 5, 1, 9);
		assertEquals(1, strong.compareTo(weak));
		assertEquals(-1, weak.compareTo(strong));

		UserAccount twin = opponent(10, 10, 1, 2, 2);
		assertEquals(0, strong.compareTo(twin));
		assertEquals(0, twin.compareTo(strong));
		assertEquals(0, strong.compareTo(strong));
	}

	/** Level 1 has gained no levels, so the growth figures of the profile are 0. */
	@Test
	public void growthAtLevelOneIsZero() {
		UserAccount a = opponent(20, 20, 20, 0, 0);
		a.life = 200;
		a.level = 1;
		assertEquals(0.0, a.getGrowthRatio(), 0);
		assertEquals(0.0, a.getLifeGrowthRatio(), 0);
	}
}
