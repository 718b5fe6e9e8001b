/*
 * Parses numbers without throwing. Each method returns the given default, or -1, when parsing
 * fails.
 */
package pt.dalsara.myadsutilslibrary.utils;

public class ParseUtils {

    /**
     * A null or non-numeric value, or one beyond int range such as "2147483648", throws
     * NumberFormatException and yields defaultVal.
     */
    public static int tryParseInt(String value, int defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * Boxed variant, so defaultVal may be null.
     */
    public static Integer tryParseInteger(String value, Integer defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * value + "" turns null into "null", which fails to parse and gives defaultVal, while an
     * Integer 5 becomes "5".
     */
    public static int tryParseInt(Object value, int defaultVal) {
        try {
            return Integer.parseInt(value + "");
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * Because the default is -1, an input of "-1" and a failure give the same result.
     */
    public static int tryParseInt(String value) {
        return tryParseInt(value, -1);
    }


    /**
     * Uses the same string conversion as the int overload, but with long range.
     */
    public static long tryParseLong(Object value, long defaultVal) {
        try {
            return Long.parseLong(value + "");
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    public static long tryParseLong(String value, long defaultVal) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

}
