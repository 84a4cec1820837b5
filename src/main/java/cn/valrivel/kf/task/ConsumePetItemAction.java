package cn.valrivel.kf.task;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.NameValue;
import cn.valrivel.kf.model.Tally;
import cn.valrivel.kf.model.UserAccount;

/**
 * 宠物使用宠物物品
 * 
 */
public final class ConsumePetItemAction extends HttpTask {
	private static Log log = LogFactory.getLog(FightVsTask.class);
	private UserAccount session;
	private Tally pet;
	private NameValue item;

	public ConsumePetItemAction(UserAccount session, Tally pet,
			NameValue item) {
		// Item and castid ids go into the query string, so item and pet must be non-null when the
		// action is built.
		path = ("bag/consume?itemid=" + item.value + "&castid=" + pet.total);
		this.session = session;
		this.pet = pet;
		this.item = item;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = JsonUtils.parseBean(result);
		int code = JsonUtils.getInt(root, "nCode", -1);
		String message = JsonUtils.getString(root, "szMsg", "");
		if (code == 0) {
			// Removal uses equals on the list, so the NameValue passed in must match an entry in
			// bagItems.
			session.bagItems.remove(item);
			log.info("+++++ 宠物[" + pet.label + "]使用了宠物物品["
					+ item.name + "]");
		} else if (code == -12) {
			log.info("+++++ 喂养宠物失败：[" + pet.label + "]已经喂过了！");
		} else {
			log.info("+++++ 喂养宠物失败：" + code + "," + message);
		}
	}
}
