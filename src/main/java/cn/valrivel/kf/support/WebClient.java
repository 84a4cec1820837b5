/*
 * HTTP client built on Apache HttpClient with a thread-safe pool of up to ten connections for http
 * and https. fetchText and postForm run a request on the shared client, return the body as text
 * and record the raw Set-Cookie headers. downloadFile uses its own temporary client and writes the
 * bytes to a file. getCookie reads cookies by name from the client's own store, and close empties
 * the header set and shuts the pool down.
 */
package cn.valrivel.kf.support;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import cn.valrivel.kf.exception.AppException;

/**
 * <h3>Web访问客户类</h3>
 *
 */
public final class WebClient {

    /**
     * Shared by all requests on this instance; its built-in cookie store carries session cookies
     * from one request to the next, and getCookie reads from it.
     */
    private DefaultHttpClient httpClient;

    //Cookie缓存
    private Set cookieStore = new HashSet();

    public WebClient() {
        BasicHttpParams httpParams = new BasicHttpParams();

        // 设置最大连接数
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);

        //设置连接版本：HTTP 1.1
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        //设置连接是否需要响应
        HttpProtocolParams.setUseExpectContinue(httpParams, false);
        //设置连接是否过期
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, true);
        /// 设置连接超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);


        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(
                new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // The thread-safe manager lets several threads use one client at once, within the
        // ten-connection cap set above.
        ThreadSafeClientConnManager manager =
                new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        httpClient = new DefaultHttpClient(manager, httpParams);
    }

    /**
     * 获取页面文本内容
     *
     * @param url     地址
     * @param charset 字符编码
     * @return responseBody 页面文本内容
     */
    public final String fetchText(String url, String charset) {
        try {
            // A blank charset falls back to utf-8 for decoding the body.
            if (StringUtils.isBlank(charset)) {
                charset = "utf-8";
            }
            HttpGet request = new HttpGet(url);
            request.setHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; " +
                    "Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; " +
                    "Media Center PC 6.0; InfoPath.3; CIBA)");
            HttpResponse response = httpClient.execute(request);

            String responseBody = EntityUtils.toString(response.getEntity(), charset);
            storeCookies(response.getAllHeaders());
            return responseBody;
        } catch (Throwable undeclared) {
            // Any failure, including a checked IOException, is rethrown unchanged through
            // sneakyThrow, so the method declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * 从网络读取文件并写入指定文件
     *
     * @param url  远程文件路径
     * @param file 要写入的文件名
     */
    public static void downloadFile(String url, File file) {
        try {
            // A fresh WebClient for each call keeps this download's cookies and connections apart
            // from other clients, and the finally block shuts it down.
            WebClient client = new WebClient();
            try {
                HttpGet request = new HttpGet(url);
                request.setHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; " +
                        "Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; " +
                        "Media Center PC 6.0; InfoPath.3; CIBA)");

                HttpResponse response = client.httpClient.execute(request);
                byte[] fileContent = EntityUtils.toByteArray(response.getEntity());
                // An existing file is deleted first and then replaced with the full response
                // bytes, which are held in memory before writing.
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(fileContent);
                    fos.flush();
                } finally {
                    fos.close();
                }

                client.storeCookies(response.getAllHeaders());
            } catch (Exception ex) {
                // Errors inside are wrapped in AppException; the outer sneakyThrow passes that on
                // unchanged, as it does a failure in creating the client.
                throw new AppException("获取文件失败！", ex);
            } finally {
                client.close();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }

    }

    /**
     * 提交HTTP POST表单
     *
     * @param url    地址
     * @param params 参数表单
     * @param encode 字符编码
     * @return responseBody 页面文本内容
     */
    @SuppressWarnings("unchecked")
    public final String postForm(String url, Map params, String encode) {
        try {
            List formParams = new ArrayList();
            for (Object key : params.keySet()) {
                // Keys and values are cast to String, so the map must hold only Strings;
                // UrlEncodedFormEntity encodes them in the given charset, which also decodes the
                // reply.
                formParams.add(new BasicNameValuePair((String) key, (String) params.get(key)));
            }
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formParams, encode);
            HttpPost request = new HttpPost(url);
            request.setHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; " +
                    "Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; " +
                    "Media Center PC 6.0; InfoPath.3; CIBA)");
            request.setEntity(entity);
            HttpResponse response = httpClient.execute(request);
            String responseBody = EntityUtils.toString(response.getEntity(), encode);
            storeCookies(response.getAllHeaders());
            return responseBody;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    //缓存cookies
    private void storeCookies(Header[] headers) {
        // A null header array is ignored; only headers named Set-Cookie, in any case, are kept, as
        // their full raw text including attributes.
        if (headers == null) {
            return;
        }
        for (Header header : headers) {
            if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                cookieStore.add(header.getValue());
            }
        }
    }

    //获取指定的Cookie值
    public final String getCookie(String name) {
        // Searches the client's own cookie store, not cookieStore, matching names without regard
        // to case; the first match wins, and null means no match.
        Iterator it = httpClient.getCookieStore().getCookies().iterator();
        Cookie cookie;
        while (it.hasNext()) {
            cookie = (Cookie) it.next();
            if (cookie.getName().equalsIgnoreCase(name)) {
                return cookie.getValue();
            }
        }
        return null;
    }

    /**
     * 关闭HTTP客户端连接
     */
    public final void close() {
        // The header set is cleared even when httpClient is null; shutdown errors are ignored, so
        // close does not throw because of them.
        cookieStore.clear();
        try {
            if (this.httpClient == null) {
                return;
            }
            this.httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
        }

    }

    //原样抛出异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erased generics let any Throwable, checked or not, leave as if unchecked; the return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
