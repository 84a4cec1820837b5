/*
 * Runs the fight event of an exploration task and logs the outcome.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 执行探索任务的战斗事件
 * 
 */
public final class FightTask extends HttpTask {
	private static final Log log = LogFactory.getLog(FightTask.class);
	private UserAccount session;

	public FightTask(UserAccount session) {
		path = "task/fight";
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "执行战斗事件");
		if (root == null) {
			return;
		}
		// A missing win flag counts as a loss, and missing experience as 0.
		boolean win = JsonUtils.getBoolean(root, "oFight.bWin", false);
		int exp = JsonUtils.getInt(root, "oFight.nExp", 0);
		// Experience is added to the running total, not stored as a replacement.
		session.exp += exp;
		log.info("+++++ 我[" + session.getDisplayName() + "]执行战斗事件" + (win ? "胜利" : "失败") + "，获得经验[" + exp + "]");
	}
}
