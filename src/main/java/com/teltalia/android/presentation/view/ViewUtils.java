package com.teltalia.android.presentation.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.teltalia.android.R;
import com.teltalia.android.presentation.AndroidUtilities;
import com.teltalia.android.utils.ContextHolder;
import com.teltalia.android.utils.ResourceUtils;

import data.model.Image;
import data.model.ImageUrls;
import data.model.Notification;
import data.model.Participant;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ViewUtils {

    public static final Typeface IRAN_SANS_TTF = TypefaceUtils.load(ContextHolder.getContext().getAssets(),
            ResourceUtils.getString(R.string.default_font_path));

    private static final long TEMPORARY_ERROR_MILLIS = 3000;

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    /**
     * Shows the number itself, not a string resource of that id.
     */
    public static void setText(TextView view, int number) {
        view.setText(String.valueOf(number));
    }

    public static void setImage(ImageView view, ImageUrls imageUrls, ImageUrls.ImageType type, ImageUrls.ImageSize size) {
        setImage(view, imageUrls, type, size, null);
    }

    /**
     * Loads the image of the given kind and size; with none, the placeholder shows.
     */
    public static void setImage(ImageView view, ImageUrls imageUrls, ImageUrls.ImageType type, ImageUrls.ImageSize size,
                                Transformation transformation) {
        Image image = imageUrls == null ? null : imageUrls.properImage(type, size);
        if (image == null || TextUtils.isEmpty(image.url)) {
            view.setImageResource(R.drawable.image_placeholder);
            return;
        }
        RequestCreator request = Picasso.with(view.getContext()).load(image.url).placeholder(R.drawable.image_placeholder);
        if (transformation != null)
            request.transform(transformation);
        request.into(view);
    }

    public static void setFont(TextView view, String fontPath) {
        CalligraphyUtils.applyFontToTextView(view.getContext(), view, fontPath);
    }

    public static void setInputError(EditText editText, String error) {
        editText.setError(error);
    }

    public static void temporaryError(final EditText editText, String error) {
        editText.setError(error);
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setError(null);
            }
        }, TEMPORARY_ERROR_MILLIS);
    }

    /**
     * Each field is checked against the length at its own index; the first field out of bounds
     * gets the error and makes the result false.
     */
    public static boolean validateInputs(EditText[] minFields, int[] minLengths, EditText[] maxFields, int[] maxLengths) {
        for (int i = 0; i < minFields.length; i++)
            if (minFields[i].getText().toString().trim().length() < minLengths[i]) {
                setInputError(minFields[i], ResourceUtils.getStringFormatted(R.string.error_min_length, minLengths[i]));
                return false;
            }
        for (int i = 0; i < maxFields.length; i++)
            if (maxFields[i].getText().toString().length() > maxLengths[i]) {
                setInputError(maxFields[i], ResourceUtils.getStringFormatted(R.string.error_max_length, maxLengths[i]));
                return false;
            }
        return true;
    }

    /**
     * A name is letters, digits, spaces, '_' and '-', with at least one letter or digit.
     */
    public static boolean validateEntityName(EditText editText) {
        String name = editText.getText().toString().trim();
        if (name.matches("[\\p{L}\\p{N} _-]*[\\p{L}\\p{N}][\\p{L}\\p{N} _-]*"))
            return true;
        setInputError(editText, ResourceUtils.getString(R.string.error_invalid_name));
        return false;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null)
            AndroidUtilities.hideKeyboard(focused);
    }

    public static void enableLayoutChildes(ViewGroup layout, boolean enabled) {
        for (int i = 0; i < layout.getChildCount(); i++)
            layout.getChildAt(i).setEnabled(enabled);
    }

    /**
     * The participants' names: a member's unique name, a collection's name or a post's title.
     */
    public static void setNotificationTitle(TextView view, Notification notification) {
        List<String> names = new ArrayList<>();
        for (Participant participant : notification.participants)
            names.add(participant.userName != null ? participant.userName
                    : participant.collectionName != null ? participant.collectionName : participant.postTitle);
        view.setText(TextUtils.join(", ", names));
    }

    /**
     * One participant's picture in each image view of the container; views left over are hidden.
     */
    public static void setNotificationImages(ViewGroup container, List<Participant> participants, ImageUrls.ImageType type) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(i < participants.size() ? View.VISIBLE : View.GONE);
            if (i < participants.size() && child instanceof ImageView)
                setImage((ImageView) child, participants.get(i).imageUrls, type, ImageUrls.ImageSize.AVATAR);
        }
    }
}
