/*
 * A bounds-only decode picks a power-of-two sample size, a second decode loads the reduced bitmap,
 * and a final scale brings its longer side down to MAX_SIDE.
 */
package com.melletix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.melletix.interfaces.CompresedImageInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scales an image file down to at most MAX_SIDE pixels a side and writes it as a JPEG into the
 * cache directory, off the main thread. The new path (null on failure) goes to
 * CompresedImageInterface.getCompressedimage.
 */
public class ImageCompression extends AsyncTask<String, Void, String> {

    private static final int MAX_SIDE = 800;
    private Context context;
    private CompresedImageInterface compresedImageInterface;

    public ImageCompression(Context context, CompresedImageInterface compresedImageInterface) {
        // The application context is kept so the task does not keep an activity alive while it
        // runs.
        this.context = context.getApplicationContext();
        this.compresedImageInterface = compresedImageInterface;
    }

    @Override
    protected String doInBackground(String... paths) {
        String path = paths[0];
        if (path == null || path.isEmpty()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample while halving again still leaves the longer side at MAX_SIDE or more,
        // so the decoded bitmap is never below the target: a 4000 by 3000 photo gives 2, then 4,
        // stops because 4000/8 = 500 is under 800, and decodes at 1000 by 750. If the bounds
        // cannot be read, outWidth is -1 and the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, 800/1000 = 0.8 yields 800 by 600; an image already within
        // MAX_SIDE gets a scale of at least 1 and is not enlarged.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        compresedImageInterface.getCompressedimage(path);
    }
}
