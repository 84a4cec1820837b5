/*
 * Pairs a session name with its cookie string; the key is "cookie." plus the name, so a lookup
 * needs only the name.
 */
package cn.valrivel.kf.support;

import cn.valrivel.kf.model.Keyed;

/**
 * <h3>Cookie缓存</h3>
 */
class CookieCacheKey implements Keyed {
    String value;

    private String name;

    CookieCacheKey(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String getKey() {
        return new StringBuilder("cookie.").append(name).toString();
    }
}
