/*
 * Advances the exploration task to its next step via task/step and logs the new step number read
 * from oTask.nStep; no session state changes.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 探索任务进入下一步
 * 
 */
public final class TaskStepParser extends HttpTask {
	private static final Log log = LogFactory.getLog(TaskStepParser.class);
	private UserAccount session;

	public TaskStepParser(UserAccount session) {
		path = "task/step";
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "进入任务下一步");
		if (root == null) {
			return;
		}
		int step = JsonUtils.getInt(root, "oTask.nStep", 0);
		// Shown one-based, so an nStep of 2 is logged as step 3.
		log.info("+++++ 我[" + session.getDisplayName() + "]的探索任务进入第[" + (step + 1) + "]步");
	}
}
