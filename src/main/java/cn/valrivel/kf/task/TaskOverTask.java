/*
 * Ends the current exploration task via task/over, with finish=1 or finish=0 in the path. When
 * finishing, the exp and honor from the answer are added to the session's totals and the search
 * target is cleared; otherwise only a log line is written.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 结束探索任务：finish为真时完成任务领取奖励，否则只结束本步
 * 
 */
public final class TaskOverTask extends HttpTask {
	private static final Log log = LogFactory.getLog(TaskOverTask.class);
	private UserAccount session;
	private boolean finish;

	public TaskOverTask(UserAccount session) {
		// The one-argument constructor finishes the task and claims the reward.
		this(session, true);
	}

	public TaskOverTask(UserAccount session, boolean finish) {
		path = ("task/over?finish=" + (finish ? 1 : 0));
		this.session = session;
		this.finish = finish;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "结束探索任务");
		if (root == null) {
			return;
		}
		if (finish) {
			int exp = JsonUtils.getInt(root, "oTask.nExp", 0);
			int honor = JsonUtils.getInt(root, "oTask.nHonor", 0);
			// Added rather than assigned, so the session keeps a running total across rewards.
			session.exp += exp;
			session.honor += honor;
			session.searchTarget = "";
			log.info("+++++ 我[" + session.getDisplayName() + "]完成了探索任务，获得经验[" + exp + "]荣誉[" + honor + "]");
		} else {
			log.info("+++++ 我[" + session.getDisplayName() + "]结束了探索任务的本步");
		}
	}
}
