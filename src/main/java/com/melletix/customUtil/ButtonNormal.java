/*
 * Button whose every constructor loads fonts/ProximaNovaRegular.ttf from the app assets and
 * applies it. This holds for creation in code and for XML inflation.
 */
package com.melletix.customUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonNormal extends AppCompatButton {

    public ButtonNormal(Context context) {
        super(context);
        setFont();
    }

    public ButtonNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public ButtonNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Each constructed button reads the asset through createFromAsset and overrides any typeface
     * set by attributes.
     */
    private void setFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ProximaNovaRegular.ttf");
        setTypeface(typeface);
    }
}
