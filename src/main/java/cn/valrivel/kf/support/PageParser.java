/*
 * Copies fields from a game status JSON reply into an account. The kind argument picks which field
 * is read.
 */
package cn.valrivel.kf.support;

import java.util.List;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * <h3>游戏状态解析</h3>
 * 
 * 把游戏接口返回的状态读入账号：1-擂台状态（剩余战斗次数），5-副本队伍（可加入的队伍）
 */
public final class PageParser {
	private static final Log log = LogFactory.getLog(PageParser.class);

	private PageParser() {
	}

	/**
	 * 解析状态
	 * 
	 * @param account 账号
	 * @param body 返回内容
	 * @param kind 状态类型
	 * @param repeat 重复读取时不记录出错信息
	 */
	public static void parseState(UserAccount account, String body, int kind,
			boolean repeat) {
		MorphDynaBean root = JsonUtils.parseBean(body);
		// A reply with no nCode counts as -1, an error. It is logged unless repeat is set, but
		// parsing still goes on.
		int code = JsonUtils.getInt(root, "nCode", -1);
		if (code != 0 && !repeat) {
			log.info("+++++ 读取状态出错：" + code + ","
					+ JsonUtils.getString(root, "szMsg", ""));
		}
		switch (kind) {
		case 1:
			// 剩余战斗次数，读不到时为0
			account.remainingFights = JsonUtils.getInt(root, "oFight.nRemain", 0);
			break;
		case 5:
			// 取第一个可加入的队伍，没有时清空
			List teams = JsonUtils.getList(root, "oTeams.list");
			// Only the first listed team is used. An empty list sets teamId to null, which callers
			// can take as "no team to join".
			account.teamId = teams.isEmpty() ? null : JsonUtils.getString(
					teams.get(0), "id", null);
			break;
		// Any other kind leaves the account unchanged.
		default:
			break;
		}
	}
}
