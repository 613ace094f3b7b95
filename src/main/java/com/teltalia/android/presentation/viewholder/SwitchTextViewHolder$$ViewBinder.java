/*
 * Binds and clears SwitchTextViewHolder's switchBtn, a SwitchCompat, and its label TextView.
 */
package com.teltalia.android.presentation.viewholder;

import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class SwitchTextViewHolder$$ViewBinder<T extends com.teltalia.android.presentation.viewholder.SwitchTextViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Both ids must resolve to views of these types; otherwise the bind throws with a message
     * naming the field.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.switchBtn = finder.castView(finder.<SwitchCompat>findRequiredView(source, R.id.switch_btn, "field 'switchBtn'"), R.id.switch_btn, "field 'switchBtn'");
        target.label = finder.castView(finder.<TextView>findRequiredView(source, R.id.label, "field 'label'"), R.id.label, "field 'label'");
    }

    /**
     * After unbind the holder's fields are null, so a later fill would throw NullPointerException.
     */
    @Override public void unbind(T target) {
        target.switchBtn = null;
        target.label = null;
    }
}
