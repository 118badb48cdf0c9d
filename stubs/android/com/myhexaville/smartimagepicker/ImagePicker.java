// Stand-in for the smart-image-picker library's ImagePicker: opens the system picker
// (ACTION_GET_CONTENT for images, offered together with the camera when asked) for result and
// hands the picked image's Uri to the listener. A camera photo is written to a new MediaStore
// entry. When the app declares the CAMERA permission without holding it, it is asked for first
// (the camera then refuses to start otherwise); without it, only the picker is offered.
package com.myhexaville.smartimagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.Arrays;

public class ImagePicker {
    public static final int PICK_IMAGE_REQUEST_CODE = 3101;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3102;

    private final Activity activity;
    private final Fragment fragment;
    private final OnImagePickedListener listener;
    private Uri cameraUri;

    // fragment may be null; when given, the picker is started from it and its results go to it.
    public ImagePicker(Activity activity, Fragment fragment, OnImagePickedListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    public void choosePicture(boolean includeCamera) {
        if (includeCamera && cameraPermissionMissing()) {
            String[] permissions = {Manifest.permission.CAMERA};
            if (fragment != null) fragment.requestPermissions(permissions, CAMERA_PERMISSION_REQUEST_CODE);
            else ActivityCompat.requestPermissions(activity, permissions, CAMERA_PERMISSION_REQUEST_CODE);
            return;
        }
        open(includeCamera);
    }

    // Argument order as the library has it: result code first.
    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return;
        Uri picked = resultCode != Activity.RESULT_OK ? null
                : data != null && data.getData() != null ? data.getData() : cameraUri;
        if (cameraUri != null && !cameraUri.equals(picked)) {
            try {
                activity.getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException ignored) {
                // the unused camera entry stays
            }
        }
        cameraUri = null;
        if (picked != null) listener.onImagePicked(picked);
    }

    public void handlePermission(int requestCode, int[] grantResults) {
        if (requestCode != CAMERA_PERMISSION_REQUEST_CODE) return;
        open(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    private boolean cameraPermissionMissing() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA)
                    && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void open(boolean withCamera) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent intent = pick;
        cameraUri = null;
        if (withCamera) {
            try {
                cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (RuntimeException e) {
                cameraUri = null;
            }
            if (cameraUri != null) {
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent = Intent.createChooser(pick, "Select picture")
                        .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        if (fragment != null) fragment.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
        else activity.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
    }
}
