/*
 * Creates an exploration team for a maze zone and stores the new team id on the account.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 创建探索迷宫的队伍
 * 
 */
public final class InstanceZoneCreateTask extends HttpTask {
	private static final Log log = LogFactory.getLog(InstanceZoneCreateTask.class);
	private UserAccount session;
	private int zone;

	/**
	 * show为真时在朋友的动态中显示创建的队伍
	 */
	public InstanceZoneCreateTask(UserAccount session, int zone, boolean show) {
		// The boolean is sent as 1 or 0; for example, zone 3 shown gives
		// "instancezone/create?id=3&show=1".
		path = ("instancezone/create?id=" + zone + "&show=" + (show ? 1 : 0));
		this.session = session;
		this.zone = zone;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "创建探索队伍");
		if (root == null) {
			return;
		}
		// A reply without a team id stores an empty string, not null, which differs from how
		// PageParser clears teamId.
		session.teamId = JsonUtils.getString(root, "oTeam.id", "");
		// The zone number is turned into a string because zoneName looks zones up by string key.
		log.info("+++++ 我[" + session.getDisplayName() + "]创建了迷宫[" + GameData.zoneName(zone + "") + "]的探索队伍[" + session.teamId + "]");
	}
}
