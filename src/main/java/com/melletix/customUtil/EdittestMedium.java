/*
 * Edit text field whose every constructor applies the font at fonts/OpenSans-Semibold.ttf. The
 * font is set for both code creation and XML inflation, matching ButtonMedium.
 */
package com.melletix.customUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EdittestMedium extends AppCompatEditText {

    public EdittestMedium(Context context) {
        super(context);
        setFont();
    }

    public EdittestMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public EdittestMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Runs after super, so it overrides any typeface the XML attributes or the style set on this
     * field.
     */
    private void setFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Semibold.ttf");
        setTypeface(typeface);
    }
}
