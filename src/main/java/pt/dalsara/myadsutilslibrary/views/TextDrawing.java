package pt.dalsara.myadsutilslibrary.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

/** An Activity class that draws text onto a View in various alignments. */
public class TextDrawing extends Activity
{
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(new TextDrawingView(this));
    }

    /**
     * The vertical text alignment enum.
     * <p/>
     * The text alignment attribute for Android text drawing includes left,
     * center, and right only for horizontal alignment.  This enum adds
     * vertical text alignment options.
     */
    public enum  TextVertAlign {
        Top, Middle, Baseline, Bottom
    }

    /** A simple View to demonstrate the alignment of Canvas text drawing. */
    private static class TextDrawingView extends View
    {
        // The string we draw onto the canvas
        private static final String GLYPH_TEXT = "Glyph";

        private Paint bkgPaint  = new Paint();
        private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint crosshairPaint = new Paint();

        private int  textColor      = Color.BLACK;
        private int  bkgColor       = 0xFFDDDDDD;
        private int  lineColor      = Color.BLUE;
        private float lineStrokeSize = 3.0f;
        private float fontScaleFactor = 0.08f;
        private float crosshairScaleFactor = 0.05f;  //crosshair size as fraction of canvas

        public final int numTextColumns = Paint.Align.values().length;
        public int numTextRows = TextVertAlign.values().length;

        private float crosshairSize = 10f;
        
        public TextDrawingView(Context context)
        {
            super(context);
            bkgPaint.setColor(bkgColor);
            textPaint.setColor(textColor);

            crosshairPaint.setColor(lineColor);
            crosshairPaint.setStrokeWidth(lineStrokeSize);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            float leftMargin;
            float topMargin;
            float horizSpacing;
            float vertSpacing;

            canvas.drawPaint(bkgPaint);

            final float canvasWidth = getWidth();
            final float canvasHeight = getHeight();

            // Both the crosshair and the font scale with the shorter canvas side, so the grid fits
            // in either orientation. On a 1080x1920 view the crosshair is 54 and the font is 86.4.
            crosshairSize = canvasWidth < canvasHeight ?
                    canvasWidth * crosshairScaleFactor :
                    canvasHeight * crosshairScaleFactor;

            final float fontSize = canvasWidth < canvasHeight ?
                    canvasWidth * fontScaleFactor :
                    canvasHeight * fontScaleFactor;

            textPaint.setTextSize(fontSize);

            leftMargin = 2 * crosshairSize;
            // The rows split the height into numTextRows + 1 equal gaps. With 4 rows and a height
            // of 1920 the rows sit at 384, 768, 1152 and 1536.
            topMargin  = canvasHeight / (numTextRows + 1f);

            // This keeps a margin of 2 * crosshairSize on each side and divides the rest among the
            // column gaps. With a width of 1080 and a crosshair of 54 the spacing is (1080 - 216)
            // / 2 = 432, so x is 108, 540 and 972.
            horizSpacing = (canvasWidth - 4 * crosshairSize) / (numTextColumns - 1);
            vertSpacing = canvasHeight / (numTextRows + 1f);

            float x = leftMargin;
            float y;

            // Draw each row of text items, and draw crosshairs at the col,row intersections

            for (Paint.Align horizAlign : Paint.Align.values())
            {
                // Each horizontal alignment is one column. y restarts at the top for every column,
                // while x moves on only after all vertical alignments are drawn.
                y = topMargin;
                for (TextVertAlign vertAlign : TextVertAlign.values())
                {
                    drawHvAlignedText(canvas, x, y, GLYPH_TEXT, textPaint, horizAlign, vertAlign);
                    // The crosshair marks the anchor point, so each drawn word shows where it sits
                    // relative to (x, y).
                    drawCrosshairs(canvas, x, y);
                    y += vertSpacing;
                }

                x += horizSpacing;
            }
        }

        /**
         * Draw text anchored at point (x,y), where the text is aligned relative to the point
         * per the horizAlign param, and aligned relative to the y value per
         * the vertAlign param.
         *
         * @param canvas - the Canvas to draw on
         * @param x - x-coordinate of the anchor point
         * @param y - y-coordinate of the anchor point
         * @param text - the String to draw
         * @param textPaint - the Paint that specifies available attributes such as font, size, color, etc
         * @param horizAlign - horizontal alignment of the text relative to the anchor point.
         *                   The horizontal alignment options are:
         *                   {@link android.graphics.Paint.Align#LEFT},
         *                   {@link android.graphics.Paint.Align#CENTER},
         *                   {@link android.graphics.Paint.Align#RIGHT}.
         *
         * @param vertAlign - vertical alignment of the text relative to the anchor point.
         *                  The vertical alignment options are:
         *                  {@link TextVertAlign#Top},
         *                  {@link TextVertAlign#Middle},
         *                  {@link TextVertAlign#Baseline},
         *                  {@link TextVertAlign#Bottom}.
         *                  The TextVertAlign.Baseline option is equivalent to a standard call to
         *                  canvas.drawText.
         */
        private static void drawHvAlignedText (Canvas canvas, float x, float y, String text, Paint textPaint,
                                               Paint.Align horizAlign, TextVertAlign vertAlign)
        {
            float alignAdjust;

            // This changes the Paint passed in, and the alignment stays set on it after the call
            // returns.
            textPaint.setTextAlign(horizAlign);
            Rect textBounds = new Rect();
            // The bounds are measured from the baseline at the origin, so top is negative for
            // glyphs that rise above it.
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            switch(vertAlign)
            {
                case Top:
                    // This moves the baseline down by the ascent so the top of the glyphs lands on
                    // y. With bounds top -60 and bottom 20, y grows by 60.
                    alignAdjust = -textBounds.top;
                    y += alignAdjust;
                    break;

                case Middle:
                    // This puts the vertical centre of the bounds on y. With top -60 and height
                    // 80, y grows by 20. height() / 2 is integer division, so an odd height loses
                    // half a pixel.
                    alignAdjust = -textBounds.top - textBounds.height() / 2;
                    y += alignAdjust;
                    break;

                case Bottom:
                    // height + top equals bounds.bottom, so this lifts the baseline until the
                    // lowest glyph pixel is on y. With bottom 20, y shrinks by 20.
                    alignAdjust = - (textBounds.height() + textBounds.top);
                    y += alignAdjust;
                    break;

                case Baseline:
                default:
                    break;
            }
            
            // drawText takes y as the baseline, so every vertical option works by moving the
            // baseline.
            canvas.drawText(text, x, y, textPaint);
        }

        /**
         * Draw a small crossdot line at the given x,y coordinates, where the lines
         * extend +- crosshairSize from x,y.
         *
         * @param canvas - the Canvas to draw to
         * @param x - the x-coordinate of the intersection of the crosshair
         * @param y - the y-coordinate of the intersection of the crosshair
         */
        private void drawCrosshairs (Canvas canvas, float x, float y)
        {
            // crosshairSize is updated in onDraw before each draw, so the arms track the current
            // canvas size.
            canvas.drawLine(x, y - crosshairSize, x, y + crosshairSize, crosshairPaint);
            canvas.drawLine(x - crosshairSize, y, x + crosshairSize, y, crosshairPaint);
        }
    }
}
