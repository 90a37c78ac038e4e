/*
 * Treats null and the empty string alike as empty text.
 */
package com.obsario.oneclick.utils;

public class Utils {

    public static boolean isStringNullOrEmpty(String text){
        return text == null || text.equals("");
    }
}
