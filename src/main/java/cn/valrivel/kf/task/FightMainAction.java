package cn.valrivel.kf.task;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.PageParser;

/**
 * 擂台状态
 * 
 */
public final class FightMainAction extends HttpTask {
	private UserAccount session;
	private boolean repeat;

	public FightMainAction(UserAccount session, boolean repeat) {
		path = "fight/main";
		this.session = session;
		this.repeat = repeat;
	}

	@Override
	public final void handleResult(String result) {
		PageParser.parseState(session, result, 1, repeat);
	}
}
