/*
 * Loads the announcement when constructed and keeps it in static fields that the static getters
 * read. It tries the versioned config URL first and the general one second. If both fail, it
 * stores a fixed error text and no link. A non-blank "patch" value becomes the link, and the text
 * is then wrapped in an anchor tag.
 */
package cn.valrivel.kf.task;

import java.net.URL;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;

/**
 * 读取公告信息（text=公告文字，patch=更新包地址）
 * 先读本版本的公告，读不到时读通用公告；公告带有更新包地址时，公告文字作为下载链接
 */
public class AnnouncementLoader {
	private static Log log = LogFactory.getLog(AnnouncementLoader.class);

	private static String text = "";

	private static String link = null;

	public AnnouncementLoader() {
		PropertiesConfiguration notice = read(GameData.versionedConfigUrl());
		if (notice == null) {
			notice = read(GameData.configFileUrl());
		}
		if (notice == null) {
			text = "无法读取公告信息！";
			link = null;
			return;
		}
		// A blank or missing patch value becomes null, so getLink never returns an empty string.
		link = StringUtils.trimToNull(notice.getString("patch"));
		String message = notice.getString("text", "");
		// The anchor is added only when a patch link exists, for example "New version" becomes
		// "<a>New version</a>".
		text = link == null ? message : "<a>" + message + "</a>";
	}

	private static PropertiesConfiguration read(String url) {
		try {
			PropertiesConfiguration notice = new PropertiesConfiguration();
			// With delimiter parsing off, commas in the announcement text stay part of one string
			// instead of splitting it into a list.
			notice.setDelimiterParsingDisabled(true);
			notice.setEncoding("utf-8");
			notice.load(new URL(url));
			return notice;
		} catch (Exception e) {
			log.warn("+++++ 读取公告失败：" + url + "，" + e.getMessage());
			return null;
		}
	}

	/**
	 * 公告文字
	 */
	public static String getText() {
		return text;
	}

	/**
	 * 更新包地址，没有时为null
	 */
	public static String getLink() {
		return link;
	}
}
