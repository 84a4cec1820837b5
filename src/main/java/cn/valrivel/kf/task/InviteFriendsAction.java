package cn.valrivel.kf.task;

import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.HttpConnection;

/**
 * 邀请朋友请求
 * 
 * 每次随机生成10个好友id，附加到用户地址后一起发起邀请。
 * 
 */
public class InviteFriendsAction extends HttpTask {
	private static final Log log = LogFactory.getLog(InviteFriendsAction.class);

	private UserAccount session;

	public InviteFriendsAction(UserAccount session) {
		this.session = session;
	}

	@Override
	public final void execute() {
		// 按所选站点决定是否记录
		switch (GameData.getSelectedSite()) {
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
		StringBuilder friendIds = new StringBuilder();
		Random r = new Random();
		for (int i = 0; i < 10; i++) {
			// nextInt(899999999) gives 0 to 899999998, so every id falls in 100000000 to 999999998
			// and always has nine digits.
			String friendId = String.valueOf(100000000
					+ r.nextInt(899999999));
			friendIds.append("&ids[" + i + "]=" + friendId);
		}
		String url = session.url + friendIds.toString();
		HttpConnection connection = new HttpConnection(url);
		try {
			connection.connect("GET");

			connection.readBody("UTF-8");
			log.info("+++++ 邀请朋友成功！");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			// Runs on both success and failure so the connection is always released.
			connection.disconnect();
		}
	}

	@Override
	public final void handleResult(String result) {
	}
}
