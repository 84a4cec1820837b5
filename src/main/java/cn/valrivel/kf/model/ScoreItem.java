/*
 * Entry with kind, title and detail that sorts ascending by kind; UserAccount's growth ratios
 * count skills by this kind.
 */
package cn.valrivel.kf.model;

// 积分项
public final class ScoreItem implements Comparable
{

    public int kind;
    public String title;
    public String detail;

    public ScoreItem()
    {
    }

    // 实现接口 Comparable
    @Override
    public final int compareTo(Object object)
    {
        // A null argument compares as equal; kind 1 against kind 4 gives -3.
        ScoreItem other = (ScoreItem)object;
        if(other == null)
            return 0;
        else
            return kind - other.kind;
    }
}
