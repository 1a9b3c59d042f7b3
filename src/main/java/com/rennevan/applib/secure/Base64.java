/*
 * Converts text to and from Base64 with the Android platform codec, using its DEFAULT flags on
 * both sides.
 */
package com.rennevan.applib.secure;

/**
 * 依赖android.util.Base64类
 */

public class Base64 {
    /**
     * Base64编码
     */
    public static String encode(String source) {
        // DEFAULT wraps long output and ends it with a newline. getBytes and new String both use
        // the platform charset.
        byte[] encode = android.util.Base64.encode(source.getBytes(), android.util.Base64.DEFAULT);
        return new String(encode);
    }

    /**
     * Base64解码
     */
    public static String decode(String source) {
        // Malformed input makes the platform decoder throw IllegalArgumentException.
        byte[] decode = android.util.Base64.decode(source, android.util.Base64.DEFAULT);
        return new String(decode);
    }

}
