/*
 * Signs the account up for a guild event, with the guild id and event type both in the query
 * string, so it is sent as a GET.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 报名公会活动
 * 
 */
public final class GuildSignPartyTask extends HttpTask {
	private static final Log log = LogFactory.getLog(GuildSignPartyTask.class);
	private UserAccount session;
	private String type;

	public GuildSignPartyTask(UserAccount session, String guildId, String type) {
		path = ("guild/sign?id=" + guildId + "&type=" + type);
		this.session = session;
		this.type = type;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "报名公会活动");
		if (root == null) {
			return;
		}
		// The type is turned into a boss name only for the log; a missing count logs 0.
		log.info("+++++ 我[" + session.getDisplayName() + "]报名了公会活动[" + GameData.guildBossName(type) + "]，报名人数：" + JsonUtils.getInt(root, "oParty.nCount", 0));
	}
}
