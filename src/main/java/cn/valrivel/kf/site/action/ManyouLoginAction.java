/*
 * Builds the login form for sites on this platform. It first fetches the login input page, then
 * sends the name, password and a submit flag.
 */
package cn.valrivel.kf.site.action;

import java.util.HashMap;
import java.util.Map;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.UserAccount;

/**
 * 漫游平台站点登录
 * 
 */
public class ManyouLoginAction extends BaseSiteAction {

	@Override
	protected Map loginForm(UserAccount account) {
		// This fetch goes through the same client that will post the form. The page text it
		// returns is not used.
		client.fetchText(GameData.loginInputUrl(account.prefixIndex), encode);
		Map form = new HashMap();
		form.put("username", account.name);
		form.put("password", account.password);
		form.put("loginsubmit", "true");
		return form;
	}

	@Override
	protected String refusalPattern() {
		return "<div id=\"showmessage\" class=\"error\">\\s*<p>(.*?)</p>";
	}
}
