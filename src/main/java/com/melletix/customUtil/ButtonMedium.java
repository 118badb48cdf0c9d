/*
 * Button whose every constructor applies the font at fonts/OpenSans-Semibold.ttf. The font is set
 * whether the button is built in code or inflated from XML.
 */
package com.melletix.customUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonMedium extends AppCompatButton {

    public ButtonMedium(Context context) {
        super(context);
        setFont();
    }

    public ButtonMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public ButtonMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Called after the superclass constructor, so this typeface wins over any the XML style
     * supplied.
     */
    private void setFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Semibold.ttf");
        setTypeface(typeface);
    }
}
