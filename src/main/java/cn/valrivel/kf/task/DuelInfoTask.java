package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 查看竞技场信息
 * 
 */
public final class DuelInfoTask extends HttpTask {
	private static final Log log = LogFactory.getLog(DuelInfoTask.class);
	private UserAccount user;

	public DuelInfoTask(UserAccount user) {
		path = ("fight/info?vsid=" + user.userId);
		this.user = user;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = JsonUtils.parseBean(result);
		int code = JsonUtils.getInt(root, "nCode", -1);
		if (code != 0) {
			log.info("+++++ 查看[" + user.getDisplayName() + "]的竞技场信息失败：" + code + "," + JsonUtils.getString(root, "szMsg", ""));
			return;
		}
		Object info = JsonUtils.getProperty(root, "oUser");
		user.nickname = JsonUtils.getString(info, "szNickname", user.nickname);
		user.serverName = JsonUtils.getString(info, "szServer", "");
		user.level = JsonUtils.getInt(info, "nLevel", 0);
		user.points = JsonUtils.getInt(info, "nLife", 0);
		user.goldScore = JsonUtils.getInt(info, "nStrength", 0);
		user.expScore = JsonUtils.getInt(info, "nAgility", 0);
		user.bonusScore = JsonUtils.getInt(info, "nSpeed", 0);
		user.wins = JsonUtils.getInt(info, "nWin", 0);
		user.losses = JsonUtils.getInt(info, "nLose", 0);
	}
}
