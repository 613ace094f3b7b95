/*
 * Looks up the three buttons of the rating prompt row by id and casts each into the holder's
 * field. The lookup fails if any button is absent, and unbind nulls all three.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class RateDibaacheViewHolder$$ViewBinder<T extends RateDibaacheViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.positive_button, "field 'positiveButton'");
        target.positiveButton = finder.castView(view, R.id.positive_button, "field 'positiveButton'");
        view = finder.findRequiredView(source, R.id.negative_button, "field 'negativeButton'");
        target.negativeButton = finder.castView(view, R.id.negative_button, "field 'negativeButton'");
        // The dont_know_button id fills the notNowButton field.
        view = finder.findRequiredView(source, R.id.dont_know_button, "field 'notNowButton'");
        target.notNowButton = finder.castView(view, R.id.dont_know_button, "field 'notNowButton'");
    }

    @Override
    public void unbind(T target) {
        target.positiveButton = null;
        target.negativeButton = null;
        target.notNowButton = null;
    }
}
