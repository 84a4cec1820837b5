/*
 * Tests per-account settings files and the stored account list. SessionHolder.toAccountState makes
 * one settings file per name and site from the template and hands back one UserConfig per account;
 * UserInfoStore keeps passwords without storing them as typed, lists only accounts of known sites
 * and forgets removed ones.
 */
package cn.valrivel.kf.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.AppUtils;
import cn.valrivel.kf.support.SessionHolder;

public class UserConfigTest {

	@BeforeClass
	public static void setUp() {
		TestEnv.setUp();
	}

	@Test
	public void settingsFileIsMadeFromTheTemplateUnderNameAndSite() {
		UserAccount renren = new UserAccount("renren", "配置甲", "pw");
		UserConfig state = SessionHolder.toAccountState(renren);
		// The file lives at conf dir, then the account name, then the site prefix plus ".txt".
		File file = new File(AppUtils.getConfDir() + "配置甲" + File.separator + "renren.txt");
		assertTrue(file.isFile());
		// auto_fight on and search task 3 come from the template, since nothing else has written
		// this file.
		assertTrue(state.isEnabled("auto_fight"));
		assertEquals("3", state.getSearchTaskId());
		// A second UserAccount with the same site and name, even without a password, gets back the
		// very same UserConfig.
		assertSame(state, SessionHolder.toAccountState(new UserAccount("renren", "配置甲")));

		// the same name on another site has its own file
		UserConfig other = SessionHolder.toAccountState(new UserAccount("discuz", "配置甲"));
		assertNotSame(state, other);
		assertTrue(new File(file.getParentFile(), "discuz.txt").isFile());
	}

	@Test
	public void savedFlagsStayWithTheirAccount() throws Exception {
		UserConfig state = SessionHolder.toAccountState(new UserAccount("manyou", "配置乙"));
		state.setFlag("auto_fight", false);
		state.save();
		PropertiesConfiguration file = new PropertiesConfiguration(AppUtils.getConfDir() + "配置乙/manyou.txt");
		// A false flag is written to the file as "0".
		assertEquals("0", file.getString("auto_fight"));
		assertFalse(SessionHolder.toAccountState(new UserAccount("manyou", "配置乙")).isEnabled("auto_fight"));
		// Another name has its own file and keeps the template's value.
		assertTrue(SessionHolder.toAccountState(new UserAccount("manyou", "配置丙")).isEnabled("auto_fight"));
	}

	/** A settings file written by hand in GBK gives its names back from the first read. */
	@Test
	public void handWrittenGbkNamesAreReadAsWritten() throws Exception {
		File file = new File(AppUtils.getConfDir() + "配置丁" + File.separator + "renren.txt");
		// The file is written before the first toAccountState for this name, so the config has to
		// read the existing GBK file.
		FileUtils.writeStringToFile(file, "rest_list=擂台客丙,擂台客丁\n", "GBK");
		UserConfig state = SessionHolder.toAccountState(new UserAccount("renren", "配置丁"));
		assertTrue(state.isRest("擂台客丙"));
		assertTrue(state.isRest("擂台客丁"));
	}

	@Test
	public void storedAccountsOfKnownSitesAreListedWithTheirPassword() throws Exception {
		UserInfoStore store = new UserInfoStore();
		store.setValue("discuz", "名单丁", "secret1");
		// "nosite" is no known prefix: the account is stored but must not be listed.
		store.setValue("nosite", "名单戊", "secret2");
		PropertiesConfiguration raw = new PropertiesConfiguration(AppUtils.getConfDir() + "userinfo.properties");
		// No stored value may equal the password as it was typed.
		for (Iterator it = raw.getKeys(); it.hasNext();) {
			assertFalse("secret1".equals(raw.getString((String) it.next())));
		}

		UserAccount found = null;
		// A fresh store reads back what the first one wrote.
		for (Object o : new UserInfoStore().listUsers()) {
			UserAccount a = (UserAccount) o;
			assertFalse("名单戊".equals(a.name));
			if ("名单丁".equals(a.name))
				found = a;
		}
		assertNotNull(found);
		assertEquals("secret1", found.password);
		// Each listed account carries the index of its site prefix.
		assertEquals(GameData.prefixIndexOf("discuz"), found.prefixIndex);
		assertEquals("secret1", store.getValue("discuz", "名单丁"));
		store.removeValue("discuz", "名单丁");
		// After removal the store gives the empty string, not null.
		assertEquals("", new UserInfoStore().getValue("discuz", "名单丁"));
	}
}
