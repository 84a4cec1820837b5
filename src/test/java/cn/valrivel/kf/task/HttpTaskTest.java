package cn.valrivel.kf.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import cn.valrivel.kf.model.UserAccount;
import standin.GameApi;

public class HttpTaskTest {

	private static final class Probe extends HttpTask {
		String result;

		Probe(String path) {
			this.path = path;
		}

		@Override
		public void handleResult(String result) {
			this.result = result;
		}
	}

	@Test
	public void retriesAFailedRequestUpToTheRetryCount() {
		UserAccount acc = GameLogin.account("http_a");
		// With retryCount 2 a load makes three calls: the first two throw and the third answers,
		// so the counter ends at 3.
		acc.retryCount = 2;
		final AtomicInteger calls = new AtomicInteger();
		GameApi.handle("test/flaky", (me, params) -> {
			if (calls.incrementAndGet() < 3)
				throw new IllegalStateException("down");
			return "{\"nCode\":0,\"szMsg\":\"" + me.name + "\"}";
		});
		Probe probe = new Probe("test/flaky");
		probe.load();
		assertEquals(3, calls.get());
		assertEquals("{\"nCode\":0,\"szMsg\":\"http_a\"}", probe.result);

		// Starting at -10, the three calls reach -7 and all of them throw, so load rethrows and
		// handleResult never runs.
		calls.set(-10);
		probe = new Probe("test/flaky");
		try {
			probe.load();
			fail("no answer after the retries");
		} catch (IllegalStateException expected) {
			assertEquals(-7, calls.get());
			assertEquals(null, probe.result);
		}
	}
}
