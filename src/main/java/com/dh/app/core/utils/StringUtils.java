/*
 * Joins arrays or lists into one string with a separator, and renders bytes as lowercase hex.
 */
package com.dh.app.core.utils;

import com.dh.app.core.socket.command.ICommand;

import java.util.Formatter;
import java.util.List;

public class StringUtils
{
    
    public static <T> String Join(T[] elements, String separator)
    {
        // Null or empty input gives an empty string; the first element goes in without a
        // separator, so {a,b,c} with "," gives "a,b,c".
        if (elements == null || elements.length == 0)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(elements[0]);
        for (int i = 1; i < elements.length; i++)
        {
            sb.append(separator);
            sb.append(elements[i]);
        }
        return sb.toString();
    }

    public static <T> String Join(List<T> elements, String separator)
    {
        if (elements == null || elements.size() == 0)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(elements.get(0));
        for (int i = 1; i < elements.size(); i++)
        {
            sb.append(separator);
            sb.append(elements.get(i));
        }
        return sb.toString();
    }

    public static String Join(ICommand[] elements, String separator)
    {
        if (elements == null || elements.length == 0)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Calls toString directly, so unlike the generic overloads, where StringBuilder writes
        // "null", a null element throws NullPointerException.
        sb.append(elements[0].toString());
        for (int i = 1; i < elements.length; i++)
        {
            sb.append(separator);
            sb.append(elements[i].toString());
        }
        return sb.toString();
    }

    public static String BytesToHex(byte[]  bytes)
    {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            // %02x formats a byte as its unsigned value, so -1 gives "ff" and 10 gives "0a".
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }
}
