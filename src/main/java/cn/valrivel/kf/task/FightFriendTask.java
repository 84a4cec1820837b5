/*
 * Fetches the list of players this account can challenge and wraps each one in a new account
 * object.
 */
package cn.valrivel.kf.task;

import java.util.ArrayList;
import java.util.List;

import net.sf.ezmorph.bean.MorphDynaBean;


import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 获取可以挑战的人
 * 
 */
public final class FightFriendTask extends HttpTask {
	private UserAccount session;
	/**
	 * The list belongs to this task instance and is only appended to, so calling execute twice on
	 * one instance collects both replies.
	 */
	private List<UserAccount> friends = new ArrayList<UserAccount>();

	public FightFriendTask(UserAccount session) {
		path = "fight/friends";
		this.session = session;
	}

	public final List<UserAccount> getFriends() {
		return friends;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "获取挑战对象");
		if (root == null) {
			return;
		}
		List<MorphDynaBean> list = JsonUtils.getList(root, "oFight.list");
		for (MorphDynaBean entry : list) {
			UserAccount friend = new UserAccount();
			// Opponents share the caller's site prefix and index, so later requests about them use
			// the same API base.
			friend.prefix = session.prefix;
			friend.prefixIndex = session.prefixIndex;
			friend.userId = JsonUtils.getString(entry, "vsid", "");
			// The vsid doubles as the name, so getDisplayName has a value even when the nickname
			// is empty.
			friend.name = friend.userId;
			friend.nickname = JsonUtils.getString(entry, "szNickname", "");
			friends.add(friend);
		}
	}
}
