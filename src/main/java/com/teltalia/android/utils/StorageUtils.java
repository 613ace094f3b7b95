/*
 * Builds intents for getting an image, either by taking a photo or by picking one from the
 * gallery.
 */
package com.teltalia.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class StorageUtils {

    /**
     * The camera writes to a new file in the app's pictures folder; its path is kept as the
     * captured image address for when the result comes back.
     */
    public static Intent dispatchCapturePhotoIntent(Context context) {
        File photo = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "capture_" + System.currentTimeMillis() + ".jpg");
        DibaachePreferences.putCapturedImageAddress(photo.getAbsolutePath());
        // The authority must match the FileProvider declared for the app, and the flag below gives
        // the camera app write access to this uri.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Intent dispatchSelectImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The picked image comes back as a content uri in the result's data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
