/*
 * Base class for game API calls. A subclass sets path, and params if needed, in its constructor,
 * then calls execute or load. request builds the URL from the current account's API base, sends it
 * with retries, and passes the body to handleResult, which usually calls parseAnswer first. The
 * account and session come from SessionHolder, not from any subclass field, so a login must set
 * them before any task runs.
 */
package cn.valrivel.kf.task;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.AppUtils;
import cn.valrivel.kf.support.HttpConnection;
import cn.valrivel.kf.support.SessionHolder;

/**
 * 游戏接口请求：向当前账号所在站点的游戏接口地址发送请求，把返回内容交给子类处理
 * 
 */
public abstract class HttpTask {
	private static final Log log = LogFactory.getLog(HttpTask.class);

	// 请求路径（接口地址之后的部分）
	protected String path;

	// 表单参数，不为空时以POST提交
	protected Map params = new HashMap();

	/**
	 * 执行请求：每次请求前随机延时
	 */
	public void execute() {
		request(true);
	}

	/**
	 * 读取数据：不延时（查看背包）
	 */
	public void load() {
		request(false);
	}

	/**
	 * 处理返回内容
	 */
	public abstract void handleResult(String result);

	/**
	 * 解析返回内容：nCode 不为 0 时记录“操作失败”并返回 null
	 */
	protected final MorphDynaBean parseAnswer(String result, String action) {
		MorphDynaBean root = JsonUtils.parseBean(result);
		// A reply with no nCode counts as -1, so it is treated as a failure and returns null.
		int code = JsonUtils.getInt(root, "nCode", -1);
		if (code != 0) {
			log.info("+++++ " + action + "失败：" + code + "," + JsonUtils.getString(root, "szMsg", ""));
			return null;
		}
		return root;
	}

	// 发送请求，失败时按账号的重试次数重试
	private void request(boolean wait) {
		// The site comes from the current account in SessionHolder, even when the subclass holds a
		// different account.
		UserAccount account = SessionHolder.currentAccount();
		String url = GameData.apiUrl(account.prefixIndex) + path;
		String result = null;
		// times starts at 0 and a retry is allowed while times is below retryCount. With
		// retryCount 2 that gives three attempts, and the third IOException throws.
		for (int times = 0;; times++) {
			// The delay comes before every attempt, including the first, so retries are spaced out
			// too.
			if (wait) {
				try {
					Thread.sleep(GameData.randomActionDelay());
				} catch (InterruptedException e) {
					// Restoring the interrupt flag before throwing lets code higher up still see
					// that the thread was interrupted.
					Thread.currentThread().interrupt();
					throw new IllegalStateException("请求被中断！", e);
				}
			}
			try {
				result = send(url);
				break;
			} catch (IOException e) {
				if (times >= account.retryCount) {
					log.error("+++++ 请求[" + path + "]失败：" + e.getMessage());
					throw new IllegalStateException("请求失败，服务器无响应或网络错误！", e);
				}
				log.info("+++++ 请求[" + path + "]失败，第" + (times + 1) + "次重试...");
			}
		}
		// handleResult runs only after a send succeeded, since every failure path above throws.
		handleResult(result);
	}

	private String send(String url) throws IOException {
		// The current session id is passed with each connection, so a request made before login
		// has none to send.
		HttpConnection connection = new HttpConnection(url, SessionHolder.currentSessionId());
		try {
			if (params.isEmpty()) {
				connection.connect("GET");
			} else {
				connection.connect("POST");
				connection.writeForm(params);
			}
			return connection.readBody("UTF-8");
		} finally {
			// Disconnecting in finally releases the connection even when the write or read throws.
			connection.disconnect();
		}
	}

	/**
	 * 把类名写入文件（程序目录下的 classname.txt，每次一行）
	 */
	protected void writeClassNameToFile() {
		File file = new File(AppUtils.getAppDir(), "classname.txt");
		FileWriter writer = null;
		try {
			// Opening in append mode keeps earlier lines, so each call adds one line with the
			// runtime class name.
			writer = new FileWriter(file, true);
			writer.write(getClass().getName() + System.getProperty("line.separator"));
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
