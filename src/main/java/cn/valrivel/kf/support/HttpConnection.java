/*
 * Wraps one HttpURLConnection per request, plus static checking of an encrypted serial string.
 * Callers build it with a URL and an optional cookie, then call connect with the method. After
 * that they use writeForm for a POST body, readBody for the response and collectCookies for
 * Set-Cookie values, and finally disconnect. All of these share the connection field, so connect
 * must run first. The static path decrypts a hex serial with DesCipher, parses it into a Record
 * and checks its fields and time window.
 */
package cn.valrivel.kf.support;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.Record;
import cn.valrivel.kf.model.StatusFlag;

/**
 * <h3> http连接类</h3>
 */
public class HttpConnection {

    /**
     * Extra request headers, copied onto the connection in connect after the fixed ones, so an
     * entry here overrides the User-Agent set there.
     */
    private Map requestHeaders;

    private String url;

    private boolean connected;

    private String cookie;

    HttpURLConnection connection;

    public void connect(String method) throws IOException {
        try {
            // 打开连接
            URL url = new URL(this.url);
            URLConnection conn = url.openConnection();
            // 连接超时时间
            conn.setConnectTimeout(30 * 1000);
            // 读取超时时间
            conn.setReadTimeout(60 * 1000);

            if (conn instanceof HttpURLConnection) {
                connection = (HttpURLConnection) conn;
            }

            // POST needs output enabled so writeForm can send the url-encoded body afterwards.
            if ("POST".equals(method)) {
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            // Redirects are not followed, so a 3xx response and its Set-Cookie headers stay
            // readable by collectCookies.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(method);

            if (cookie != null) {
                connection.addRequestProperty("Cookie", cookie);
            }

            connection.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; " +
                            ".NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.04506.648; " +
                            ".NET CLR 3.5.21022; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729; " +
                            ".NET CLR 1.1.4322)"
            );
            connection.setUseCaches(false);

            if (!requestHeaders.isEmpty()) {
                for (Object key : requestHeaders.keySet()) {
                    String name = (String) key;
                    String value = (String) requestHeaders.get(name);
                    connection.setRequestProperty(name, value);
                }
            }

            connection.connect();
            connected = true;
        } catch (Exception e) {
            // Any setup or connect error is printed and rethrown as an IOException with the
            // original as its cause.
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    public HttpConnection(String url) {
        this(url, null);
    }

    public HttpConnection(String url, String cookie) {
        this.connection = null;
        this.connected = false;
        this.requestHeaders = new HashMap();
        this.url = url;
        this.cookie = cookie;
    }

    /**
     * getInputStream throws on HTTP error statuses as well as on network faults; both are reported
     * with the same timeout message.
     */
    private InputStream getResponseStream() throws IOException {
        InputStream stream = null;
        try {
            stream = connection.getInputStream();
        } catch (Exception ex) {
            throw new IOException("连接超时，服务器无响应或网络错误！", ex);
        }
        return stream;
    }

    public final String readBody(String enc) throws IOException {
        BufferedReader br = null;
        try {
            if (enc == null) {
                br = new BufferedReader(new InputStreamReader(getResponseStream()));
            } else {
                br = new BufferedReader(new InputStreamReader(getResponseStream(), enc));
            }
            StringBuffer sb = new StringBuffer();
            String line = null;
            // readLine strips line breaks and the lines are joined with no separator, so a
            // multi-line body comes back as one line.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception ex) {
            throw new IOException("连接超时，服务器无响应或网络错误！", ex);
        } finally {
            if (br != null) {
                br.close();
            }
        }
    }

    /**
     * Needs connect("POST") first. Each pair is written as key=value& with no URL encoding, so
     * values must be encoded beforehand, for instance with UrlCodec. The body ends with & unless
     * the map is empty.
     */
    public final void writeForm(Map params) throws IOException {
        PrintWriter out = new PrintWriter(connection.getOutputStream());
        StringBuffer sb = new StringBuffer();
        for (Object key : params.keySet()) {
            sb.append((String) key).append("=").
                    append((String) params.get(key)).append("&");
        }
        out.write(sb.toString());
        out.flush();
        out.close();
    }

    /**
     * 获取Cookie
     */
    public final String collectCookies() {
        // Header index 0 is the status line, so the scan starts at 1 and stops at the first index
        // with no key.
        String key = null;
        String cookies = "";
        int num = 1;
        while ((key = connection.getHeaderFieldKey(num)) != null) {
            if ("set-cookie".equalsIgnoreCase(key)) {
                String cookieval = connection.getHeaderField(num);
                // Only the name=value part before the first ; is kept, so "a=1; Path=/" and "b=2"
                // give "a=1;b=2;".
                int end = cookieval.indexOf(";");
                if (end >= 0) {
                    cookieval = cookieval.substring(0, end);
                }
                cookies = cookies + cookieval + ";";
            }
            num++;
        }
        return cookies;
    }

    public final void disconnect() {
        // The flag makes a second disconnect, or one without a connect, do nothing.
        if (connected) {
            connection.disconnect();
            connected = false;
        }
    }

    public HttpConnection() {
    }

    //解码注册码
    static String decryptString(String dataString) {
        String str = null;
        try {
            DesCipher decryptor = new DesCipher("YOUR_LICENSE_KEY");
            byte[] arrayBytes = DesCipher.hexToBytes(dataString);
            byte[] strBytes = decryptor.decryptor.doFinal(arrayBytes);
            str = new String(strBytes, "utf-8");
        } catch (Exception ex) {
        }
        return str;
    }

    //获取序列号的数值
    public static Record loadLicense(String licenseString) {
        Record record = null;
        if (StringUtils.isNotBlank(licenseString)) {
            String decryString = decryptString(licenseString);
            if (StringUtils.isNotBlank(decryString)) {
                try {
                    record = new Record(decryString);
                } catch (Exception ex) {
                }
            }
        }
        return record;
    }

    /**
     * 检查序列号是否正确
     */
    public static StatusFlag checkSerial(String licenseString) {
        // Each check below stops at its first failure with active false and a message, in this
        // order: blank, undecodable, wrong name, missing label, host or port, then time window.
        StatusFlag result = new StatusFlag();
        if (StringUtils.isBlank(licenseString)) {
            result.active = false;
            result.message = "序列号为空！";
            return result;
        }

        Record record = loadLicense(licenseString);
        if (record == null) {
            result.active = false;
            result.message = "序列号不可用！（错误码：1）";
            return result;
        }
        if (!"kungfuhero".equals(record.getName())) {
            result.active = false;
            result.message = "序列号不可用！（错误码：2）";
            return result;
        }
        //检查序列号信息是否完整
        if (StringUtils.isBlank(record.getLabel())
                || StringUtils.isBlank(record.getHost())
                || record.getPort() <= 0) {
            result.active = false;
            result.message = "序列号不可用！（错误码：3）";
            return result;
        }

        //检查序列号是否过期
        if (record.getStartTime() > record.getCreatedAt()
                || record.getEndTime() < record.getCreatedAt()) {
            result.active = false;
            result.message = "序列号已过期！";
            return result;
        }
        result.active = true;

        //计算序列号剩余有效时间
        long seconds = record.getEndTime() - record.getCreatedAt();
        seconds = seconds / 1000;
        StringBuffer sb = new StringBuffer();
        if (seconds < 0) {
            sb.append("-");
            seconds = -seconds;
        }
        if (seconds >= 86400) {
            sb.append(seconds / 86400).append("天");
            seconds = seconds % 86400;
        }
        if (seconds >= 3600) {
            sb.append(seconds / 3600).append("小时");
            seconds = seconds % 3600;
        }
        if (seconds >= 60) {
            sb.append(seconds / 60).append("分");
            seconds = seconds % 60;
        }
        sb.append(seconds).append("秒");
        String label = sb.toString();
        result.message = "序列号剩余有效时间：" + label;

        //选择站点1
        GameData.setSelectedSite(1);
        return result;
    }
}
