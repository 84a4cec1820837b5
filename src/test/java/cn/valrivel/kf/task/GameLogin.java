package cn.valrivel.kf.task;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.registry.UserRegistry;
import cn.valrivel.kf.support.SessionHolder;
import standin.GameApi;

/** Test helper: an account logged in to the game stand-in as a test sets it up, and its player. */
final class GameLogin {
	private GameLogin() {
	}

	/** Logs name in to the game stand-in, makes the account current and registers it. */
	static UserAccount account(String name) {
		TestEnv.setUp();
		String cookie = GameApi.login(name, name);
		UserAccount acc = new UserAccount("happygougou", name, "pw");
		acc.userId = player(name).userId;
		acc.nickname = name;
		acc.status = 1;
		SessionHolder.setCurrent(acc.key);
		SessionHolder.setCurrentSession(GameApi.COOKIE + "=" + cookie);
		UserRegistry.addUser(acc);
		return acc;
	}

	static GameApi.Player player(String name) {
		for (GameApi.Player p : GameApi.players())
			if (p.name.equals(name))
				return p;
		return null;
	}
}
