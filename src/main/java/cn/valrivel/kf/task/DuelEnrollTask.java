/*
 * Enrols the account in a duel with the duel id in the query string. Because there are no form
 * parameters, it is sent as a GET.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 报名擂台赛
 * 
 */
public final class DuelEnrollTask extends HttpTask {
	private static final Log log = LogFactory.getLog(DuelEnrollTask.class);
	private UserAccount session;
	private String duelId;

	public DuelEnrollTask(UserAccount session, String duelId) {
		path = ("duel/enroll?id=" + duelId);
		this.session = session;
		this.duelId = duelId;
	}

	@Override
	public final void handleResult(String result) {
		// The duel id is part of the action label, so a failure log names the duel that was
		// refused.
		MorphDynaBean root = parseAnswer(result, "报名擂台赛[" + duelId + "]");
		if (root == null) {
			return;
		}
		// A reply without a count logs 0 entrants.
		log.info("+++++ 我[" + session.getDisplayName() + "]报名了擂台赛[" + duelId + "]，报名人数：" + JsonUtils.getInt(root, "oDuel.nCount", 0));
	}
}
