package cn.valrivel.kf.task;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.PageParser;

/**
 * 副本队伍请求
 * 
 */
public final class InstanceTeamAction extends HttpTask {
	private UserAccount session;
	private boolean repeat;

	/**
	 * The only public entry point; it delegates with repeat false. The id becomes the
	 * instancezone/team query parameter.
	 */
	public InstanceTeamAction(UserAccount session, int id) {
		this(session, id, false);
	}

	private InstanceTeamAction(UserAccount session, int id,
			boolean repeat) {
		path = ("instancezone/team?id=" + id);
		this.session = session;
		this.repeat = false;
	}

	@Override
	public final void handleResult(String result) {
		PageParser.parseState(session, result, 5, repeat);
	}
}
