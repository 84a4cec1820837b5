/*
 * Reads a guild's event list and keeps the type with the most sign-ups, counting only events with
 * more than 3.
 */
package cn.valrivel.kf.task;

import java.util.List;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 查看公会活动：找出本公会报名人数超过3的活动中人数最多的
 * 
 */
public final class GuildPartyTask extends HttpTask {
	private static final Log log = LogFactory.getLog(GuildPartyTask.class);
	private UserAccount session;

	public GuildPartyTask(UserAccount session, String guildId) {
		path = ("guild/party?id=" + guildId);
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		// Cleared first, so a failed reply or no event above 3 leaves null.
		session.bestGuildEvent = null;
		MorphDynaBean root = parseAnswer(result, "查看公会活动");
		if (root == null) {
			return;
		}
		// The comparison is strict, so an event needs at least 4 sign-ups. For counts 2, 5, 5 and
		// 7, the type with 7 wins; for 5 and 5, the first 5 is kept.
		int most = 3;
		List<MorphDynaBean> list = JsonUtils.getList(root, "oParty.list");
		for (MorphDynaBean entry : list) {
			String type = JsonUtils.getString(entry, "type", "");
			int count = JsonUtils.getInt(entry, "nCount", 0);
			log.info("+++++ 公会活动[" + GameData.guildBossName(type) + "]报名人数：" + count);
			if (count > most) {
				most = count;
				session.bestGuildEvent = type;
			}
		}
	}
}
