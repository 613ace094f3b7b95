/*
 * Sends a fragment's result and permission requests through one object. The fragment starts a
 * request with startForResult or askForPermission, and must pass its own onActivityResult and
 * onRequestPermissionsResult calls on to the matching methods here. Only OK results and granted
 * permissions reach the two hooks, which do nothing unless a subclass overrides them. The
 * image-picker subclass turns a result into the address of the chosen image.
 */
package com.teltalia.android.presentation.view.custom_view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.teltalia.android.utils.DibaachePreferences;

/**
 * Starts activities for a result and asks permissions for a fragment, and hands back only the
 * results that came through: handleValidResults and handlePermissionGranted.
 */
public class ActivityResultPermissionDelegate {

    public void startForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public void askForPermission(Fragment fragment, String permission, int requestCode) {
        // A permission already held skips the system prompt, so handlePermissionGranted can run
        // synchronously inside askForPermission.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED)
            handlePermissionGranted();
        else
            fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes are dropped. requestCode is not checked here, so the hook sees every
        // OK result the fragment passes on.
        if (resultCode == Activity.RESULT_OK)
            handleValidResults(requestCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry is checked, matching the one-permission array that askForPermission
        // sends. An empty result array counts as not granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            handlePermissionGranted();
    }

    public void handleValidResults(int requestCode, Intent data) {
    }

    public void handlePermissionGranted() {
    }

    /**
     * For image pickers: the picked image's address, from the gallery's answer, or else the file
     * the camera was asked to write.
     */
    public static class ImagePickerResultPermissionDelegate extends ActivityResultPermissionDelegate {
        protected String imageAddress;

        @Override
        public void handleValidResults(int requestCode, Intent data) {
            // A gallery answer carries the chosen uri. When there is none, the address stored in
            // preferences as the captured image is used instead.
            imageAddress = data != null && data.getData() != null ? data.getData().toString()
                    : DibaachePreferences.getCapturedImageAddress();
        }

        public String getImageAddress() {
            return imageAddress;
        }
    }
}
