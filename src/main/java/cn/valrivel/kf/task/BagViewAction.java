package cn.valrivel.kf.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.lang.StringUtils;

import cn.valrivel.kf.model.AccountInfo;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.NameValue;
import cn.valrivel.kf.model.UserAccount;

/**
 * 查看背包操作
 * 
 */
public final class BagViewAction extends HttpTask {
	private UserAccount session;
	public List details = new ArrayList();

	public BagViewAction(UserAccount session) {
		path = "bag/view";
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = JsonUtils.parseBean(result);
		Map<String, List<MorphDynaBean>> map = JsonUtils.getMap(root,
				"oItems.list");

		// Keys "7" and "3" are taken as they stand from the response's oItems.list map.
		List<MorphDynaBean> drugs = JsonUtils.getList(map, "7");
		session.bagItems.clear();
		for (MorphDynaBean drug : drugs) {
			String id = String.valueOf(JsonUtils.getInt(drug, "id", -1));
			String name = JsonUtils.getString(drug, "name", "");
			if (StringUtils.isNotBlank(id)) {
				NameValue item = new NameValue();
				item.value = id;
				item.name = name;
				session.bagItems.add(item);
			}
		}

		List<MorphDynaBean> tools = JsonUtils.getList(map, "3");
		for (MorphDynaBean tool : tools) {
			String itemId = String.valueOf(JsonUtils.getInt(tool, "id", -1));
			String itemName = JsonUtils.getString(tool, "name", "");
			String desc = JsonUtils.getString(tool, "desc", "");
			// Strips literal "<tr>" tags from the description before it is stored.
			desc = desc.replaceAll("<tr>", "");
			String affectValue = JsonUtils.getString(tool, "affect_value", "");
			if (StringUtils.isNotBlank(itemId)) {
				AccountInfo info = new AccountInfo();
				info.id = itemId;
				info.name = itemName;
				info.description = desc;
				info.affectValue = affectValue;
				details.add(info);
			}

		}
	}
}
