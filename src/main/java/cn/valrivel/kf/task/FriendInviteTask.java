package cn.valrivel.kf.task;

import java.util.Random;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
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
			params.put("ids[" + i + "]", String.valueOf(100000000 + r.nextInt(899999999)));
		}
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
			if (!session.registered) {
				writeClassNameToFile();
			}
			break;
		default:
			break;
		}
		MorphDynaBean root = JsonUtils.parseBean(result);
		int code = JsonUtils.getInt(root, "nCode", -1);
		if (code == 0) {
			log.info("+++++ 邀请朋友成功！");
		} else {
			log.info("+++++ 邀请朋友失败：" + code + "," + JsonUtils.getString(root, "szMsg", ""));
		}
	}
}
