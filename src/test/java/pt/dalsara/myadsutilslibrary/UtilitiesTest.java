/*
 * Exercises the library's static bitmap, parsing, list and store helpers and BaseView's drawing
 * with real pixels. Each test builds small bitmaps or views, runs one helper and checks exact
 * sizes, pixel colours or the text a callback records. The checks therefore pin these helpers'
 * present outputs.
 */
package pt.dalsara.myadsutilslibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pt.dalsara.myadsutilslibrary.utils.AssetsUtils;
import pt.dalsara.myadsutilslibrary.utils.BitmapUtils;
import pt.dalsara.myadsutilslibrary.utils.GuiUtils;
import pt.dalsara.myadsutilslibrary.utils.ParseUtils;
import pt.dalsara.myadsutilslibrary.utils.horizontalListButtons.HorizontalListButtons;
import pt.dalsara.myadsutilslibrary.utils.itensMenu.ItensMenu;
import pt.dalsara.myadsutilslibrary.views.BaseView;
import pt.dalsara.myadsutilslibrary.views.TextDrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes Bitmap and Canvas draw real pixels, which the getPixel checks need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest extends LibraryTestBase {

    @Test
    public void bitmapsAreTintedRotatedStoredAndEncoded() {
        // A 4 by 2 bitmap, so a 90 degree turn must give 2 by 4.
        Bitmap red = BitmapUtils.createImage(4, 2, Color.RED);
        assertEquals(Color.BLUE, BitmapUtils.tintImage(red, Color.BLUE).getPixel(1, 1));
        Bitmap turned = BitmapUtils.rotateImage(red, 90);
        assertEquals(2, turned.getWidth());
        assertEquals(4, turned.getHeight());

        BitmapUtils.saveToInternalStorage(activity, red, 0, "pics", "red.png");
        assertEquals(Color.RED, BitmapUtils.loadImageFromStorage(activity, 0, "pics", "red.png").getPixel(3, 1));
        // Loading a file that was never saved gives null rather than throwing.
        assertNull(BitmapUtils.loadImageFromStorage(activity, 0, "pics", "none.png"));
        // CUSTOM is a second storage root, and the same folder and name round-trip there too.
        BitmapUtils.saveToInternalStorage(activity, red, BitmapUtils.ImgDirs.CUSTOM, "pics", "red.png");
        assertEquals(Color.RED, BitmapUtils.loadImageFromStorage(activity, BitmapUtils.ImgDirs.CUSTOM, "pics", "red.png").getPixel(3, 1));

        String base64 = BitmapUtils.convertToBase64(red);
        // Decoding accepts both a data URI with the png base64 prefix and the bare base64 text.
        assertEquals(Color.RED, BitmapUtils.convertFromBase64("data:image/png;base64," + base64).getPixel(0, 0));
        assertEquals(4, BitmapUtils.convertFromBase64(base64).getWidth());
    }

    @Test
    public void parsingFallsBackToTheDefault() {
        assertEquals(12, ParseUtils.tryParseInt("12", 7));
        // Only the whole string is parsed: a leading space makes " 5" fall back to the default 7.
        assertEquals(7, ParseUtils.tryParseInt(" 5", 7));
        assertEquals(3, ParseUtils.tryParseInt((Object) null, 3));
        // 2147483648 is one past Integer.MAX_VALUE, so parsing fails and the one-argument overload
        // returns -1.
        assertEquals(-1, ParseUtils.tryParseInt("2147483648"));
        assertEquals(9L, ParseUtils.tryParseLong("x", 9L));
    }

    @Test
    public void buttonRowsReportTheirItems() {
        final List<String> clicks = new ArrayList<>();
        // The drawer menu gives a row of four children. Clicking the third one reports its item id
        // with checked true.
        LinearLayout row = ItensMenu.getImageButtonsList(activity, pt.dalsara.soundmachine.R.menu.menu_main_drawer, null, null,
                (id, checked) -> clicks.add(id + " " + checked));
        assertEquals(4, row.getChildCount());
        assertTrue(row.getChildAt(2) instanceof ImageButton);
        row.getChildAt(2).performClick();
        assertEquals(pt.dalsara.soundmachine.R.id.nav_share + " true", clicks.get(0));

        // A three-item list of TextViews. refresh builds the item views inside a ViewGroup that
        // becomes the list's first child.
        HorizontalListButtons list = new HorizontalListButtons(activity) {
            @Override
            public int getCount() { return 3; }

            @Override
            public View getView(int position, LayoutInflater inflater, ViewGroup parent) {
                TextView text = new TextView(activity);
                text.setText("item " + position);
                return text;
            }
        };
        list.setOnItemClickListener((view, position, id) -> clicks.add(((TextView) view).getText() + " at " + position));
        // refresh must run before any child lookup, since it creates the item views.
        list.refresh();
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        // The listener gets the clicked view and its position, so the second item reports item 1
        // at 1.
        assertEquals("item 1 at 1", clicks.get(1));

        FrameLayout outer = new FrameLayout(activity);
        outer.setId(R.id.ll_content);
        LinearLayout inner = new LinearLayout(activity);
        outer.addView(inner);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(outer);
        // outer is attached to the activity's content, so the search walks real parents. An id
        // that no ancestor has gives null.
        assertSame(outer, GuiUtils.findParentViewById(inner, R.id.ll_content));
        assertNull(GuiUtils.findParentViewById(inner, R.id.tv_titulo));
    }

    @Test
    public void drawingHelpersScaleAndDraw() throws Exception {
        BaseView view = new BaseView(activity);
        // Both scaling overloads and redimencionar return bitmaps of exactly the requested size;
        // the boolean overload given 30 gives 30 by 30.
        Bitmap icon = view.getBitmap(R.drawable.ic_jm);
        assertEquals(Arrays.asList(10, 20), size(view.getBitmap(R.drawable.ic_jm, 10f, 20f)));
        assertEquals(Arrays.asList(30, 30), size(view.getBitmap(R.drawable.ic_jm, 30f, true)));
        assertEquals(Arrays.asList(5, 7), size(view.redimencionar(icon, 5, 7)));

        // A new ARGB_8888 bitmap starts fully transparent, so any pixel of the paint colour must
        // have been drawn.
        Bitmap page = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Rect bounds = view.drawText(new Canvas(page), 100, 50, "Hi", 20, new Paint(), Paint.Align.CENTER, BaseView.TextVertAlign.Middle);
        assertTrue(bounds.width() > 0);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        Bitmap lines = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Two lines centred around y 30 must put white pixels in the 100-row bitmap and no black
        // ones.
        view.drawText(new Canvas(lines), 100, 30, "Hi\nHo", 20, white, Paint.Align.CENTER, BaseView.TextVertAlign.Middle);
        assertTrue(count(lines, Color.WHITE, 0, 100) > 0);
        assertEquals(0, count(lines, Color.BLACK, 0, 100));

        // A ring in the band from 200 to 300 of a 100 px wide view.
        view.layout(0, 0, 100, 300);
        Bitmap band = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
        Paint ring = new Paint();
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.BLUE);
        // drawOutlineArc is given the 200 to 300 band of the 100 by 300 view, so blue may appear
        // only from row 200 down.
        view.drawOutlineArc(new Canvas(band), 200, 300, null, null, 2, 0, ring);
        assertEquals(0, count(band, Color.BLUE, 0, 200));
        assertTrue(count(band, Color.BLUE, 200, 300) > 0);

        // ic_jm and ic_lamp are a red and a yellow shape: the lamp shows through the mask.
        assertEquals(0xFFDBF23C, view.putMask(R.drawable.ic_jm, pt.dalsara.soundmachine.R.drawable.ic_lamp).getPixel(24, 24));

        // TextDrawing runs as its own activity. Its content view is drawn into a bitmap of the
        // same size so one corner pixel can be sampled.
        View textDrawing = Robolectric.setupActivity(TextDrawing.class).findViewById(android.R.id.content);
        Bitmap shot = Bitmap.createBitmap(textDrawing.getWidth(), textDrawing.getHeight(), Bitmap.Config.ARGB_8888);
        textDrawing.draw(new Canvas(shot));
        assertEquals(0xFFDDDDDD, shot.getPixel(1, 1));

        // The listing of board/drums must be exactly these two files, in this order.
        assertEquals(Arrays.asList("kick.wav", "snare.wav"), Arrays.asList(AssetsUtils.listAssetFiles(activity, "board/drums")));
    }

    /**
     * Counts pixels equal to colour across the whole width in rows fromY up to but not including
     * toY. The comparison uses the full ARGB value, so alpha must match too.
     */
    private static int count(Bitmap bitmap, int colour, int fromY, int toY) {
        int found = 0;
        for (int y = fromY; y < toY; y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == colour) found++;
        return found;
    }

    /**
     * Width and height as a list, so a size compares with Arrays.asList in one assertion.
     */
    private static List<Integer> size(Bitmap bitmap) {
        return Arrays.asList(bitmap.getWidth(), bitmap.getHeight());
    }
}
