/*
 * Holds the three answer buttons of a dashboard row typed by OldDashboardFragment's
 * AskIfUserLikesDibaache item; the fields are public so the matching $$ViewBinder can assign and
 * clear them, using the same ids as the @Bind annotations.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.fragments.OldDashboardFragment;

public class AskUserLikesDibaacheViewHolder extends BaseViewHolder<OldDashboardFragment.DashboardRecyclerViewAdapter.AskIfUserLikesDibaache> {

    @Bind(R.id.positive_button)
    public Button positiveButton;

    @Bind(R.id.negative_button)
    public Button negativeButton;

    @Bind(R.id.dont_know_button)
    public Button dontKnowButton;

    public AskUserLikesDibaacheViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void fill(OldDashboardFragment.DashboardRecyclerViewAdapter.AskIfUserLikesDibaache item) {

    }

}
