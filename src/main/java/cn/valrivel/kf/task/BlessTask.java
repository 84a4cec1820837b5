/*
 * Sends a bless request for a given friend id as a form parameter, which makes it a POST. On
 * success it logs the blessing.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.UserAccount;

/**
 * 祝福在我家休息的朋友
 * 
 */
public final class BlessTask extends HttpTask {
	private static final Log log = LogFactory.getLog(BlessTask.class);
	private UserAccount session;

	public BlessTask(UserAccount session, String vsid) {
		path = "friend/bless";
		params.put("vsid", vsid);
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "祝福");
		if (root == null) {
			return;
		}
		// The log names session.restingFriend, not the vsid passed to the constructor, so that
		// field must be set whenever this succeeds.
		log.info("+++++ 我[" + session.getDisplayName() + "]祝福了朋友[" + session.restingFriend.getDisplayName() + "]");
	}
}
