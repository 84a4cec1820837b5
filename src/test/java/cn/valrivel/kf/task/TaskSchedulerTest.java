/*
 * Runs the scheduler over two logged-in accounts and one the site refuses, then checks each
 * account's status text. Also checks that a removal with purge forgets the saved password and a
 * plain removal keeps it.
 */
package cn.valrivel.kf.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import cn.valrivel.kf.config.UserInfoStore;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.registry.UserRegistry;

public class TaskSchedulerTest {

	@Test(timeout = 180000)
	public void runsTheAccountsAndMarksSuccessOrFailure() throws Exception {
		UserAccount a = GameLogin.account("sched_a");
		UserAccount b = GameLogin.account("sched_b");
		// no game session: the scheduler logs it in, and the site refuses it
		UserAccount bad = new UserAccount("happygougou", "sched_nobody", "wrong");
		UserRegistry.addUser(bad);
		TaskScheduler.activeUsers.add(a);
		TaskScheduler.activeUsers.add(b);
		TaskScheduler.activeUsers.add(bad);
		TaskScheduler.startScheduler();
		try {
			// Polls every 200 ms. If a status never reaches 3, the 180 s test timeout ends the
			// wait, and finally stops the scheduler in either case.
			while (a.status < 3 || b.status < 3 || bad.status < 3)
				Thread.sleep(200);
		} finally {
			TaskScheduler.shutdownScheduler();
		}
		assertEquals("成功", a.getStatusText());
		assertEquals("成功", b.getStatusText());
		assertEquals("失败", bad.getStatusText());
	}

	@Test
	public void purgeForgetsTheSavedPassword() {
		UserAccount kept = GameLogin.account("remove_a");
		UserAccount purged = GameLogin.account("remove_b");
		UserInfoStore store = new UserInfoStore();
		store.setValue(kept.prefix, kept.name, "pw1");
		store.setValue(purged.prefix, purged.name, "pw2");
		TaskScheduler.activeUsers.add(kept);
		TaskScheduler.activeUsers.add(purged);

		TaskScheduler.removeUser(kept, false);
		TaskScheduler.removeUser(purged, true);

		assertFalse(TaskScheduler.activeUsers.contains(purged));
		assertNull(UserRegistry.findUser(purged.key));
		// Fresh stores read back what the removals left: the kept password survives, and the
		// purged one reads as an empty string.
		assertEquals("pw1", new UserInfoStore().getValue(kept.prefix, kept.name));
		assertEquals("", new UserInfoStore().getValue(purged.prefix, purged.name));
	}
}
