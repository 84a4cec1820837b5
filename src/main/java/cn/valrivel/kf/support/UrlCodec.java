/*
 * Wraps URLEncoder.encode so callers need not handle an unsupported charset; in that case the
 * input comes back unchanged.
 */
package cn.valrivel.kf.support;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlCodec {

    /**
     * 转换URL
     *
     * @param src     字符串
     * @param charset 编码
     * @return 编码后的字符串，编码不支持时返回原字符串
     */
    public static String encode(String src, String charset) {
        String result = src;
        try {
            result = URLEncoder.encode(src, charset);
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }
}
