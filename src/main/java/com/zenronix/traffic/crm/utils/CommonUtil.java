/*
 * Null-safe helpers for collection sizes and text checks.
 */
package com.zenronix.traffic.crm.utils;

import java.util.Collection;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 集合长度,null为0
     */
    public static int getLen(Collection<?> collection) {
        return null == collection ? 0 : collection.size();
    }

    /**
     * 为null或空白文本
     */
    public static boolean isNull(Object obj) {
        // Goes by toString: "  " counts as null, while the number 0 does not.
        return null == obj || obj.toString().trim().length() == 0;
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * 空值转为0,否则按整数解析
     */
    public static int replaceNullInt(Object obj) {
        // Only the blank check trims, so " 7" or "1.5" makes parseInt throw NumberFormatException.
        return isNull(obj) ? 0 : Integer.parseInt(obj.toString());
    }

    /**
     * null转为空字符串
     */
    public static String replaceNullStr(Object obj) {
        return null == obj ? "" : obj.toString();
    }
}
