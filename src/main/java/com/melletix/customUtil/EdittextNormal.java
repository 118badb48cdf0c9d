/*
 * Edit text field whose every constructor applies the font at fonts/ProximaNovaRegular.ttf, the
 * same asset ButtonNormal uses. The font is set both when inflated from XML and when built in
 * code.
 */
package com.melletix.customUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EdittextNormal extends AppCompatEditText {

    public EdittextNormal(Context context) {
        super(context);
        setFont();
    }

    public EdittextNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public EdittextNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Runs after super, so any typeface given by attributes or style is replaced by this asset.
     */
    private void setFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ProximaNovaRegular.ttf");
        setTypeface(typeface);
    }
}
