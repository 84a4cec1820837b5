package cn.valrivel.kf.ui;

import static cn.valrivel.kf.ui.DialogsUi.click;
import static cn.valrivel.kf.ui.DialogsUi.closeWhenShown;
import static cn.valrivel.kf.ui.DialogsUi.display;
import static cn.valrivel.kf.ui.DialogsUi.find;
import static cn.valrivel.kf.ui.DialogsUi.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.model.AccountInfo;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.registry.UserRegistry;
import cn.valrivel.kf.support.SessionHolder;
import standin.GameApi;

public class BackpackDialogTest {
	private Shell parent;

	@After
	public void close() {
		// Clears the static current user so it does not carry into later tests.
		MainWindow.currentUser = null;
		if (parent != null)
			parent.dispose(); // disposes the backpack too
	}

	@Test
	public void decomposeBreaksTheCheckedPiecesAndNothingCheckedSendsNothing() throws Exception {
		TestEnv.setUp();
		String session = GameApi.login("bag_owner", null);
		UserAccount me = new UserAccount("discuz", "bag_owner");
		UserRegistry.addUser(me);
		SessionHolder.setCurrent(me.key);
		SessionHolder.setCurrentSession(GameApi.COOKIE + "=" + session);
		MainWindow.currentUser = me;
		parent = new Shell(display());
		final BackpackDialog dialog = BackpackDialog.show(parent);
		// Three rows match the three type 3 pieces of the starting bag; the pet item is not
		// listed.
		assertTrue(pumpUntil(() -> dialog.items != null && dialog.items.size() == 3));
		Button decompose = find(dialog, Button.class, "分 解");

		int[] messages = new int[1];
		// Registered before the click so the watcher is already polling when the message appears.
		closeWhenShown("提示", messages);
		click(decompose);
		assertTrue(pumpUntil(() -> messages[0] == 1));
		assertEquals("[宠物饼干, 铁剑, 皮甲, 布靴]", bag("bag_owner").toString());

		for (Object o : dialog.items)
			dialog.checkViewer.setChecked(o, !"布靴".equals(((AccountInfo) o).name));
		click(decompose);
		assertTrue(pumpUntil(() -> dialog.items.size() == 1));
		assertEquals("布靴", ((AccountInfo) dialog.items.get(0)).name);
		assertEquals("[宠物饼干, 布靴]", bag("bag_owner").toString());
	}

	// the names of the stand-in player's bag items
	private static List<Object> bag(String name) {
		List<Object> names = new ArrayList<Object>();
		for (GameApi.Player p : GameApi.players())
			if (p.name.equals(name))
				for (Object item : (List<?>) p.state.get("bag"))
					names.add(((Map<?, ?>) item).get("name"));
		return names;
	}
}
