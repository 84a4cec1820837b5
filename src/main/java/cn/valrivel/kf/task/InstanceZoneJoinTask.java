/*
 * Sends a join request for the given team id, which is appended to the request path, and on a
 * parsed answer logs the member count read from oTeam.nMember. A null from parseAnswer ends
 * handling without logging, and the session is used only for its display name.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 加入探索迷宫的队伍
 * 
 */
public final class InstanceZoneJoinTask extends HttpTask {
	private static final Log log = LogFactory.getLog(InstanceZoneJoinTask.class);
	private UserAccount session;
	private String teamId;

	public InstanceZoneJoinTask(UserAccount session, String teamId) {
		path = ("instancezone/join?id=" + teamId);
		this.session = session;
		this.teamId = teamId;
	}

	@Override
	public final void handleResult(String result) {
		// The team id is also part of the label given to parseAnswer, so its messages name the
		// team being joined.
		MorphDynaBean root = parseAnswer(result, "加入探索队伍[" + teamId + "]");
		if (root == null) {
			return;
		}
		log.info("+++++ 我[" + session.getDisplayName() + "]加入了探索队伍[" + teamId + "]，队伍人数：" + JsonUtils.getInt(root, "oTeam.nMember", 0));
	}
}
