/*
 * Grabs a friend as a helper by vsid, sent as a POST form parameter. On success it records the new
 * helper on the account.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 抓朋友做助手
 * 
 */
public final class GrabTask extends HttpTask {
	private static final Log log = LogFactory.getLog(GrabTask.class);
	private UserAccount session;

	public GrabTask(UserAccount session, String vsid) {
		path = "slave/grab";
		params.put("vsid", vsid);
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "抓助手");
		if (root == null) {
			return;
		}
		// The helper is built only from the reply's oSlave fields, not from the vsid that was
		// sent.
		UserAccount helper = new UserAccount();
		helper.prefix = session.prefix;
		helper.prefixIndex = session.prefixIndex;
		helper.userId = JsonUtils.getString(root, "oSlave.vsid", "");
		helper.name = helper.userId;
		helper.nickname = JsonUtils.getString(root, "oSlave.szNickname", "");
		helper.level = JsonUtils.getInt(root, "oSlave.nLevel", 0);
		// The helper points back to this account as its master, and is appended, so repeated grabs
		// add more entries.
		helper.master = session;
		session.helpers.add(helper);
		log.info("+++++ 我[" + session.getDisplayName() + "]抓到了助手[" + helper.getDisplayName() + "]");
	}
}
