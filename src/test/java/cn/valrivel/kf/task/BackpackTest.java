package cn.valrivel.kf.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.valrivel.kf.model.AccountInfo;
import cn.valrivel.kf.model.NameValue;
import cn.valrivel.kf.model.Tally;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.DateUtil;
import standin.GameApi;

public class BackpackTest {

	@SuppressWarnings("unchecked")
	@Test
	public void viewsTheBagAndFeedsAPetOnce() {
		UserAccount acc = GameLogin.account("bag_a");
		new BagViewAction(acc).load();
		BagViewAction view = new BagViewAction(acc);
		view.load(); // a second view does not pile up the same items
		assertEquals(1, acc.bagItems.size());
		assertEquals("宠物饼干", acc.bagItems.get(0).name);
		assertEquals(3, view.details.size());
		AccountInfo first = (AccountInfo) view.details.get(0);
		assertFalse(first.description.contains("<tr>"));
		assertEquals("2", first.affectValue);

		Tally pet = new Tally();
		pet.label = "小白";
		pet.total = 1;
		pet.count = 1;
		NameValue food = acc.bagItems.get(0);
		new ConsumePetItemAction(acc, pet, food).load();
		// Feeding uses up the only pet item.
		assertTrue(acc.bagItems.isEmpty());
		GameApi.Player p = GameLogin.player("bag_a");
		// fed on the game's day, which is China time in the program and the stand-in alike
		assertEquals(DateUtil.formatDate(new Date(), "yyyy-MM-dd"), ((List<Map<String, Object>>) p.state.get("pets")).get(0).get("fedDay"));
	}
}
