package cn.valrivel.kf.task;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.SessionHolder;

import net.sf.ezmorph.bean.MorphDynaBean;

import cn.valrivel.kf.model.JsonUtils;

/**
 * 事件列表
 * 
 */
public class EventListPageAction extends HttpTask {

	private UserAccount session;

	public EventListPageAction(UserAccount session) {
		path = ("user/getUserAllEvent?vsid=" + session.userId);
		this.session = session;
	}

	@Override
	public final void handleResult(String result) {
		StringBuilder sb = new StringBuilder();
		// The response is wrapped as {"field": ...} so that it can be parsed as a bean and read
		// back as one string.
		sb.append("{\"field\":").append(result).append("}");
		MorphDynaBean root = JsonUtils.parseBean(sb.toString());
		String field = JsonUtils.getString(root, "field", "出错了");
		// 根据新路径进行一次处理
		field = field.replaceAll("/images/",
				"http://static.tuitui8.com/app/images/");
		// replaceAll treats '$' and '\' in the replacement specially, so these API URLs must not
		// contain them.
		field = field.replaceAll("/user/", GameData.apiUrl(session.prefixIndex) + "user/");
		field = field.replaceAll("/fight/", GameData.apiUrl(session.prefixIndex) + "fight/");

		// 修改为新窗口打开地址
		field = field.replaceAll("href", "target='_blank' href");

		// 地址设置了登录标识位
		field = field.replaceAll("[?]", "?PHPSESSID="
				+ SessionHolder.currentSessionId() + "&");

		String sid = SessionHolder.currentSessionId();
		sb = new StringBuilder();
		sb.append("<html>\n<head>\n");
		sb
				.append("<link href=\"http://static.tuitui8.com/app/css/style.css?v=20100816\" rel=\"stylesheet\" type=\"text/css\" />");
		sb.append("\n<style type=\"text/css\">");
		sb.append("\na:link {color: red;text-decoration: none;}");
		sb.append("\na:visited {color: red;text-decoration: none;}");
		sb.append("\na:hover {color: red;text-decoration: underline;}");
		sb.append("\na:active {color: red;text-decoration: none;}");
		sb.append("\n</style>");
		sb.append("\n<script type=\"text/javascript\">");
		sb.append("\nvar sessionId='" + sid + "';");
		sb.append("\nfunction toUrl(destUrl){");
		sb.append("\nif(destUrl.indexOf('?')!=-1){");
		sb.append("\ndestUrl=destUrl+'&PHPSESSID='+sessionId;}");
		sb.append("\nelse{destUrl=destUrl+'?PHPSESSID='+sessionId;\n}");
		sb.append("\nwindow.open(destUrl,'newwindow');");
		sb.append("\nreturn false;\n}");
		sb.append("\n</script>");

		sb.append("</head>\n<body>");

		sb.append("<div class='zxdt_w'>");
		sb.append("<div id='all_event'>");
		sb
				.append("<table id='all_event_list' border='0' width='100%'>");
		sb.append(field);
		sb
				.append("</table></div></div></body></html>");

		// The finished page replaces any earlier eventHtml on the session.
		session.eventHtml=sb.toString();
	}
}
