/*
 * Extends View with density-aware drawing helpers that subclasses call from their own drawing
 * code. It covers text placed by horizontal and vertical alignment, centred wrapped text through
 * StaticLayout, a centred stroked arc, and bitmap loading, masking and scaling from resources.
 * Each constructor reads the display density and sets default alignments of CENTER and Middle, and
 * the dp-based helpers multiply by that density to get pixels. The text helpers change the size,
 * alignment and sometimes the shadow of the Paint passed in, and those settings stay on it for
 * later draws. Bitmap scaling goes through getBitmap(int) and redimencionar, which stretch to the
 * exact target size.
 */
package pt.dalsara.myadsutilslibrary.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import pt.dalsara.myadsutilslibrary.utils.BitmapUtils;

/**
 * BaseView
 * ---------------------
 * <p>
 * Classe que faz extends da View
 * Tem algumas funçoes uteis
 */
public class BaseView extends View
{


    /**
     * Pixels per dp; it stays 1 only until a constructor reads the display metrics. Every _dp
     * argument below is multiplied by it.
     */
    public float density = 1;

    /**
     * Defaults set by each constructor. Inside drawText, parameters of the same names hide these
     * fields.
     */
    public Paint.Align h;
    public TextVertAlign v;

    private Context context;

    /**
     * Chooses which part of the text bounds lands on py in drawText. Baseline matches no switch
     * case, so py is used as the baseline unchanged.
     */
    public enum TextVertAlign
    {
        Top,
        Middle,
        Baseline,
        Bottom
    }


    /**
     * No constructor assigns this, so it must be set before getPaint is called.
     */
    public Paint paint_base;


    public BaseView(Context context)
    {
        super(context);
        this.context = context;
        density = getResources().getDisplayMetrics().density;
        h = Paint.Align.CENTER;
        v = TextVertAlign.Middle;
    }

    public BaseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        density = getResources().getDisplayMetrics().density;
        h = Paint.Align.CENTER;
        v = TextVertAlign.Middle;
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        density = getResources().getDisplayMetrics().density;
        h = Paint.Align.CENTER;
        v = TextVertAlign.Middle;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero dimension leaves nothing to draw, so no redraw is requested.
        if (w == 0 || h == 0)
            return;
        postInvalidate();
    }

    /**
     * Measures the text at a 48 px reference size and scales that size linearly to fit the width,
     * leaving the paint at the result. For example, text 240 px wide at 48 px with widthLimite 120
     * gives 48*120/240 = 24.
     */
    public int getTextSizeForWidth(Paint paint, float widthLimite, String text)
    {
        int referenceSize = 48;
        paint.setTextSize(referenceSize);
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        int s = (int) (referenceSize * widthLimite / r.width());
        paint.setTextSize(s);
        return s;
    }

    /**
     * Sets the paint's size in pixels and its alignment, then shifts py using the bounds of the
     * whole string. Text without a newline is drawn once; otherwise each line is drawn in turn
     * below the previous one.
     */
    public Rect drawText(Canvas canvas, float px, float py, String s, int textSizeDp, Paint paint, Paint.Align h, TextVertAlign v)
    {
        if (s == null) s = "";
        s = s.trim();
        float size_px = density * textSizeDp;
        paint.setTextSize(size_px);

        paint.setTextAlign(h);

        Rect r = new Rect();
        paint.getTextBounds(s, 0, s.length(), r);

        switch (v)
        {
            case Top:
                py -= r.top;
                break;
            case Middle:
                // r.top is negative above the baseline. For example, top -30 and height 36 give py
                // -= -30 + 18, moving the baseline 12 px down so the text centre sits on the
                // original py.
                py -= r.top + r.height() / 2;
                break;
            case Bottom:
                py -= r.height() + r.top;
                break;
        }

        // Apenas uma linha
        if (!s.contains("\n"))
        {
            canvas.drawText(s, px, py, paint);
            return r;
        }

        int maxWidth = 0;
        // Drops spaces next to line breaks so no line starts or ends with one; each line is then
        // drawn at the same px with the paint's alignment.
        s = s.trim().replace(" \n", "\n").replace("\n ", "\n");
        String[] lines = s.split("\n");
        for (String line : lines)
        {
            paint.getTextBounds(line, 0, line.length(), r);
            if (r.width() > maxWidth) maxWidth = r.width();
            // Only the text is drawn, with no box around the line.
            canvas.drawText(line, px, py, paint);

            // Advances by the font's ascent plus descent, so lines touch with no extra leading.
            py += -paint.ascent() + paint.descent();


        }
        return r;
    }


    /**
     * Converts dp to pixels on the caller's paint, then uses the wrapping overload with the
     * default 20 dp margin.
     */
    public Rect drawTextV2(Canvas canvas, float px, float py, String s, Integer textSize_dp, Paint paint) {

        int textSize_px = (int)(textSize_dp * density);

        paint.setTextSize(textSize_px);

        return drawTextV2(canvas, px, py, s, paint, null);

    }

    public Rect drawTextV2(Canvas canvas, float px, float py, String s, Integer textSize_dp, Paint paint, Integer margin_dp)
    {

        int textSize_px = (int)(textSize_dp * density);

        paint.setTextSize(textSize_px);

        return drawTextV2(canvas, px, py, s, paint, margin_dp);

    }

    /**
     * Same as the margin overload but also sets a white shadow on the caller's paint, scaled by
     * density.
     */
    public Rect drawTextV2(Canvas canvas, float px, float py, String s, Integer textSize_dp, Paint paint, Integer margin_dp, int mToBeDeleted)
    {

        int textSize_px = (int)(textSize_dp * density);

        paint.setTextSize(textSize_px);
        paint.setShadowLayer(0.8f * density, 0.5f * density, 0.5f * density, Color.WHITE);

        return drawTextV2(canvas, px, py, s, paint, margin_dp);

    }

    /**
     * Wraps the text centred in a StaticLayout as wide as the canvas minus the margin, then draws
     * that block centred on (px, py). For example, a 1080 px canvas at density 3 with no margin
     * gives a width of 1080 - 60 = 1020.
     */
    public Rect drawTextV2(Canvas canvas, float px, float py, String s, Paint paint, Integer margin_dp)
    {
        // Copying into a TextPaint lets StaticLayout use the caller's settings while antialiasing
        // is switched on only for this copy.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setAntiAlias(true);

        int width;

        if (margin_dp == null) width = (int)(canvas.getWidth() - 20 * density);
        else width = (int)(canvas.getWidth() - margin_dp * density);

        StaticLayout textLayout = new StaticLayout(s, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        int totalH = textLayout.getHeight();

        // Subtracting half the wrap width and half the layout height puts the block's centre at
        // (px, py); both halves use integer division.
        float left = px - width / 2;
        float top = py - totalH / 2;

        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();
        canvas.translate(left, top);
        textLayout.draw(canvas);
        canvas.restore();

        // Takes the widest wrapped line so the returned rect hugs the text rather than the full
        // wrap width.
        int maxWidth = 0;
        for (int i = 0; i < textLayout.getLineCount(); i++)
        {
            if (textLayout.getLineWidth(i) > maxWidth)
                maxWidth = (int) textLayout.getLineWidth(i);
        }

        // For example, a widest line of 301 px and a height of 81 give halfWidth 150 and
        // halfHeight 40.0, so the rect spans px-150 to px+150 and top to py+40.
        int halfWidth = maxWidth/2;
        float halfHeight = totalH/2;

        int left2 = (int)(px - halfWidth);
        int top2 = (int)top;
        int right2 = (int)(px + halfWidth);
        int bottom2 = (int)(py + halfHeight);

        return new Rect(left2, top2, right2, bottom2);
    }

    /**
     * Draws a stroked arc centred horizontally in the view and vertically between top and bottom,
     * and returns the diameter in pixels. By default it starts at -90 degrees, which is 12 o'clock
     * because drawArc measures clockwise from 3 o'clock, and sweeps 360 degrees, a full circle.
     */
    public int drawOutlineArc(Canvas canvas, int top, int bottom, Integer start, Integer sweep, Integer strokeWidth_dp, Integer padding_dp, Paint paint)
    {
        if (start == null) start = -90;
        if (sweep == null) sweep = 360;

        strokeWidth_dp = (int)(strokeWidth_dp * density);
        padding_dp = (int)(padding_dp * density);

        int width = getWidth();
        int height = bottom - top;


        // For example, a width of 300, a height of 200, 10 px of padding and a 5 px stroke give
        // 200 - 20 - 10 = 170, a radius of 85.
        int diameter = Math.min(width, height) - padding_dp * 2 - strokeWidth_dp * 2;

        RectF oval = new RectF(strokeWidth_dp, strokeWidth_dp, diameter, diameter);
        int centerX = getWidth() / 2;
        int centerY = top + height / 2;
        int radius = diameter / 2;
        // Replaces the first oval, centring the circle at width/2 and halfway from top to bottom.
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        paint.setStrokeWidth(strokeWidth_dp);

        canvas.drawArc(oval, start, sweep, false, paint);

        return diameter;
    }

    /**
     * Loads both resources at their decoded sizes; the result has the image's size, and the mask
     * is drawn unscaled from its top-left corner.
     */
    public Bitmap putMask(int maskId, int imageId)
    {
        Bitmap bmpMask = BitmapFactory.decodeResource(getContext().getResources(), maskId);
        Bitmap bmpImage = BitmapFactory.decodeResource(getContext().getResources(), imageId);
        Bitmap bmpResult = Bitmap.createBitmap(bmpImage.getWidth(), bmpImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpResult);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the pixels already drawn, from the image, only where the mask is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bmpImage, 0, 0, null);
        canvas.drawBitmap(bmpMask, 0, 0, paint);
        paint.setXfermode(null);
        return bmpResult;
    }

    //recives photo to tint and color for tint.
    public Bitmap tintImage(Bitmap bitmap, int color)
    {return BitmapUtils.tintImage(bitmap, color);}

    /**
     * A BitmapDrawable returns its own bitmap, not a copy made here. A VectorDrawable is
     * rasterised, and any other drawable type throws.
     */
    public Bitmap getBitmap(final int drawableId)
    {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        if (drawable instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        else if (drawable instanceof VectorDrawable)
        {
            return getBitmap((VectorDrawable) drawable);
        }
        else
        {
            throw new IllegalArgumentException("Unsupported drawable type (drawableId: " + drawableId + ")");
        }
    }


    /**
     * Renders the vector at its intrinsic size into a new ARGB_8888 bitmap.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap getBitmap(VectorDrawable vectorDrawable)
    {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null only when both sizes are zero, and stretches width and height independently.
     * For example, 200x100 scaled to 50x50 uses factors 0.25 and 0.5.
     */
    public Bitmap getBitmap(int id, float w, float h)
    {
        if (w == 0 && h == 0) return null;

        Bitmap btmp = getBitmap(id);

        // CALCULATE THE SCALE FACTOR
        Matrix matrix = new Matrix();
        matrix.postScale(w / btmp.getWidth(), h / btmp.getHeight());

        //REDIMENCIONAR A BITMAP OLDBTMP PARA O TAMANHO DO WxH
        btmp = Bitmap.createBitmap(btmp, 0, 0, btmp.getWidth(), btmp.getHeight(), matrix, true);

        return btmp;
    }

    /**
     * A null bitmap gives null. createBitmap with the scale matrix returns a new bitmap of size w
     * by h, filtered.
     */
    public Bitmap redimencionar(Bitmap bitmap, float w, float h)
    {
        if (bitmap == null) return null;

        // CALCULATE THE SCALE FACTOR
        Matrix matrix = new Matrix();
        matrix.postScale(w / bitmap.getWidth(), h / bitmap.getHeight());

        //REDIMENCIONAR A BITMAP OLDBTMP PARA O TAMANHO DO WxH
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return bitmap;
    }

    /**
     * Keeps the aspect ratio. When h is true, wh is the height; otherwise it is the width.
     */
    public Bitmap getBitmap(int id, float wh, boolean h)
    {
        if (wh == 0) return null;

        Bitmap btmp = getBitmap(id);

        // For example, a 200x100 image gives R = 2, so a height of 50 yields 100x50 and a width of
        // 50 yields 50x25.
        float R = btmp.getWidth() * 1.0f / btmp.getHeight();

        if (h)
        {
            btmp = redimencionar(btmp, wh * R, wh);
        }
        else
        {
            btmp = redimencionar(btmp, wh, wh / R);
        }

        return btmp;
    }

    /**
     * Reuses the one shared paint, so a colour set here replaces the colour for every other user
     * of paint_base.
     */
    private Paint getPaint(int c) {
        paint_base.setColor(c);
        return paint_base;
    }

    /**
     * Resolves the colour through the given context rather than the view's own.
     */
    public int getResourceColor(Context context, int id) {
        return context.getResources().getColor(id);
    }

}
