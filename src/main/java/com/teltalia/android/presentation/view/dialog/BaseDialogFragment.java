/*
 * Gives every dialog the same frame. onCreateView inflates the general layout, inserts the
 * subclass body at child index 2, binds the frame views, fills their texts from
 * getDialogGeneralAttributes, and only then calls initUI. State is read through
 * loadStateFromBundle in onCreate, before any view exists, and written through saveStateToBundle
 * whenever the fragment saves. The window title is removed, leaving the frame's own title view.
 * Each button dismisses by default; subclasses override a button to act in place of that.
 */
package com.teltalia.android.presentation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

/**
 * Base for dialogs that share one frame (title, message, up to three buttons) around a body
 * layout. Subclasses supply the body, the frame's texts, state save and restore, and UI setup.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Resource ids are positive, so -1 never matches a real one.
     */
    protected static final int RESOURCE_NONE = -1;

    /**
     * These frame fields are package-private so the binder can set them. They hold views only
     * between onCreateView and onDestroyView.
     */
    TextView titleView;
    TextView messageView;
    Button positiveBtn;
    Button negativeBtn;
    Button neutralBtn;
    /**
     * Set in onCreateView; subclasses find the views of their body through it.
     */
    protected ViewGroup rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, which are read only on first creation.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        // Both can be null on a first creation with no arguments; the subclass then loads nothing
        // and keeps its field defaults.
        if (bundle != null)
            loadStateFromBundle(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToBundle(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature only takes effect before the dialog's content is set, which is why
        // it is called as the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The body goes between the message and the buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.dialog_general, container, false);
        // Index 2 puts the body third among the root's children. With RESOURCE_NONE nothing is
        // inserted and only the frame is shown.
        if (getLayoutResId() != RESOURCE_NONE)
            rootView.addView(inflater.inflate(getLayoutResId(), rootView, false), 2);
        // Binding comes after the body is inserted and before the texts and initUI, because both
        // of those use the bound views.
        ButterKnife.bind(this, rootView);
        initDialogGeneralAttributes();
        initUI(getActivity());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the frame fields so they hold no views once the view is destroyed.
        ButterKnife.unbind(this);
    }

    protected abstract GeneralDialogData getDialogGeneralAttributes();

    protected abstract void loadStateFromBundle(Bundle savedInstanceState);

    protected abstract void saveStateToBundle(Bundle outState);

    protected abstract void initUI(Context context);

    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * Default action. An override that does not call dismiss keeps the dialog open, as a dialog
     * with several steps needs.
     */
    public void onPositiveButton() {
        dismiss();
    }

    public void onNegativeButton() {
        dismiss();
    }

    public void onNeutralButton() {
        dismiss();
    }

    /**
     * Each frame part is either shown with its text or gone.
     */
    private void initDialogGeneralAttributes() {
        GeneralDialogData data = getDialogGeneralAttributes();
        setText(titleView, data.title);
        setText(messageView, data.message);
        setText(positiveBtn, data.positiveText);
        setText(negativeBtn, data.negativeText);
        setText(neutralBtn, data.neutralText);
    }

    /**
     * RESOURCE_NONE hides the view.
     */
    private static void setText(TextView view, int text) {
        if (text == RESOURCE_NONE) {
            view.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE, so a view hidden earlier shows again once it is
            // given a text.
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * String resources for the frame; RESOURCE_NONE (-1) leaves a part out.
     */
    public static class GeneralDialogData {
        public final int title;
        public final int message;
        public final int positiveText;
        public final int negativeText;
        public final int neutralText;

        public GeneralDialogData(@StringRes int title, @StringRes int message, @StringRes int positiveText,
                                 @StringRes int negativeText, @StringRes int neutralText) {
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
            this.neutralText = neutralText;
        }
    }
}
