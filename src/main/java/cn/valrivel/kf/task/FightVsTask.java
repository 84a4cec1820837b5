/*
 * Challenges another player, whose vsid is sent as a form parameter, which makes it a POST. It
 * updates the caller's record from the result.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 挑战玩家
 * 
 */
public final class FightVsTask extends HttpTask {
	private static final Log log = LogFactory.getLog(FightVsTask.class);
	private UserAccount session;
	private UserAccount opponent;

	public FightVsTask(UserAccount session, UserAccount opponent) {
		path = "fight/vs";
		params.put("vsid", opponent.userId);
		this.session = session;
		this.opponent = opponent;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "挑战玩家[" + opponent.getDisplayName() + "]");
		if (root == null) {
			return;
		}
		boolean win = JsonUtils.getBoolean(root, "oFight.bWin", false);
		int exp = JsonUtils.getInt(root, "oFight.nExp", 0);
		int honor = JsonUtils.getInt(root, "oFight.nHonor", 0);
		// Wins and losses are counted locally per fight, so these totals only grow until another
		// reply such as DuelInfoTask overwrites them.
		if (win) {
			session.wins++;
		} else {
			session.losses++;
		}
		// Experience and honour accumulate, while the remaining fight count is replaced by the
		// server's value, or 0 if missing.
		session.exp += exp;
		session.honor += honor;
		session.remainingFights = JsonUtils.getInt(root, "oFight.nRemain", 0);
		log.info("+++++ 我[" + session.getDisplayName() + "]挑战玩家[" + opponent.getDisplayName() + "]" + (win ? "胜利" : "失败") + "，获得经验[" + exp + "]荣誉[" + honor + "]，剩余战斗次数：" + session.remainingFights);
	}
}
