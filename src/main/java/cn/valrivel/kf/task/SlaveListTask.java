/*
 * Fetches slave/list and replaces session.helpers with a new list built from oSlaves.list, turning
 * each entry into a UserAccount whose master is the session. A null from parseAnswer keeps the
 * previous list.
 */
package cn.valrivel.kf.task;

import java.util.ArrayList;
import java.util.List;

import net.sf.ezmorph.bean.MorphDynaBean;


import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 查看我的助手
 * 
 */
public final class SlaveListTask extends HttpTask {
	private UserAccount session;

	public SlaveListTask(UserAccount session) {
		path = "slave/list";
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "查看助手");
		if (root == null) {
			return;
		}
		List<UserAccount> helpers = new ArrayList<UserAccount>();
		List<MorphDynaBean> list = JsonUtils.getList(root, "oSlaves.list");
		for (MorphDynaBean entry : list) {
			// Each helper inherits the session's prefix and prefixIndex, and its vsid serves as
			// both userId and name.
			UserAccount helper = new UserAccount();
			helper.prefix = session.prefix;
			helper.prefixIndex = session.prefixIndex;
			helper.userId = JsonUtils.getString(entry, "vsid", "");
			helper.name = helper.userId;
			helper.nickname = JsonUtils.getString(entry, "szNickname", "");
			helper.level = JsonUtils.getInt(entry, "nLevel", 0);
			helper.master = session;
			helpers.add(helper);
		}
		session.helpers = helpers;
	}
}
