/*
 * Integer codes 0 to 3 for the banner kinds, which callers compare as plain ints.
 */
package pt.dalsara.myadsutilslibrary.entities;

public class TypeBanner {
    public static int MORE_APPS = 0;
    public static int SEE_NEW_APP = 1;
    public static int BTN_TO_OPEN = 2;
    public static int MORE_APPS_AND_CONFIG = 3;
}
