// Stand-in for the game sites' login pages (part of the stand-in program, see StandIn; not the real
// sites): for each site prefix in conf it answers under http://localhost:18080/site/<prefix>/
//   the login page (login_input_url, and formhash for a Discuz site: a form hash for this visit),
//   the login form post (login_submit_url): user and password, in the site's conf charset (encode),
//     are checked against stubs/accounts.txt (prefix,user,password,nickname[,guild] a line); a wrong
//     password or unknown user gets the site's refusal text, a good one the site's login cookie,
//   the app page (ugs_url): for a logged-in visitor, a frame with the game address,
//   the game address (play?sig_user=..&sig_token=..): sets the game session cookie (GameApi.COOKIE,
//     from GameApi.login) and shows the flash vars vsid, token and nickname.
// The page style (Discuz, Manyou, renren) follows conf as the program does: renren by its prefix,
// Discuz where <prefix>.formhash is set, Manyou otherwise. State is in memory.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cn.valrivel.kf.config.GameData;

final class Sites {
	static final String ACCOUNTS = "stubs/accounts.txt";

	/** "prefix,user" -> {password, nickname, guild or null} */
	private static final Map<String, String[]> accounts = new ConcurrentHashMap<String, String[]>();
	/** a visit's site cookie -> the form hash its login page showed */
	private static final Map<String, String> formhashes = new ConcurrentHashMap<String, String>();
	/** login cookie -> "prefix,user" */
	private static final Map<String, String> logins = new ConcurrentHashMap<String, String>();
	/** game token -> {session, userId, nickname} */
	private static final Map<String, String[]> games = new ConcurrentHashMap<String, String[]>();

	static void register(HttpServer server) throws IOException {
		for (String line : Files.readAllLines(new File(ACCOUNTS).toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split(",");
			if ((f.length == 4 || f.length == 5) && !line.startsWith("#"))
				accounts.put(f[0] + "," + f[1], new String[] { f[2], f[3], f.length == 5 ? f[4] : null });
		}
		server.createContext("/site/", Sites::serve);
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String[] parts = path.split("/");
		String prefix = parts.length > 2 ? parts[2] : "";
		int site = GameData.prefixIndexOf(prefix);
		if (site < 0) {
			StandIn.send(ex, 404, "text/plain", "no such site: " + prefix, StandardCharsets.UTF_8);
			return;
		}
		String encode = GameData.encoding(site);
		Charset cs = Charset.forName(StringUtils.isBlank(encode) ? "utf-8" : encode);
		String style = "renren".equals(prefix) ? "renren" : StringUtils.isBlank(GameData.formhashUrl(site)) ? "manyou" : "discuz";
		String body;
		if ("POST".equals(ex.getRequestMethod()) && path.equals(pathOf(GameData.loginSubmitUrl(site))))
			body = submit(ex, prefix, style, StandIn.params(ex, cs));
		else if (path.equals(pathOf(GameData.ugsUrl(site))))
			body = appPage(ex, prefix);
		else if (path.equals("/site/" + prefix + "/play"))
			body = play(ex, StandIn.params(ex));
		else if (path.equals(pathOf(GameData.loginInputUrl(site))) || path.equals(pathOf(GameData.formhashUrl(site))))
			body = loginPage(ex, prefix, style, GameData.loginSubmitUrl(site));
		else {
			StandIn.send(ex, 404, "text/plain", "no such page: " + path, StandardCharsets.UTF_8);
			return;
		}
		StandIn.send(ex, 200, "text/html", page(body, cs), cs);
	}

	private static String loginPage(HttpExchange ex, String prefix, String style, String action) {
		String sid = StandIn.cookie(ex, prefix + "_sid");
		if (sid == null) {
			sid = newId();
			setCookie(ex, prefix + "_sid", sid);
		}
		StringBuilder form = new StringBuilder("<form method=\"post\" action=\"" + action + "\">\n");
		if ("discuz".equals(style)) {
			String hash = newId().substring(0, 8);
			formhashes.put(sid, hash);
			form.append("<input type=\"hidden\" name=\"formhash\" value=\"" + hash + "\" />\n");
		}
		form.append("<input type=\"text\" name=\"" + ("renren".equals(style) ? "email" : "username") + "\" />\n");
		form.append("<input type=\"password\" name=\"password\" />\n");
		return form.append("<button type=\"submit\" name=\"loginsubmit\" value=\"true\">登录</button>\n</form>").toString();
	}

	private static String submit(HttpExchange ex, String prefix, String style, Map<String, String> p) {
		String user = p.get("renren".equals(style) ? "email" : "username");
		String[] account = accounts.get(prefix + "," + user);
		String refusal = null;
		if ("discuz".equals(style) && !StringUtils.equals(p.get("formhash"), formhashes.get(String.valueOf(StandIn.cookie(ex, prefix + "_sid")))))
			refusal = "您的请求来路不正确或表单验证串不符，无法提交。";
		else if (account == null || !account[0].equals(p.get("password")))
			refusal = "discuz".equals(style) ? "登录失败，您的用户名或密码有误" : "manyou".equals(style) ? "登录失败，请检查您的用户名和密码" : "您的用户名和密码不匹配";
		if (refusal != null) {
			if ("discuz".equals(style))
				return "<div class=\"alert_error\"><p>" + refusal + "</p></div>";
			if ("manyou".equals(style))
				return "<div id=\"showmessage\" class=\"error\"><p>" + refusal + "</p></div>";
			return "<div id=\"errorMessage\" class=\"errors_div\"><p>" + refusal + "</p></div>";
		}
		String auth = newId();
		logins.put(auth, prefix + "," + user);
		setCookie(ex, prefix + "_auth", auth);
		return "<div class=\"alert_right\"><p>欢迎您回来，" + account[1] + "</p></div>";
	}

	private static String appPage(HttpExchange ex, String prefix) throws IOException {
		String who = logins.get(String.valueOf(StandIn.cookie(ex, prefix + "_auth")));
		if (who == null)
			return "<div class=\"alert_error\"><p>请先登录后再进入应用</p></div>";
		String user = who.substring(who.indexOf(',') + 1);
		String nickname = accounts.get(who)[1];
		String session = GameApi.login(user, nickname, accounts.get(who)[2]);
		String userId = null;
		for (GameApi.Player pl : GameApi.players())
			if (pl.name.equals(user))
				userId = pl.userId;
		String token = newId();
		games.put(token, new String[] { session, userId, nickname });
		String src = "http://" + ex.getRequestHeaders().getFirst("Host") + "/site/" + prefix + "/play?sig_user="
				+ URLEncoder.encode(user, "utf-8") + "&amp;sig_token=" + token;
		return "<iframe id=\"gameframe\" src=\"" + src + "\" width=\"760\" height=\"600\"></iframe>";
	}

	private static String play(HttpExchange ex, Map<String, String> p) throws IOException {
		String[] game = games.get(String.valueOf(p.get("sig_token")));
		if (game == null)
			return "<p>游戏签名无效，请从应用页面进入</p>";
		setCookie(ex, GameApi.COOKIE, game[0]);
		return "<embed id=\"game\" src=\"game.swf\" flashvars=\"vsid=" + game[1] + "&token=" + p.get("sig_token")
				+ "&nickname=" + URLEncoder.encode(game[2], "utf-8") + "\" />";
	}

	private static String page(String body, Charset cs) {
		return "<html>\n<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + cs.name() + "\" /></head>\n<body>\n"
				+ body + "\n</body>\n</html>\n";
	}

	private static String pathOf(String url) {
		return url == null ? null : URI.create(url).getPath();
	}

	private static void setCookie(HttpExchange ex, String name, String value) {
		ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; path=/");
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
