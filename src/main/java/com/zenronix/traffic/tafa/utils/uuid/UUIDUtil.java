/*
 * Makes a random UUID as 32 hex characters by stripping its four hyphens.
 */
package com.zenronix.traffic.tafa.utils.uuid;

import java.util.UUID;

/**
 * UUID工具
 */
public class UUIDUtil {

    /**
     * 获取去掉"-"的随机UUID
     *
     * @return
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
