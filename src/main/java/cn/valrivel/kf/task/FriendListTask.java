/*
 * Fetches the friend list and replaces the account's friends with a new list built from the reply.
 * Each friend gets level, basin values, rest status and, if present, a master. setLogFriends turns
 * on a per-friend log line.
 */
package cn.valrivel.kf.task;

import java.util.ArrayList;
import java.util.List;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 查看朋友列表
 * 
 */
public final class FriendListTask extends HttpTask {
	private static final Log log = LogFactory.getLog(FriendListTask.class);
	private UserAccount session;
	/**
	 * Defaults to false, so only the friend count is logged unless setLogFriends(true) is called
	 * before execute.
	 */
	private boolean logFriends;

	public FriendListTask(UserAccount session) {
		path = "friend/list";
		this.session = session;
	}

	public final void setLogFriends(boolean logFriends) {
		this.logFriends = logFriends;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "查看朋友列表");
		// On failure the account keeps its earlier friend list, because session.friends is
		// assigned only after a successful parse.
		if (root == null) {
			return;
		}
		// A new list is filled and then swapped in whole, so readers of session.friends never see
		// a half-built list.
		List<UserAccount> friends = new ArrayList<UserAccount>();
		List<MorphDynaBean> list = JsonUtils.getList(root, "oFriends.list");
		for (MorphDynaBean entry : list) {
			UserAccount friend = new UserAccount();
			friend.prefix = session.prefix;
			friend.prefixIndex = session.prefixIndex;
			friend.userId = JsonUtils.getString(entry, "vsid", "");
			// Using the vsid as the name gives getDisplayName a value when the nickname is blank.
			friend.name = friend.userId;
			friend.nickname = JsonUtils.getString(entry, "szNickname", "");
			friend.level = JsonUtils.getInt(entry, "nLevel", 0);
			// Missing basin experience, basin honour and rest status default to 0.
			friend.basinExp = JsonUtils.getInt(entry, "nBasinExp", 0);
			friend.basinHonor = JsonUtils.getInt(entry, "nBasinHonor", 0);
			friend.restStatus = JsonUtils.getInt(entry, "nRestStatus", 0);
			// 朋友的主人（朋友是别人的助手时）
			String master = JsonUtils.getString(entry, "szMaster", "");
			// The master is created only for a non-blank szMaster and holds just a userId, with no
			// name, prefix or other fields.
			if (StringUtils.isNotBlank(master)) {
				friend.master = new UserAccount();
				friend.master.userId = master;
			}
			friends.add(friend);
			if (logFriends) {
				log.info("+++++ 朋友[" + friend.getDisplayName() + "] 级[" + friend.level + "] 聚宝盆经验[" + friend.basinExp + "]荣誉[" + friend.basinHonor + "]");
			}
		}
		// An empty reply list still replaces the old friends, leaving the account with zero
		// friends.
		session.friends = friends;
		log.info("+++++ 我[" + session.getDisplayName() + "]的朋友个数为[" + friends.size() + "]...");
	}
}
