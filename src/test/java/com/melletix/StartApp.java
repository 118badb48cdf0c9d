/*
 * Asserts nothing: the run fails only if the launch activity cannot be found or started, or the
 * picture cannot be written.
 */
package com.melletix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric from its launcher activity (not part of the test run; see README):
 * prints what the first screen shows and saves it as target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher intent is looked up by package from the app's manifest, so the run follows
        // whichever activity is declared as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class named by the intent is loaded by reflection, narrowed to Activity and given
        // that same intent.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + screen.getClass().getSimpleName() + " against " + System.getProperty("melletix.baseUrl"));
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes drawing
        // produce real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        File out = new File("target/launcher.png");
        try (FileOutputStream f = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void print(View v) {
        if (v.isShown() && v instanceof TextView) {
            TextView t = (TextView) v;
            // Only shown TextViews print: one with text prints that text, an empty one prints its
            // hint in brackets.
            System.out.println("  " + v.getClass().getSimpleName() + ": " + (t.length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
        }
        if (v instanceof ViewGroup) {
            // Every child is visited depth-first, so the output follows the view tree's order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
