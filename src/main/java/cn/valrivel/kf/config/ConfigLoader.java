/*
 * Reads the application's XML settings once, when the class is initialised, and answers lookups by
 * key through static methods. GameData reads its game and site settings through these lookups.
 */
package cn.valrivel.kf.config;

import cn.valrivel.kf.support.AppUtils;

import java.util.Collections;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 配置加载
 */
public class ConfigLoader {
	
	private final static Log LOG = LogFactory.getLog(ConfigLoader.class);
	/**
	 * Built during class initialisation, so a load failure surfaces as ExceptionInInitializerError
	 * on first use of the class.
	 */
	private static final Configuration config = loadConfiguration();
	
	
	//根据配置文件加载配置
	private static Configuration loadConfiguration() {
		ConfigurationFactory factory = new ConfigurationFactory();
		String configUrl = new StringBuilder().append(AppUtils.getConfDir()).append("gougou.xml").toString();
		try {
			factory.setConfigurationFileName(configUrl);
			return factory.getConfiguration();
		} catch (Exception e) {
			// Both the log entry and the thrown exception append the file path to the cause's
			// message.
			LOG.fatal(new StringBuilder().append(e.getMessage()).append(configUrl).toString(), e);
			throw new RuntimeException(new StringBuilder().append(e.getMessage()).append(configUrl).toString(), e);
		}
	}
	
	public static String getString(String key) {
		return config.getString(key);
	}
	public static int getInt(String key, int defaultValue) {
		return config.getInt(key, defaultValue);
	}
	public static List getList(String key) {
		// An absent key yields an empty list rather than null, so callers can loop without a null
		// check.
		return config.getList(key, Collections.emptyList());
	}
	

}
