/*
 * The largest text size is kept in maxTextSize. It is taken in each constructor and on every
 * outside call to setTextSize. The text is fitted again when the width changes or the text
 * changes. fitText starts at that largest size and steps down one pixel at a time until the widest
 * line fits. It then applies the size through the superclass with the fitting flag raised, so the
 * override does not take the shrunk size as the new largest size.
 */
package com.braleria.esmemo;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text so that each line fits the width it has. The size set last
 * through setTextSize is the largest size used; the text never goes below 8sp.
 */
public class CSVAutoFitTextView extends AppCompatTextView {
    /**
     * Held in pixels, as getTextSize returns it.
     */
    private float maxTextSize;
    /**
     * True only while fitText applies its own size.
     */
    private boolean fitting;

    public CSVAutoFitTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public CSVAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public CSVAutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Only sizes set from outside become the new largest size; sizes applied by fitText are
        // skipped here.
        if (!fitting) {
            maxTextSize = getTextSize();
        }
    }

    /** Fits the text again, e.g. after its size or the text was changed. */
    public void resizeText() {
        fitText(getWidth());
    }

    /** The same as resizeText. */
    public void refitText() {
        resizeText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone does not refit, since only the width limits the lines.
        if (w != oldw) {
            fitText(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before layout getWidth is 0, so fitText returns at once; onSizeChanged fits the text
        // once the width is known.
        fitText(getWidth());
    }

    private void fitText(int width) {
        // Compound padding covers both the padding and any compound drawables at the sides.
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxTextSize <= 0f) {
            return;
        }
        // 8sp is turned into pixels for this screen's density, so it compares with sizes in
        // pixels.
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, getResources().getDisplayMetrics());
        // A copy is used so that measuring at trial sizes leaves the view's own paint unchanged.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Each line is measured on its own, with no word wrap; empty text gives one empty line of
        // width 0, which fits at the largest size.
        String[] lines = String.valueOf(getText()).split("\n");
        while (size > minSize) {
            paint.setTextSize(size);
            float widest = 0f;
            for (String line : lines) {
                widest = Math.max(widest, paint.measureText(line));
            }
            if (widest <= available) {
                break;
            }
            // If the widest line is 330px at 40px and width grows with size, then 37px gives about
            // 305 and 36px about 297, so with 300px available the loop stops at 36.
            size -= 1f;
        }
        // A change under half a pixel is not applied; Math.max brings a size that stepped just
        // below the 8sp floor back up to it.
        if (Math.abs(size - getTextSize()) > 0.5f) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
            fitting = false;
        }
    }
}
