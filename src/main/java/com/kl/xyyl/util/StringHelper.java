/*
 * Provides a null-or-empty test for strings and truncation with an ellipsis.
 */
package com.kl.xyyl.util;

public class StringHelper {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 截取前n个字符并加上省略号
     */
    public static String reduceString(String str, int n) {
        // substring throws when n exceeds the length. "政策法规文件" with 4 gives "政策法规...".
        return str.substring(0, n) + "...";
    }
}
