/*
 * Builds the login form for a Discuz forum. It first reads the formhash token from the forum's
 * login page and includes it with the name and password.
 */
package cn.valrivel.kf.site.action;

import java.util.HashMap;
import java.util.Map;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.exception.AppException;
import cn.valrivel.kf.model.UserAccount;

/**
 * Discuz论坛登录：登录表单带有页面上的表单验证串（formhash）
 * 
 */
public class DiscuzLoginAction extends BaseSiteAction {

	@Override
	protected Map loginForm(UserAccount account) throws AppException {
		// The formhash must come from a page fetched just before the post, so the token is read
		// fresh on every login.
		String page = client.fetchText(GameData.formhashUrl(account.prefixIndex), encode);
		String formhash = findText(page, "name=\"formhash\" value=\"(\\w+)\"");
		if (formhash == null) {
			throw new AppException("读取登录页面失败！");
		}
		Map form = new HashMap();
		form.put("formhash", formhash);
		form.put("username", account.name);
		form.put("password", account.password);
		form.put("loginsubmit", "true");
		return form;
	}

	@Override
	protected String refusalPattern() {
		// The first paragraph inside the "alert_error" block holds the forum's rejection text.
		return "<div class=\"alert_error\">\\s*<p>(.*?)</p>";
	}
}
