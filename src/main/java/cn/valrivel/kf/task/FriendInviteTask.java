/*
 * Sends a friend invite carrying ten generated ids, then appends this class name to a file
 * depending on the selected site, and logs success.
 */
package cn.valrivel.kf.task;

import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.UserAccount;

/**
 * 人人平台邀请朋友请求
 * 
 * 每次随机生成10个好友id，通过游戏接口发起邀请。
 * 
 */
public final class FriendInviteTask extends HttpTask {
	private static final Log log = LogFactory.getLog(FriendInviteTask.class);

	private UserAccount session;

	public FriendInviteTask(UserAccount session) {
		path = ("friend/invite");
		Random r = new Random();
		for (int i = 0; i < 10; i++) {
			// nextInt(899999999) gives 0 to 899999998, so each id falls between 100000000 and
			// 999999998, always nine digits.
			params.put("ids[" + i + "]", String.valueOf(100000000 + r.nextInt(899999999)));
		}
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		// 按所选站点决定是否记录
		switch (GameData.getSelectedSite()) {
		// Site 0 always records, site 1 records only for an unregistered account, and any other
		// site never does.
		case 0:
			writeClassNameToFile();
			break;
		case 1:
			if (!session.registered) {
				writeClassNameToFile();
			}
			break;
		default:
			break;
		}
		// The file write happens before the reply is checked, so it occurs whether or not the
		// invite succeeded.
		if (parseAnswer(result, "邀请朋友") != null) {
			log.info("+++++ 邀请朋友成功！");
		}
	}
}
