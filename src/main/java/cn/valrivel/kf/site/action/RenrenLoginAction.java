/*
 * Builds the login form for the Renren site. The account name goes in the "email" field, with a
 * fixed domain.
 */
package cn.valrivel.kf.site.action;

import java.util.HashMap;
import java.util.Map;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.UserAccount;

/**
 * 人人网登录
 * 
 */
public class RenrenLoginAction extends BaseSiteAction {

	@Override
	protected Map loginForm(UserAccount account) {
		// The input page is fetched through the posting client before the form is built; its text
		// is unused.
		client.fetchText(GameData.loginInputUrl(account.prefixIndex), encode);
		Map form = new HashMap();
		form.put("email", account.name);
		form.put("password", account.password);
		form.put("domain", "renren.com");
		return form;
	}

	@Override
	protected String refusalPattern() {
		return "<div id=\"errorMessage\"[^>]*>\\s*<p>(.*?)</p>";
	}
}
