/*
 * Declares a public class with no fields or methods.
 */
package pt.dalsara.myadsutilslibrary;

public class AdMob_utils_last {

}
