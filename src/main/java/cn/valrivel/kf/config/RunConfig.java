/*
 * Holds the user's editable run settings in an XML file under the application directory, loaded
 * separately for each instance. Getters fall back to fixed defaults when a key is missing. Setters
 * change only the in-memory copy, so save() must be called to write changes to the file.
 */
package cn.valrivel.kf.config;

import cn.valrivel.kf.support.AppUtils;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 运行设置
 */
public class RunConfig {
	
	private static final Log log = LogFactory.getLog(RunConfig.class);
	private XMLConfiguration config = loadRunConfig();
	private static XMLConfiguration loadRunConfig(){
		try {
			// Giving the constructor a file name loads that file at once, so a missing or
			// malformed file makes construction fail with a RuntimeException that wraps the cause.
			XMLConfiguration c = new XMLConfiguration(new StringBuilder().append(AppUtils.getAppDir()).append("conf/run-conf.xml").toString());
			c.setAutoSave(false);
			// Sets the character encoding used when the file is written.
			c.setEncoding("utf-8");
			return c;
		} catch (Exception e) {
			log.fatal(new StringBuilder().append(e.getMessage()).append(AppUtils.getAppDir()).append("conf/run-conf.xml").toString(), e);
			throw new RuntimeException(new StringBuilder().append(e.getMessage()).append(AppUtils.getAppDir()).append("conf/run-conf.xml").toString(), e);
		}
	}

	public final int getThreadCount() {
		return config.getInt("thread_count", 5);
	}

	public final void setThreadCount(int count) {
		config.setProperty("thread_count", count);
	}

	public final int getInspectorTime() {
		return config.getInt("insperctor_time", 1800);
	}

	public final void setInspectorTime(int time) {
		config.setProperty("insperctor_time", time);
	}

	public final boolean isAutoRun() {
		String str = config.getString("auto_run");
		return "true".equalsIgnoreCase(str) || "1".equals(str);
	}

	public final void setAutoRun(boolean autoRun) {
		// Stores 1 or 0, both of which isAutoRun reads back correctly.
		config.setProperty("auto_run", (autoRun ? "1" : "0"));
	}

	public final int getActionSepTime() {
		return config.getInt("action_sep_time", 5);
	}

	public final void setActionSepTime(int time) {
		config.setProperty("action_sep_time", time);
	}

	public final void save() {
		try {
			config.save();
		} catch (ConfigurationException e) {
			// The checked wrapper escapes save() undeclared, because the cast inside sneakyThrow
			// is unchecked.
			throw sneakyThrow(new Exception("保存运行设置信息失败", e));
		}
	}
	
	/**
	 * The RuntimeException return type only lets callers write throw sneakyThrow(...); the method
	 * always throws before it could return.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {throw (T) throwable;}

}
