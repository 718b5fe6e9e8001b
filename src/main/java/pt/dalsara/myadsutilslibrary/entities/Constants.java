/*
 * URL templates with placeholders to fill in before each request, plus a day count used for
 * refreshing.
 */
package pt.dalsara.myadsutilslibrary.entities;

public class Constants {
    public static final String URL_FILE_API = "http://adserver.example/ads/get_lista.php?lingua={0}";
    public static final String URL_IMG = "https://image.ibb.co/{0}/{1}.png";

    public static final String URL_SEND_FEEDBACK = "http://adserver.example/ads/new_feedback.php?app_path={ID_APP}&feedback={FEEDBACK}";
    public static final int NUM_DIAS_ATE_REFRESH = 3;
}
