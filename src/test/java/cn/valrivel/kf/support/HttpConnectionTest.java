/*
 * Tests how serials that cannot be used are reported, both by HttpConnection.checkSerial directly
 * and by SerialNumberStore when such a serial is saved.
 */
package cn.valrivel.kf.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.config.SerialNumberStore;
import cn.valrivel.kf.model.StatusFlag;

public class HttpConnectionTest {

	@BeforeClass
	public static void setUp() {
		TestEnv.setUp();
	}

	@Test
	public void emptySerialIsReportedEmpty() {
		// Text of only spaces counts as an empty serial.
		StatusFlag status = HttpConnection.checkSerial("  ");
		assertFalse(status.active);
		assertEquals("序列号为空！", status.message);
	}

	@Test
	public void serialThatDoesNotDecryptIsUnusableAndStoredAsTyped() {
		// a whole DES block of hex that is no serial: decrypting it fails
		StatusFlag status = HttpConnection.checkSerial("0123456789abcdef");
		assertFalse(status.active);
		assertEquals("序列号不可用！（错误码：1）", status.message);

		String before = SerialNumberStore.getSerial();
		try {
			// The serial is saved with its surrounding spaces; the cached status is still the
			// decrypt failure, and no user config comes of it.
			SerialNumberStore.saveSerial(" 0123456789abcdef ");
			assertFalse(SerialNumberStore.getCache().active);
			assertEquals("序列号不可用！（错误码：1）", SerialNumberStore.getCache().message);
			assertNull(SerialNumberStore.getUserConfig());
		} finally {
			// The serial stored before the test is put back even when an assertion fails, so later
			// tests see it unchanged.
			SerialNumberStore.saveSerial(before);
		}
	}
}
