/*
 * Keeps one shared map from key to Keyed object. register and lookup are static and use that map
 * directly, so the lazily created singleton carries no state of its own.
 */
package cn.valrivel.kf.registry;

import cn.valrivel.kf.model.Keyed;

import java.util.HashMap;
import java.util.Map;

// 服务注册表：按键注册和查找对象（单例模式）
public class ServiceRegistry
{

    // 服务注册表（静态初始化 — 饿汉式）
    private static final Map services = new HashMap();

    // 单例实例

    private static ServiceRegistry instance;

    // 单例方法

    public static ServiceRegistry getInstance()

    {
        if(instance == null)
            synchronized(ServiceRegistry.class)
            {
                if(instance == null)
                    instance = new ServiceRegistry();
            }

        return instance;
    }

    // 私有构造函数
    private ServiceRegistry()
    {
    }

    // 注册服务
    public static boolean register(Keyed keyed)
    {
        // A second object with the same key replaces the first; the result is always true.
        services.put(keyed.getKey(), keyed);

        return true;
    }

    // 查找服务
    public static Object lookup(Keyed keyed)
    {
        // Finds whatever was registered under an equal key, or null if nothing was.
        return services.get(keyed.getKey());
    }
}
