/*
 * Stores user accounts in conf/userinfo.properties under the application directory, one property
 * per account, keyed as the prefix, an underscore, then the Base64 of the user name's GBK bytes; a
 * password that is not blank is stored as DesCipher output. The constructor loads the file once.
 * listUsers and listUserItems scan the keys and decode the names, while getValue, setValue and
 * removeValue rebuild the same key from a prefix and a plain name. Auto-save is off, so setValue
 * and removeValue write the file themselves through saveConfig.
 */
package cn.valrivel.kf.config;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.AppUtils;
import cn.valrivel.kf.support.DesCipher;

import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserInfoStore {
	private static final Log log = LogFactory.getLog(UserInfoStore.class);

	/**
	 * Loaded once in the constructor and shared by every method, so a reader sees its own earlier
	 * writes without reloading.
	 */
	private PropertiesConfiguration config;

	public UserInfoStore() {
		config = loadConfig();
	}

	/**
	 * A missing or unreadable file is logged as fatal and rethrown unchecked, so construction
	 * fails instead of leaving config null.
	 */
	private static PropertiesConfiguration loadConfig() {
		PropertiesConfiguration result = null;
		try {
			result = new PropertiesConfiguration(AppUtils.getAppDir()
					+ "conf/userinfo.properties");
			result.setAutoSave(false);
			result.setEncoding("utf-8");
		} catch (Exception e) {
			log.fatal(e.getMessage() + AppUtils.getAppDir()
					+ "conf/userinfo.properties", e);
			throw new RuntimeException(e.getMessage()
					+ AppUtils.getAppDir() + "conf/userinfo.properties", e);
		}
		return result;
	}

	/**
	 * 用户列表
	 * 
	 * @return
	 */
	public final List listUsers() {
		DesCipher decrypter = null;
		try {
			// If construction fails, the decrypter stays null, the decrypt call below fails inside
			// its empty catch, and the password is listed as stored.
			decrypter = new DesCipher();
		} catch (Exception e) {
			decrypter = null;
		}
		List accountList = new ArrayList();
		Iterator itr = config.getKeys();
		while (itr.hasNext()) {
			String propName = (String) itr.next();
			// Keys without an underscore are skipped, and so are keys whose prefix
			// GameData.hasPrefix rejects.
			if (propName.contains("_")) {
				String prefix = "";
				int sep = propName.indexOf("_");
				prefix = propName.substring(0, sep);
				if (GameData.hasPrefix(prefix)) {
					String userName = "";
					String pwd = "";

					// Everything after the first underscore is the encoded name; Base64 output
					// never contains an underscore.
					userName = propName.substring(sep + 1);
					try {
						// A key that appears more than once yields a List, so the String cast
						// throws ClassCastException and the catch takes over.
						pwd = (String) config.getProperty(propName);
					} catch (Exception conversionErr) {
						// 同名键出现多次时取第一个值
						List pwdList = (List) config.getProperty(propName);
						pwd = (String) pwdList.get(0);
					}
					userName = decodeBase64(userName);
					if (!StringUtils.isBlank(pwd))
						try {
							pwd = decrypter.decrypt(pwd);
						} catch (Exception e) {
						}
					UserAccount user = new UserAccount(prefix, userName, pwd);
					accountList.add(user);
				}
			}
		}

		return accountList;
	}

	/**
	 * 指定城市的用户列表
	 * 
	 * @param cityTag
	 * @return
	 */
	public final List listUserItems(String cityTag) {
		List userList = new ArrayList();

		Iterator keyIterator = config.getKeys();
		while (keyIterator.hasNext()) {
			String key = (String) keyIterator.next();
			// 与listUsers一样跳过不含"_"的键
			if (!key.contains("_"))
				continue;
			// split keeps only the segment between the first and second underscore, e.g. "p_abc_d"
			// gives "abc", while listUsers would take "abc_d".
			String[] items = key.split("_");
			String prefix = items[0];
			String userName = items[1];
			userName = decodeBase64(userName);
			if (cityTag.equals(prefix))
				userList.add(userName);
		}
		return userList;
	}

	public final String getValue(String prefix, String userName) {
		// The name must be encoded the same way setValue encoded it, or the key will not match.
		userName = encodeBase64(userName);
		String pwd = "";

		// An absent key gives "", which is returned without decrypting, as is any blank value.
		pwd = config.getString(prefix + "_" + userName, "");
		if (!StringUtils.isBlank(pwd)) {
			try {
				DesCipher decrypter = new DesCipher();
				return decrypter.decrypt(pwd);
			} catch (Exception e) {
				return pwd;
			}
		}

		return pwd;
	}

	public final void setValue(String prefix, String userName, String pwd) {
		userName = encodeBase64(userName);
		// Blank passwords, and passwords whose encryption fails, are stored as given.
		if (!StringUtils.isBlank(pwd))
			try {
				DesCipher encrypter = new DesCipher();
				pwd = encrypter.encrypt(pwd);
			} catch (Exception e) {
			}
		// Replaces any earlier values under the key, so a duplicated key collapses to one value.
		config.setProperty(prefix + "_" + userName, pwd);
		saveConfig();
	}

	public final void removeValue(String prefix, String userName) {
		userName = encodeBase64(userName);
		config.clearProperty(prefix + "_" + userName);
		saveConfig();
	}

	/**
	 * Any failure, including a null value, is logged and the input is returned unchanged.
	 */
	private static String encodeBase64(String value) {
		try {
			return Base64.encode(value.getBytes("GBK"));
		} catch (Exception e) {
			log.info("Base64Encode", e);
		}
		return value;
	}

	/**
	 * Input that does not decode is returned as it is, so plain-text names in the file still list.
	 */
	private static String decodeBase64(String value) {
		try {
			return new String(Base64.decode(value), "GBK");
		} catch (Exception e) {
			log.info("Base64Decode", e);
		}
		return value;
	}

	/**
	 * 保存用户信息配置
	 */
	private void saveConfig() {
		try {
			// Failures are only logged, so the caller's in-memory change stays even when the file
			// was not written.
			config.save();
		} catch (ConfigurationException e) {
			log.error("+++++ 保存用户信息失败！", e);
		}
	}

}
