/*
 * Builds a tab button from a 24 dp image stacked over a text, centred in a vertical layout. The
 * image and colour setters keep their two-entry arrays and show the normal form at once, and
 * setCheck then picks entry 0 or 1 of both arrays by state. Both setters must run before the first
 * setCheck, which reads both arrays.
 */
package com.midato.fuli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab button: an image over a text. Index 0 of the image and colour arrays is the normal form,
 * index 1 the checked form.
 */
public class AnimButton extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    /**
     * Kept by reference, so a later change to the caller's array shows up at the next setCheck.
     */
    private int[] imageRes;
    private int[] textColors;

    public AnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        // 24 dp turned to pixels and truncated, e.g. density 2.75 gives 66 px; the image stays
        // this square size whatever its source.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageRes(int[] imageRes) {
        this.imageRes = imageRes;
        imageView.setImageResource(imageRes[0]);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTextColorRes(int[] textColors) {
        this.textColors = textColors;
        textView.setTextColor(textColors[0]);
    }

    public void setCheck(boolean check) {
        int i = check ? 1 : 0;
        imageView.setImageResource(imageRes[i]);
        textView.setTextColor(textColors[i]);
    }
}
