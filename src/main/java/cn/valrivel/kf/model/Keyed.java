/*
 * Contract for serializable objects that expose a string key, by which ServiceRegistry files them.
 */
package cn.valrivel.kf.model;

import java.io.Serializable;

// 键索引接口，由数据模型实现，实现此接口的类应提供键相关方法
public interface Keyed extends Serializable
{

    public String getKey();
}
