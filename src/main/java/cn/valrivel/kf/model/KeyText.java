/*
 * Mutable key and text pair with public fields and no behavior.
 */
package cn.valrivel.kf.model;

public final class KeyText
{

    public String key;
    public String text;

    public KeyText()
    {
    }
}
