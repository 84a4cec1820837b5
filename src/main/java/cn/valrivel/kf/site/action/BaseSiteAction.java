/*
 * Logs an account into a community site and then opens the game inside it. perform posts the form
 * a subclass builds, treats any match of the subclass's refusal pattern as a failure message, and
 * then calls enterGame. enterGame reads the game iframe address from the app page, loads it, takes
 * the "gsid" cookie as the game session, and fills the account from parameters found in the game
 * page. The client, encode and gamePage fields are reset on each perform and read by subclass
 * hooks during that call.
 */
package cn.valrivel.kf.site.action;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.exception.AppException;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.SessionHolder;
import cn.valrivel.kf.support.WebClient;

/**
 * 站点登录：提交站点的登录表单，再打开应用页面取得游戏地址和游戏会话
 * 
 */
public abstract class BaseSiteAction {
	private static final Log log = LogFactory.getLog(BaseSiteAction.class);

	// 游戏会话的Cookie名
	private static final String GAME_COOKIE = "gsid";

	protected WebClient client;

	// 站点的字符编码
	protected String encode;

	// 游戏页面
	protected String gamePage;

	/**
	 * 登录站点并进入游戏，失败时抛出站点给出的提示
	 */
	public void perform(UserAccount account) throws AppException {
		// The account's site index selects the encoding, the login URL and the app URL from
		// GameData.
		int siteId = account.prefixIndex;
		encode = GameData.encoding(siteId);
		// A site with no configured encoding falls back to utf-8.
		if (StringUtils.isBlank(encode)) {
			encode = "utf-8";
		}
		// Each login uses a new client, so cookies from an earlier login do not carry over; it is
		// closed in the finally block even when login fails.
		client = new WebClient();
		try {
			Map form = loginForm(account);
			String page = client.postForm(GameData.loginSubmitUrl(siteId), form, encode);
			// Any match of the refusal pattern means the site rejected the login, and the matched
			// text becomes the exception message.
			String message = findText(page, refusalPattern());
			if (message != null) {
				throw new AppException(message);
			}
			enterGame(account);
			log.info("+++++ 用户[" + account.name + "]登录成功！");
		} finally {
			client.close();
		}
	}

	/**
	 * 打开登录页面，返回要提交的登录表单
	 */
	protected abstract Map loginForm(UserAccount account) throws AppException;

	/**
	 * 登录失败时页面上站点提示的位置（第一组为提示文字）
	 */
	protected abstract String refusalPattern();

	/**
	 * 打开应用页面，从中取得游戏地址；打开游戏地址得到游戏会话和用户信息
	 */
	protected void enterGame(UserAccount account) throws AppException {
		String appPage = client.fetchText(GameData.ugsUrl(account.prefixIndex), encode);
		// Only the first iframe carrying a src attribute is used as the game address.
		String gameUrl = findText(appPage, "<iframe[^>]* src=\"([^\"]+)\"");
		if (gameUrl == null) {
			throw new AppException("进入游戏失败！");
		}
		// Attribute values arrive HTML-escaped, so "&amp;" in the src must become "&" before the
		// URL is fetched.
		gameUrl = StringEscapeUtils.unescapeHtml(gameUrl);
		gamePage = client.fetchText(gameUrl, encode);
		// The game session exists only as a cookie set while the game page loads, so it must be
		// read after fetchText.
		String session = client.getCookie(GAME_COOKIE);
		if (StringUtils.isBlank(session)) {
			throw new AppException("进入游戏失败！");
		}

		// These become the current account and session that HttpTask reads for every later game
		// request.
		SessionHolder.setCurrent(account.key);
		SessionHolder.setCurrentSession(GAME_COOKIE + "=" + session);
		// The leading quote-or-ampersand keeps a parameter like "xvsid=" from matching.
		account.userId = findText(gamePage, "[\"&]vsid=(\\w+)");
		account.token = findText(gamePage, "[\"&]token=(\\w+)");
		String nickname = findText(gamePage, "[\"&]nickname=([^&\"]*)");
		// The nickname is URL-decoded as UTF-8 whatever the site's encoding; without one, the
		// login name is shown.
		account.nickname = nickname == null ? account.name : URLDecoder.decode(nickname, StandardCharsets.UTF_8);
		account.gameUrl = gameUrl;
		// 邀请地址：非人人平台邀请时在其后附加好友id（InviteFriendsAction）
		account.url = GameData.apiUrl(account.prefixIndex) + "friend/invite?uid=" + account.userId;
		// The status is set only after every earlier step succeeded, since any failure throws
		// first.
		account.status = 1;
	}

	/**
	 * 页面中第一处匹配的第一组文字，没有时返回null
	 */
	protected static String findText(String page, String regex) {
		// DOTALL lets ".*?" in the refusal patterns span line breaks inside the message block.
		Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(page);
		return m.find() ? m.group(1).trim() : null;
	}
}
