/*
 * Reads a static int field named resName from clazz by reflection, returning -1 and printing the
 * stack trace if the lookup fails.
 */
package com.dh.app.util;

import java.lang.reflect.Field;

public class ResourceUtils {

    public static int getResId(String resName, Class<?> clazz) {
        int resId = -1;
        try {
            Field field = clazz.getDeclaredField(resName);
            resId = field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }
}
