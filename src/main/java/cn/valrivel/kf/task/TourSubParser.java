/*
 * Enrolls the account in the tournament for the given area via tour/sub, stores the enrollment
 * record from oTour.szEnroll on the session, then logs the area's name. A null answer leaves
 * enrollRecord unchanged.
 */
package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;

/**
 * 报名参加武林大会
 * 
 */
public final class TourSubParser extends HttpTask {
	private static final Log log = LogFactory.getLog(TourSubParser.class);
	private UserAccount session;
	private int area;

	public TourSubParser(UserAccount session, int area) {
		path = ("tour/sub?area=" + area);
		this.session = session;
		this.area = area;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "报名武林大会");
		if (root == null) {
			return;
		}
		// 报名记录含报名日期（yyyy-MM-dd）
		session.enrollRecord = JsonUtils.getString(root, "oTour.szEnroll", "");
		// The area number is turned into its string form to look up the area's name.
		log.info("+++++ 我[" + session.getDisplayName() + "]报名参加了武林大会：" + GameData.tourAreaName(String.valueOf(area)));
	}
}
