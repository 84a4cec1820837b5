/*
 * Parses one comma-separated line of seven fields into a read-only record of name, host, port,
 * label, and start and end times, stamped with the network time when parsed. Malformed input never
 * throws: unparsable numbers stay 0, and an undecodable label keeps its raw text.
 */
package cn.valrivel.kf.model;

import cn.valrivel.kf.support.AppUtils;

import com.sun.org.apache.xml.internal.security.utils.Base64;

import org.apache.commons.lang.StringUtils;

public final class Record
{

    public Record(String s)
    {
        if(StringUtils.isBlank(s))
            return;
        // Field 0 is skipped, and the order is name, start, host, port, Base64 label, end.
        // String.split drops trailing empty fields, so a line ending in a comma has fewer than
        // seven parts and leaves every field unset, createdAt included.
        String as[] = s.split(separator);
        if(as == null || as.length != 7)
            return;
        name = as[1];
        host = as[3];
        try
        {
            port = Integer.parseInt(as[4]);
        }
        catch(Exception exception) { }
        label = decodeBase64(as[5]);
        try
        {
            startTime = Long.parseLong(as[2]);
        }
        catch(Exception exception1) { }
        try
        {
            endTime = Long.parseLong(as[6]);
        }
        catch(Exception exception2) { }
        createdAt = AppUtils.getNetworkTime();
    }

    public final String getName()
    {
        return name;
    }

    public final String getHost()
    {
        return host;
    }

    public final String getLabel()
    {
        return label;
    }

    public final long getStartTime()
    {
        return startTime;
    }

    public final long getEndTime()
    {
        return endTime;
    }

    public final long getCreatedAt()
    {
        return createdAt;
    }

    public final int getPort()
    {
        return port;
    }

    private static String decodeBase64(String s)
    {
        try
        {
            return new String(Base64.decode(s), "utf-8");
        }
        catch(Exception exception) { }
        return s;
    }

    private static String separator = ",";
    private String name;
    private String host;
    private int port;
    private String label;
    private long startTime;
    private long endTime;
    private long createdAt;

}
