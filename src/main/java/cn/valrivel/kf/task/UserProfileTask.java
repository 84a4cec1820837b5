/*
 * Fetches user/info for the session's own userId and overwrites most of the session's profile from
 * the oUser block: figures via DuelInfoTask.readFigures, counters, item flags, pets, skills and
 * weapons. The derived win rate and weapon text are reset so they are rebuilt from the new data.
 * With logInfo set, a summary line is logged. A null answer leaves the session unchanged.
 */
package cn.valrivel.kf.task;

import java.util.ArrayList;
import java.util.List;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.RankedItem;
import cn.valrivel.kf.model.ScoreItem;
import cn.valrivel.kf.model.Tally;
import cn.valrivel.kf.model.UserAccount;

/**
 * 查看个人信息
 * 
 */
public final class UserProfileTask extends HttpTask {
	private static final Log log = LogFactory.getLog(UserProfileTask.class);
	private UserAccount session;
	private boolean logInfo;

	public UserProfileTask(UserAccount session, boolean logInfo) {
		// The vsid is taken from session.userId at construction, so userId must be set before the
		// task is created.
		path = ("user/info?vsid=" + session.userId);
		this.session = session;
		this.logInfo = logInfo;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "查看个人信息");
		if (root == null) {
			return;
		}
		Object user = JsonUtils.getProperty(root, "oUser");
		DuelInfoTask.readFigures(session, user);
		session.winRate = 0; // 胜负已更新，胜率重新计算
		session.exp = JsonUtils.getInt(user, "nExp", 0);
		session.honor = JsonUtils.getInt(user, "nHonor", 0);
		session.guildId = JsonUtils.getString(user, "szGuildId", "");
		session.guild = JsonUtils.getString(user, "szGuild", "");
		session.titleId = JsonUtils.getInt(user, "nTitle", 0);
		// Item counts become flags: any value above 0 means the item is owned, and the 0 fallback
		// means it is not.
		session.hasVitality = JsonUtils.getInt(user, "nVitality", 0) > 0;
		session.hasStrengthGlove = JsonUtils.getInt(user, "nGlove", 0) > 0;
		session.hasSoulBelt = JsonUtils.getInt(user, "nBelt", 0) > 0;
		session.hasSpeedBoots = JsonUtils.getInt(user, "nBoots", 0) > 0;
		session.basinExp = JsonUtils.getInt(user, "nBasinExp", 0);
		session.basinHonor = JsonUtils.getInt(user, "nBasinHonor", 0);
		session.remainingFights = JsonUtils.getInt(user, "nFights", 0);
		session.restCount = JsonUtils.getInt(user, "nRest", 0);
		session.restStatus = JsonUtils.getInt(user, "nRestStatus", 0);
		session.enrollRecord = JsonUtils.getString(user, "szEnroll", "");

		// Each pet is stored as a Tally, with total holding the pet id, label its name and count
		// its feeding state.
		List<Tally> pets = new ArrayList<Tally>();
		List<MorphDynaBean> petList = JsonUtils.getList(user, "pets");
		for (MorphDynaBean entry : petList) {
			Tally pet = new Tally();
			pet.total = JsonUtils.getInt(entry, "id", 0);
			pet.label = JsonUtils.getString(entry, "name", "");
			// 状态：1-可以喂养 0-今天已经喂过
			pet.count = JsonUtils.getInt(entry, "nState", 0);
			pets.add(pet);
		}
		session.pets = pets;

		List<ScoreItem> skills = new ArrayList<ScoreItem>();
		// Skill ids are looked up by their string form, so both numeric and string ids in the
		// answer reach the same lookup.
		for (Object id : JsonUtils.getList(user, "skills")) {
			skills.add(GameData.getSkill(String.valueOf(id)));
		}
		session.skills = skills;

		// Weapons are rebuilt the same way as skills, with each id looked up by its string form.
		List<RankedItem> weapons = new ArrayList<RankedItem>();
		for (Object id : JsonUtils.getList(user, "weapons")) {
			weapons.add(GameData.getArm(String.valueOf(id)));
		}
		session.weapons = weapons;
		session.weaponText = null; // 武器已更新，显示文字重新生成

		if (logInfo) {
			// The guild part is appended only when the guild name is not blank.
			log.info("+++++ 我[" + session.getDisplayName() + "] 级[" + session.level + "]经验[" + session.exp + "/" + session.getLevelBonus() + "]荣誉[" + session.honor + "]HP[" + session.life + "]强[" + session.strength + "]敏[" + session.agility + "]速[" + session.speed + "]胜率[" + session.getWinRate() + "%]"
					+ (StringUtils.isBlank(session.guild) ? "" : "公会[" + session.guild + "]"));
		}
	}
}
