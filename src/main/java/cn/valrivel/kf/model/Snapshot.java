/*
 * Mutable holder of a name, count, time and content, with no behavior.
 */
package cn.valrivel.kf.model;

public final class Snapshot
{

    public String name;
    public int count;
    public long time;
    public String content;

    public Snapshot()
    {
    }
}
