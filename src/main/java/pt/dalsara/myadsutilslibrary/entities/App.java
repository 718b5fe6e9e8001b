/*
 * Data holder for one listed app: its id, title, text, image link and downloaded bitmap, plus a
 * clicked flag that starts false and a show flag.
 */
package pt.dalsara.myadsutilslibrary.entities;

import android.graphics.Bitmap;

public class App{
    public String id_app;
    public String title;
    public String text;
    public String img_link;
    public Bitmap img;
    public boolean clicked = false;
    public boolean show;

    public App(){

    }

    /**
     * Trims every string argument, so none of them may be null.
     */
    public App(String id_app, String title, String str, String link_img, boolean show) {
        this.id_app = id_app.trim();
        this.title = title.trim();
        this.text = str.trim();
        this.img_link = link_img.trim();
        this.show = show;
    }
}
