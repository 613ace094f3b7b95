/*
 * Draws a progress bar with the custom_progressbar drawable and, over it, a bold white text label
 * centred in the clip area, followed by a thin translucent stroke of the same text. setText only
 * stores the string, so the label changes on the next draw.
 */
package com.welsarix.vast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.welsarix.adcontainer.R;

public class TextProgressBar extends ProgressBar {
    private String text;
    private Paint textPaint;
    private Paint outlinePaint;
    private Rect textBounds = new Rect();

    public TextProgressBar(Context context) {
        super(context, null, R.drawable.custom_progressbar);

        Drawable customProgressbar = context.getResources().getDrawable(R.drawable.custom_progressbar);
        setProgressDrawable(customProgressbar);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        // Sizes are given in dp and converted to pixels for the current display; for example, 20
        // dp at density 2.0 is 40 px.
        textPaint.setTextSize(dpToPx(20));
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Align.LEFT);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // The outline copies the text paint, so it keeps the same size, typeface and boldness and
        // only changes the style, width and colour.
        outlinePaint = new Paint(textPaint);
        outlinePaint.setStyle(Style.STROKE);
        outlinePaint.setStrokeWidth(dpToPx(1));
        outlinePaint.setColor(Color.parseColor("#50000000"));
        outlinePaint.setTextAlign(Align.LEFT);
        // Starts with an empty string so that onDraw always has text to measure.
        setText("");
    }

    public void setText(String text) {
        this.text = text;
    }

    public float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,  getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // textBounds is reused: it first receives the clip size, then the text bounds overwrite
        // it, so the clip width and height are saved beforehand.
        canvas.getClipBounds(textBounds);

        int cWidth = textBounds.width();
        int cHeight = textBounds.height();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Centres the glyph box, with left and bottom correcting for glyphs that do not start at
        // the origin or sit on the baseline. For example, a 100x100 clip and a text box 30 wide
        // and 20 high with left 2 and bottom 0 give x = 50-15-2 = 33 and y = 50+10-0 = 60.
        float x = cWidth / 2f - textBounds.width() / 2f - textBounds.left;
        float y = cHeight / 2f + textBounds.height() / 2f - textBounds.bottom;
        canvas.drawText(text, x, y, textPaint);
        // Drawn second so that the outline sits on top of the fill.
        canvas.drawText(text, x, y, outlinePaint);
    }
}
