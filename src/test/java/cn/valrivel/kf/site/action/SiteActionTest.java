package cn.valrivel.kf.site.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.exception.AppException;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.registry.UserRegistry;
import cn.valrivel.kf.support.SessionHolder;
import cn.valrivel.kf.task.FriendInviteTask;
import cn.valrivel.kf.task.InviteFriendsAction;
import standin.GameApi;

/** The site actions against the sites' stand-in (accounts in stubs/accounts.txt). */
public class SiteActionTest {

	@BeforeClass
	public static void setUp() {
		TestEnv.setUp();
	}

	/** Logs in as LoginTask does and checks what the rest of the program reads. */
	private static UserAccount login(String prefix, String name, String password, Class<?> action) throws AppException {
		// The prefix must map to the action class the test names, so each test covers the route it
		// claims to.
		assertEquals(action, GameData.siteClass(prefix));
		UserAccount account = new UserAccount(prefix, name, password);
		account.login();
		// status 1 marks a logged-in account; a failed login leaves it 0, as the last test checks.
		assertEquals(1, account.status);
		GameApi.Player player = GameApi.byUserId(account.userId);
		assertEquals(name, player.name);
		assertEquals(player.nickname, account.nickname);
		assertFalse(account.token.isEmpty());
		assertTrue(account.gameUrl.startsWith("http://localhost:18080/site/" + prefix + "/"));
		assertTrue(SessionHolder.currentSessionId().startsWith(GameApi.COOKIE + "="));
		return account;
	}

	@Test
	public void discuzLoginPostsFormHashAndNameInSiteCharset() throws Exception {
		UserAccount account = login("discuz", "论坛狗狗", "dz123456", DiscuzLoginAction.class);
		assertEquals("论坛狗狗", account.nickname);
	}

	@Test
	public void manyouLoginKeepsInviteAddressThatInvitesFriends() throws Exception {
		UserAccount account = login("manyou", "my01", "my123456", ManyouLoginAction.class);
		assertEquals("漫游者", account.nickname);
		int before = GameApi.byUserId(account.userId).getInt("invited", 0);
		new InviteFriendsAction(account).execute();
		assertEquals(before + 10, GameApi.byUserId(account.userId).getInt("invited", 0));
	}

	@Test
	public void renrenLoginAndFriendInviteThroughGameSession() throws Exception {
		UserAccount account = login("renren", "rr01@renren.com", "rr123456", RenrenLoginAction.class);
		UserRegistry.addUser(account);
		int before = GameApi.byUserId(account.userId).getInt("invited", 0);
		new FriendInviteTask(account).execute();
		assertEquals(before + 10, GameApi.byUserId(account.userId).getInt("invited", 0));
	}

	@Test
	public void wrongPasswordOrUnknownUserFailsWithSiteMessage() {
		String[][] cases = { { "discuz", "dz02", "登录失败，您的用户名或密码有误" },
				{ "manyou", "my02", "登录失败，请检查您的用户名和密码" },
				{ "happygougou", "gougou02", "登录失败，请检查您的用户名和密码" },
				{ "renren", "nobody@renren.com", "您的用户名和密码不匹配" } };
		for (String[] c : cases) {
			UserAccount account = new UserAccount(c[0], c[1], "wrong");
			try {
				account.login();
				fail(c[0] + " accepted a wrong password");
			} catch (AppException e) {
				assertEquals(c[2], e.getMessage());
			}
			// A failed login must leave status 0 and no user id, so nothing treats the account as
			// logged in.
			assertEquals(0, account.status);
			assertNull(account.userId);
		}
	}
}
