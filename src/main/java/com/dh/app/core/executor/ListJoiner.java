/*
 * Joins each element's string form with a delimiter, writing null elements as "null". A null or
 * empty list yields an empty string, and one element yields no delimiter.
 */
package com.dh.app.core.executor;

import java.util.List;

public class ListJoiner {
    public static <T> String join(List<T> list, String delimiter) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            builder.append(delimiter);
            final T next = list.get(i);
            builder.append(next);
        }
        return builder.toString();
    }
}
