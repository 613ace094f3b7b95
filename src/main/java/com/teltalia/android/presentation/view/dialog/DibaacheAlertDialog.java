/*
 * Generic alert whose title, message and three button labels are string resource ids kept in the
 * fragment arguments. Builder fills the arguments under the KEYS entries. loadStateFromBundle
 * turns those keys back into the GeneralDialogData that getDialogGeneralAttributes hands to the
 * base class. saveStateToBundle copies the arguments, so a saved state carries the same keys. No
 * layout is supplied, so the general attributes alone make up the dialog.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;

import com.teltalia.android.presentation.uievent.NeutralDialogButtonClickedUIEvent;
import com.teltalia.android.presentation.uievent.PositiveButtonClickedUIEvent;
import com.teltalia.android.utils.BusProvider;

/**
 * A question with up to three answers; the positive and neutral answers are posted on the bus.
 */
public class DibaacheAlertDialog extends BaseDialogFragment {

    /**
     * Index order is title, message, positive, negative, neutral; both Builder and
     * loadStateFromBundle depend on it.
     */
    private static final String[] KEYS = {"title", "message", "positive", "negative", "neutral"};

    private GeneralDialogData data;

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return data;
    }

    @Override
    protected void loadStateFromBundle(Bundle bundle) {
        // Any key missing from the bundle becomes RESOURCE_NONE. Builder has no neutral setter, so
        // a built dialog's neutral label is always RESOURCE_NONE.
        data = new GeneralDialogData(bundle.getInt(KEYS[0], RESOURCE_NONE), bundle.getInt(KEYS[1], RESOURCE_NONE),
                bundle.getInt(KEYS[2], RESOURCE_NONE), bundle.getInt(KEYS[3], RESOURCE_NONE),
                bundle.getInt(KEYS[4], RESOURCE_NONE));
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
        // Copies every argument key, so a bundle saved here parses in loadStateFromBundle exactly
        // like the original arguments.
        outState.putAll(getArguments());
    }

    @Override
    protected void initUI(Context context) {
    }

    @Override
    public int getLayoutResId() {
        return RESOURCE_NONE;
    }

    @Override
    public void onPositiveButton() {
        // The event carries no reference to this dialog, so every subscriber to
        // PositiveButtonClickedUIEvent receives it, whichever dialog posted it.
        BusProvider.getBus().post(new PositiveButtonClickedUIEvent());
        super.onPositiveButton();
    }

    @Override
    public void onNeutralButton() {
        BusProvider.getBus().post(new NeutralDialogButtonClickedUIEvent());
        super.onNeutralButton();
    }

    /**
     * Each setter returns the builder for chaining. A setter that is never called leaves its key
     * absent, which later reads as RESOURCE_NONE.
     */
    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder setTitle(int title) {
            args.putInt(KEYS[0], title);
            return this;
        }

        public Builder setMessage(int message) {
            args.putInt(KEYS[1], message);
            return this;
        }

        public Builder setPositiveBtnText(int text) {
            args.putInt(KEYS[2], text);
            return this;
        }

        public Builder setNegativeBtnText(int text) {
            args.putInt(KEYS[3], text);
            return this;
        }

        public DibaacheAlertDialog build() {
            DibaacheAlertDialog dialog = new DibaacheAlertDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
