/*
 * Mutable count, label and total; UserAccount keeps a list of these as its pets.
 */
package cn.valrivel.kf.model;

public final class Tally
{

    public int count;
    public String label;
    public int total;

    public Tally()
    {
    }
}
