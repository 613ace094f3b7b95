/*
 * Renders a header row whose item is a finished string. fill writes it into dayNameView through
 * ViewUtils.setText and does no formatting of its own.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.ViewUtils;

public class DateHeaderViewHolder extends BaseViewHolder<String> {
    @Bind(R.id.title)
    TextView dayNameView;

    public DateHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(String item) {
        ViewUtils.setText(dayNameView, item);
    }
}
