/*
 * Requests task/display for a task id and copies the oTask fields into the public taskInfo
 * snapshot for the caller to read afterwards, also setting session.searchTarget to the task id. If
 * parseAnswer returns null, taskInfo keeps its freshly constructed values.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.Snapshot;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.DateUtil;

/**
 * 查看探索任务（没有进行中的任务时开始此任务）
 * 
 * taskInfo：content 任务ID，name 任务类型，count 当前步骤（从0开始），time 下次可执行的时间（秒）
 * 
 */
public final class TaskDisplayTask extends HttpTask {
	private static final Log log = LogFactory.getLog(TaskDisplayTask.class);
	private UserAccount session;
	/**
	 * Public so the caller can read content, name, count and time once the request has been
	 * handled.
	 */
	public Snapshot taskInfo = new Snapshot();

	public TaskDisplayTask(UserAccount session, String taskId) {
		path = ("task/display?id=" + taskId);
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "查看探索任务");
		if (root == null) {
			return;
		}
		taskInfo.content = JsonUtils.getString(root, "oTask.szId", "");
		taskInfo.name = JsonUtils.getString(root, "oTask.szType", "");
		taskInfo.count = JsonUtils.getInt(root, "oTask.nStep", 0);
		taskInfo.time = JsonUtils.getLong(root, "oTask.nNext", 0);
		session.searchTarget = taskInfo.content;
		// The step is shown one-based, so nStep 0 prints as step 1. nNext is in seconds and
		// taskInfo.time is multiplied by 1000 for milliseconds, for example 60 becomes 60000.
		log.info("+++++ 我[" + session.getDisplayName() + "]的探索任务[" + GameData.taskName(taskInfo.content) + "]第[" + (taskInfo.count + 1) + "]步，下次执行时间：" + DateUtil.formatTimestamp(taskInfo.time * 1000));
	}
}
