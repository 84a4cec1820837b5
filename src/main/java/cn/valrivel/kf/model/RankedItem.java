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
        // Orders ascending by rank; a null argument compares as equal.
        RankedItem rankeditem = (RankedItem)object;
        if(rankeditem == null)
            return 0;
        else
            return rank - rankeditem.rank;
    }
}
