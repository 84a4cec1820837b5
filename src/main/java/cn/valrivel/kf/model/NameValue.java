/*
 * Mutable name and value pair; UserAccount lists these as its bag items.
 */
package cn.valrivel.kf.model;

public final class NameValue
{

    public String name;
    public String value;

    public NameValue()
    {
    }
}
