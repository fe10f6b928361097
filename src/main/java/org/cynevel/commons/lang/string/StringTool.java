/*
 * Null-tolerant string helpers for blank checks, case of the first letter, and conversion between
 * camel case and underscores.
 */
package org.cynevel.commons.lang.string;

/**
 * 字符串工具类.
 */
public class StringTool {

    private StringTool() {
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, so " " is blank.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String capitalize(String str) {
        // Null and blank input are returned unchanged.
        return isBlank(str) ? str : Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    public static String uncapitalize(String str) {
        return isBlank(str) ? str : Character.toLowerCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * "SysUser" gives "Sys_User": an underscore before each upper-case letter but the first.
     */
    public static String humpToUnderscore(String str) {
        // The lookbehind needs one character before the letter, so "ABC" gives "A_B_C" and a
        // leading capital gets no underscore.
        return str.replaceAll("(?<=.)([A-Z])", "_$1");
    }

    /**
     * "login_error_times" gives "loginErrorTimes".
     */
    public static String underscoreToHump(String str) {
        StringBuilder sb = new StringBuilder();
        // Empty parts add nothing: "_a_b" gives "aB", because after the empty first part the
        // builder is still empty.
        for (String part : str.toLowerCase().split("_")) {
            sb.append(sb.length() == 0 ? part : capitalize(part));
        }
        return sb.toString();
    }
}
