package cn.valrivel.kf.task;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.UserAccount;

/**
 * 休息一下
 * 
 */
public final class FriendRestAction extends HttpTask {
	private UserAccount session;

	public FriendRestAction(UserAccount session, String vsid) {
		path = ("friend/rest");
		// vsid is sent as a request parameter, not in the path.
		params.put("vsid", vsid);
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		// 按所选站点决定是否记录
		switch (GameData.getSelectedSite()) {
		case 0:
			writeClassNameToFile();
			break;
		case 1:
			if (session.registered) {
				return;
			}
			writeClassNameToFile();
			break;
		default:
			break;
		}
	}
}
