/*
 * Reports the bytes received over mobile networks since boot, formatted by
 * MyDataCleanManager.getFormatSize.
 */
package com.kl.xyyl.util;

import android.net.TrafficStats;

public class TrafficStatsUtil {

    /**
     * 移动网络接收的字节数，格式如 "12.5KB"；不支持或没有时为 "0.0B"
     */
    public static String getMobileRxBytes() {
        long bytes = TrafficStats.getMobileRxBytes();
        return MyDataCleanManager.getFormatSize(bytes == TrafficStats.UNSUPPORTED ? 0 : bytes);
    }
}
