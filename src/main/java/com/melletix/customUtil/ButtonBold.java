/*
 * Button that applies the font at fonts/Proxima-Nova-Bold.otf from every constructor. This covers
 * both creation in code and XML inflation.
 */
package com.melletix.customUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonBold extends AppCompatButton {

    public ButtonBold(Context context) {
        super(context);
        setFont();
    }

    public ButtonBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public ButtonBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Runs after super, so it replaces any typeface set through XML attributes.
     */
    private void setFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Proxima-Nova-Bold.otf");
        setTypeface(typeface);
    }
}
