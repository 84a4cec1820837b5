/*
 * Claims a reward box for one account with a GET to "box/reward" and logs its name and gold.
 * openAll starts one thread per registered user.
 */
package cn.valrivel.kf.task;

import java.util.Iterator;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.registry.UserRegistry;

/**
 * 领取系统奖励
 * 
 */
public final class BoxOpener extends HttpTask {
	private static final Log log = LogFactory.getLog(BoxOpener.class);
	private UserAccount session;

	public BoxOpener(UserAccount session) {
		path = "box/reward";
		this.session = session;
	}

	/**
	 * 为每个已登录的账号各起一个线程领取系统奖励
	 */
	public static void openAll() {
		for (Iterator it = UserRegistry.listUsers().iterator(); it.hasNext();) {
			// Each user gets its own thread wrapped in a BackgroundTask; nothing here waits for
			// them to finish.
			new Thread(new BackgroundTask((UserAccount) it.next())).start();
		}
	}

	/**
	 * 领取系统奖励
	 */
	public final void open() {
		log.info("+++++ 尝试为我[" + session.getDisplayName() + "]领取系统奖励...");
		// execute throws IllegalStateException after its retries run out; catching here keeps a
		// failed claim to a log entry.
		try {
			execute();
		} catch (Exception e) {
			log.error("+++++ 领取系统奖励出错：" + e.getMessage(), e);
		}
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "领取系统奖励");
		if (root == null) {
			return;
		}
		// A missing box name shows as the generic reward name, and missing gold as 0.
		log.info("+++++ 我[" + session.getDisplayName() + "]领取["
				+ JsonUtils.getString(root, "oBox.szName", "系统奖励") + "]成功：金币"
				+ JsonUtils.getInt(root, "oBox.nGold", 0));
	}
}
