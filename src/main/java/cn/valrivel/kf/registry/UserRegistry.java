/*
 * Holds static maps of accounts by key, session configs by key and per-key log text. Every method
 * is static, and the private constructor keeps the class from being instantiated.
 */
package cn.valrivel.kf.registry;

import cn.valrivel.kf.config.UserConfig;
import cn.valrivel.kf.model.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

// 用户注册表：管理用户账号和会话（饿汉式静态初始化）
public final class UserRegistry
{

    // 用户账号表（静态初始化 — 饿汉式）
    private final static Map users = new HashMap();

    // 用户会话表（静态初始化 — 饿汉式）
    private final static Map sessions = new HashMap();

    // 用户日志表
    private final static Map logs = new HashMap();

    private UserRegistry()
    {
    }

    // 添加用户账号
    public static boolean addUser(UserAccount account)
    {
        // Replaces any account already stored under the same key and always returns true.
        users.put(account.key, account);

        return true;
    }

    // 删除用户账号
    public static boolean removeUser(UserAccount account)
    {
        // Null accounts and blank keys are ignored, and true is returned either way.
        if(account != null && StringUtils.isNotBlank(account.key))
        {
            users.remove(account.key);
        }

        return true;
    }

    // 查找用户账号
    public static UserAccount findUser(String key)
    {
        return (UserAccount)users.get(key);
    }

    // 添加用户会话
    public static boolean addSession(String key, UserConfig config)
    {
        sessions.put(key, config);

        return true;
    }

    // 删除用户会话
    public static boolean removeSession(String key)
    {
        sessions.remove(key);

        return true;
    }

    // 获取用户会话
    public static UserConfig getSession(String key)
    {
        return (UserConfig)sessions.get(key);
    }

    // 列出所有用户
    public static List listUsers()
    {
        // Copies the accounts into a new list, adding each one in the loop's update step; the
        // order follows HashMap iteration and is not sorted.
        List list = new ArrayList();
        Map.Entry entry;
        for(Iterator iterator = users.entrySet().iterator(); iterator.hasNext(); list.add(((UserAccount)entry.getValue())))
        {
            entry = (Map.Entry)iterator.next();
        }

        return list;
    }

    // 追加用户日志（超过 10000 字符时删除最前面的 5000 字符）
    public static void appendLog(String key, String text)
    {
        // Example: a 9,000-character log plus 2,000 new characters reaches 11,000, above the
        // limit, so the first 5,000 are dropped and 6,000 remain. Each call trims only once.
        StringBuilder builder = (StringBuilder)logs.get(key);
        if(builder == null)
            logs.put(key, builder = new StringBuilder());

        builder.append(text);

        if(builder.length() > 10000)
            builder.delete(0, 5000);
    }

    // 获取用户日志
    public static String getLog(String key)
    {
        StringBuilder builder = (StringBuilder)logs.get(key);

        // A key with no log yet gives an empty string, not null.
        return builder != null ? builder.toString() : "";
    }

}
