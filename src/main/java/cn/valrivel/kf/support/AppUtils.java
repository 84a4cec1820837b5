/*
 * Small static helpers: the program and config directories, opening a URL in the system browser,
 * and reading a time value from a configured URL.
 */
package cn.valrivel.kf.support;

import cn.valrivel.kf.config.ConfigLoader;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.program.Program;

/**
 * <h3>程序工具</h3>
 *
 */
public abstract class AppUtils {

    private static final Log log = LogFactory.getLog(AppUtils.class);

    /**
     * 程序目录（存放conf目录的文件夹），以分隔符结尾。系统属性kf.home优先，否则为当前工作目录
     */
    public static String getAppDir() {
        String dir = System.getProperty("kf.home");
        // A blank or unset kf.home falls back to the working directory.
        if (StringUtils.isBlank(dir)) {
            dir = System.getProperty("user.dir");
        }
        // For example, "/opt/kf" becomes "/opt/kf/", while "C:\kf\" is left as it is because it
        // already ends with the separator.
        if (!dir.endsWith("/") && !dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        return dir;
    }

    /**
     * 配置目录
     */
    public static String getConfDir() {
        // The config directory is always the "conf/" folder under the program directory.
        return getAppDir() + "conf/";
    }

    /**
     * 用系统浏览器打开网址
     */
    public static void openUrl(String url) {
        // Program.launch returns false when no program could open the URL; the failure is only
        // logged.
        if (!Program.launch(url)) {
            log.error("+++++ 打开网址失败：" + url);
        }
    }

    /**
     * 获取网络时间
     *
     * @return 毫秒数，读取失败时返回-1（不在任何序列号的有效期内）
     */
    public static long getNetworkTime() {
        WebClient client = new WebClient();
        try {
            String text = client.fetchText(ConfigLoader.getString("infomation.time_url"), "utf-8");
            // Any failure, including a missing URL key, a failed fetch or non-numeric text,
            // reaches the catch and yields -1.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            log.error("+++++ 获取网络时间失败！", e);
            return -1L;
        } finally {
            client.close();
        }
    }
}
