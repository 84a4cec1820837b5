/*
 * Binds an unknown key and user on the first site and expects the answer to name both and say 不存在.
 */
package cn.valrivel.kf.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.config.GameData;

public class BindTaskTest {

	@Test
	public void registrationServerRefusesTheBinding() {
		TestEnv.setUp();
		String answer = BindTask.bind("0123456789abcdef", "tester", GameData.prefix(0));
		assertTrue(answer, answer.contains("0123456789abcdef") && answer.contains("tester") && answer.contains("不存在"));
	}
}
