/*
 * Name with an integer rank that sorts ascending by rank; UserAccount keeps these as weapons.
 */
package cn.valrivel.kf.model;

public final class RankedItem implements Comparable
{

    public int rank;
    public String name;

    public RankedItem()
    {
    }

    // 实现接口 Comparable
    @Override
    public final int compareTo(Object object)
    {
        // A null argument compares as equal; rank 2 against rank 5 gives -3, so it sorts first.
        RankedItem other = (RankedItem)object;
        if(other == null)
            return 0;
        else
            return rank - other.rank;
    }
}
