/*
 * Edit text field whose every constructor applies the font at fonts/Proxima-Nova-Bold.otf, the
 * same asset ButtonBold uses. This covers creation in code and XML inflation.
 */
package com.melletix.customUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EdittextBold extends AppCompatEditText {

    public EdittextBold(Context context) {
        super(context);
        setFont();
    }

    public EdittextBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public EdittextBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Called after the superclass has applied its attributes, so this typeface replaces any set
     * there.
     */
    private void setFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Proxima-Nova-Bold.otf");
        setTypeface(typeface);
    }
}
