/*
 * Requests a user's arena profile by vsid and copies its fields into that account. readFigures
 * does the copying and can be reused with other replies that share the same field names.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;


import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 查看竞技场信息
 * 
 */
public final class DuelInfoTask extends HttpTask {
	private UserAccount user;

	public DuelInfoTask(UserAccount user) {
		path = ("fight/info?vsid=" + user.userId);
		this.user = user;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "查看[" + user.getDisplayName() + "]的竞技场信息");
		if (root == null) {
			return;
		}
		Object info = JsonUtils.getProperty(root, "oUser");
		// A missing server name is stored as an empty string.
		user.serverName = JsonUtils.getString(info, "szServer", "");
		readFigures(user, info);
	}

	/**
	 * 读取竞技场数值：昵称、等级、生命、强壮、敏捷、速度、胜负（个人信息中也有）
	 */
	static void readFigures(UserAccount user, Object info) {
		// Only the nickname keeps its current value when missing. Every numeric field is reset to
		// 0 when absent.
		user.nickname = JsonUtils.getString(info, "szNickname", user.nickname);
		user.level = JsonUtils.getInt(info, "nLevel", 0);
		user.life = JsonUtils.getInt(info, "nLife", 0);
		user.strength = JsonUtils.getInt(info, "nStrength", 0);
		user.agility = JsonUtils.getInt(info, "nAgility", 0);
		user.speed = JsonUtils.getInt(info, "nSpeed", 0);
		user.wins = JsonUtils.getInt(info, "nWin", 0);
		user.losses = JsonUtils.getInt(info, "nLose", 0);
	}
}
