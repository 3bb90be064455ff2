package com.braleria.esmemo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The body of a text memo in the memo viewer: a selectable TextView whose links (Linkify) stay
 * clickable.
 */
public class CSVMemoTextView extends AppCompatTextView {

    public CSVMemoTextView(Context context) {
        super(context);
        setTextIsSelectable(true);
    }

    public CSVMemoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
    }

    public CSVMemoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextIsSelectable(true);
    }
}
