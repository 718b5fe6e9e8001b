/*
 * Mutable record holding an app id with two calendar timestamps, app_day and last_refresh.
 */
package pt.dalsara.myadsutilslibrary.entities;

import java.util.Calendar;

public class Story {
    public String id_app_day;
    public Calendar app_day;
    public Calendar last_refresh;
}
