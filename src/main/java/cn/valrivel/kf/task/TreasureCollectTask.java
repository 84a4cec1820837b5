/*
 * Collects the account's own basin or, when given a friend, steals from the friend's basin; the
 * constructor chooses the request path and the vsid parameter. The exp and honor gained are
 * credited to the session, while the leftover basin amounts go to whichever account owns the
 * basin.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 收取聚宝盆：朋友为空时收取自己的，否则偷取朋友的
 * 
 */
public final class TreasureCollectTask extends HttpTask {
	private static final Log log = LogFactory.getLog(TreasureCollectTask.class);
	private UserAccount session;
	private UserAccount friend;

	public TreasureCollectTask(UserAccount session, UserAccount friend) {
		// A null friend selects collect with no parameters; otherwise steal is used, with the
		// friend's userId as vsid.
		if (friend == null) {
			path = "basin/collect";
		} else {
			path = "basin/steal";
			params.put("vsid", friend.userId);
		}
		this.session = session;
		this.friend = friend;
	}

	@Override
	public final void handleResult(String result) {
		String owner = friend == null ? "我" : "好友";
		String ownerName = friend == null ? session.getDisplayName() : friend.getDisplayName();
		MorphDynaBean root = parseAnswer(result, "收取" + owner + "[" + ownerName + "]的聚宝盆");
		if (root == null) {
			return;
		}
		int exp = JsonUtils.getInt(root, "oBasin.nExp", 0);
		int honor = JsonUtils.getInt(root, "oBasin.nHonor", 0);
		session.exp += exp;
		session.honor += honor;
		// Leftovers belong to the basin owner, so a steal updates the friend's basinExp and
		// basinHonor, not the session's.
		UserAccount basinOwner = friend == null ? session : friend;
		basinOwner.basinExp = JsonUtils.getInt(root, "oBasin.nLeftExp", 0);
		basinOwner.basinHonor = JsonUtils.getInt(root, "oBasin.nLeftHonor", 0);
		log.info("+++++ 收取" + owner + "[" + ownerName + "]的聚宝盆：经验[" + exp + "]荣誉[" + honor + "]");
	}
}
