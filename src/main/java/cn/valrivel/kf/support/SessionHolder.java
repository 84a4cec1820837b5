/*
 * Tracks which user the calling thread acts for and resolves that user's cookie, account and
 * per-account UserConfig. setCurrent must run on a thread before the other current methods,
 * because they all read the thread-local name. Cookies live in ServiceRegistry under
 * CookieCacheKey and are looked up by a key built from the name alone.
 */
package cn.valrivel.kf.support;

import cn.valrivel.kf.config.UserConfig;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.registry.ServiceRegistry;
import cn.valrivel.kf.registry.UserRegistry;

/**
 * <h3>会话列表工具</h3>
 *
 */
public abstract class SessionHolder {

    private static ThreadLocal current = new ThreadLocal();

    private static String getCurrent() {
        return (String) current.get();
    }

    public static void setCurrent(String user) {
        current.set(user);
    }

    /**
     * 获取当前会话的cookie
     */
    public static String currentSessionId() {
        // The probe key carries a null value because only its name matters for the lookup; the
        // stored instance that comes back holds the cookie.
        CookieCacheKey key = (CookieCacheKey) ServiceRegistry.getInstance()
                .lookup(new CookieCacheKey(getCurrent(), null));
        if (key == null) {
            return null;
        }
        return key.value;
    }

    /**
     * 获取当前账号
     */
    public static UserAccount currentAccount() {
        return UserRegistry.findUser(getCurrent());
    }

    /**
     * 获取当前账号状态
     */
    public static UserConfig currentAccountState() {
        UserAccount account = UserRegistry.findUser(getCurrent());
        return toAccountState(account);
    }

    /**
     * 获取账号状态
     */
    public static UserConfig toAccountState(UserAccount account) {
        if (account == null) {
            return null;
        }
        UserConfig state = UserRegistry.getSession(account.key);
        if (state == null) {
            // Double-checked creation: the second lookup under the class lock keeps two threads
            // from each adding a UserConfig for the same account.
            synchronized (SessionHolder.class) {
                if ((state = UserRegistry.getSession(account.key)) == null) {
                    state = new UserConfig(account);
                    UserRegistry.addSession(account.key, state);
                }
            }
        }
        return state;
    }

    /**
     * 设置当前会话的cookie
     */
    public static void setCurrentSession(String cookies) {
        ServiceRegistry.getInstance().register(new CookieCacheKey(getCurrent(), cookies));
    }

    /**
     * 清除账号
     */
    public static void clearAccount(UserAccount account) {
        UserRegistry.removeSession(account.key);
        UserRegistry.removeUser(account);
    }
}
