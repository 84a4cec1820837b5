/*
 * Checks the duel page and stores a duel id the account can still enrol in. If none, it leaves the
 * id null.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 查看擂台：找到可以报名的擂台赛
 * 
 */
public final class DuelMainTask extends HttpTask {
	private static final Log log = LogFactory.getLog(DuelMainTask.class);
	private UserAccount session;

	public DuelMainTask(UserAccount session) {
		path = "duel/main";
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		// The id is cleared first, so a failed reply or an existing enrolment both leave it null
		// and stop a later enrol attempt.
		session.duelId = null;
		MorphDynaBean root = parseAnswer(result, "查看擂台");
		if (root == null) {
			return;
		}
		if (JsonUtils.getBoolean(root, "oDuel.bEnrolled", false)) {
			log.info("+++++ 我[" + session.getDisplayName() + "]已经报名了擂台赛[" + JsonUtils.getString(root, "oDuel.id", "") + "]");
			return;
		}
		// A reply with no duel id also leaves null.
		session.duelId = JsonUtils.getString(root, "oDuel.id", null);
	}
}
