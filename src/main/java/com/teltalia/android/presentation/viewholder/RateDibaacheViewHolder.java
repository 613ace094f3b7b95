/*
 * Row holder for the prompt that asks whether the user rates the app. It exposes three buttons and
 * sets no click handling itself.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.fragments.OldDashboardFragment;

public class RateDibaacheViewHolder extends BaseViewHolder<OldDashboardFragment.DashboardRecyclerViewAdapter.AskIfUserRatesDibaache> {
    @Bind(R.id.positive_button)
    public Button positiveButton;
    @Bind(R.id.negative_button)
    public Button negativeButton;
    @Bind(R.id.dont_know_button)
    public Button notNowButton;

    public RateDibaacheViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The argument is ignored, so rebinding changes nothing on the row.
     */
    @Override
    public void fill(OldDashboardFragment.DashboardRecyclerViewAdapter.AskIfUserRatesDibaache content) {
    }
}
