/*
 * Mutable on/off flag with a message, defaulting to false and an empty string.
 */
package cn.valrivel.kf.model;

public final class StatusFlag
{

    public boolean active = false;
    public String message = "";

    public StatusFlag()
    {
    }
}
