/*
 * Reads the user/show answer into the session's search state, search target, rest count and rest
 * status, and rebuilds the resting friend from the oShow.oGuest block. With logState set it also
 * logs one line chosen by the search state. A null from parseAnswer leaves the session untouched.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 查看我的状态：探索任务、在我家休息的朋友、我的休息
 * 
 */
public final class ShowTask extends HttpTask {
	private static final Log log = LogFactory.getLog(ShowTask.class);
	private UserAccount session;
	/**
	 * Set only through the two-argument constructor; the one-argument form passes false, so
	 * nothing is logged.
	 */
	private boolean logState;

	public ShowTask(UserAccount session) {
		this(session, false);
	}

	public ShowTask(UserAccount session, boolean logState) {
		path = "user/show";
		this.session = session;
		this.logState = logState;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "查看状态");
		if (root == null) {
			return;
		}
		session.searchState = JsonUtils.getInt(root, "oShow.nSearch", 0);
		session.searchTarget = JsonUtils.getString(root, "oShow.szTask", "");
		session.restCount = JsonUtils.getInt(root, "oShow.nRest", 0);
		session.restStatus = JsonUtils.getInt(root, "oShow.nRestStatus", 0);
		String guest = JsonUtils.getString(root, "oShow.oGuest.vsid", "");
		// A blank guest vsid clears restingFriend, so a friend found by an earlier call does not
		// linger.
		if (StringUtils.isBlank(guest)) {
			session.restingFriend = null;
		} else {
			// The friend copies the session's prefix and prefixIndex and uses the guest vsid as
			// both userId and name.
			UserAccount friend = new UserAccount();
			friend.prefix = session.prefix;
			friend.prefixIndex = session.prefixIndex;
			friend.userId = guest;
			friend.name = guest;
			friend.nickname = JsonUtils.getString(root, "oShow.oGuest.szNickname", "");
			session.restingFriend = friend;
		}
		if (logState) {
			// States 1, 2 and 3 each get their own message; any other value, including the 0
			// fallback passed for oShow.nSearch, logs that exploring is not possible.
			switch (session.searchState) {
			case 1:
				log.info("+++++ 我[" + session.getDisplayName() + "]今天的探索任务已经做完了");
				break;
			case 2:
				log.info("+++++ 我[" + session.getDisplayName() + "]可以开始新的探索任务");
				break;
			case 3:
				log.info("+++++ 我[" + session.getDisplayName() + "]正在进行探索任务[" + GameData.taskName(session.searchTarget) + "]");
				break;
			default:
				log.info("+++++ 我[" + session.getDisplayName() + "]不能进行探索任务");
				break;
			}
		}
	}
}
