/*
 * Shows a Tag with a check box and a button that reflect whether the tag is followed, and reports
 * toggles as a CheckBoxClickUIEvent on the shared bus carrying the new state and the adapter
 * position. The listener is detached while fill sets the box, so only user changes are posted.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.CheckBoxClickUIEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.BusProvider;

import data.model.Tag;

public class CheckedTextViewHolder<T extends Tag> extends BaseViewHolder<T> {

    @Bind(R.id.text)
    public TextView textView;

    @Bind(R.id.checkbox)
    public CheckBox checkBox;

    @Bind(R.id.add_remove_interest)
    Button addRemoveButton;


    public CheckedTextViewHolder(View rootView) {
        super(rootView);
    }

    private CheckBox.OnCheckedChangeListener getCheckBoxListener() {
        return new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the box's new checked state; getAdapterPosition is read when the event
                // fires, so a recycled holder reports its current row.
                BusProvider.getBus().post(new CheckBoxClickUIEvent(b, getAdapterPosition()));
            }
        };
    }

    @Override
    public void fill(T entity) {

        ViewUtils.setText(textView, entity.name);

        // Cleared first so setChecked below, when rebinding a recycled holder, posts no event.
        checkBox.setOnCheckedChangeListener(null);

        checkBox.setChecked(entity.followedByMe);

        // true selects the button and shows the first label, false deselects it and shows the
        // other.
        if (entity.followedByMe) {
            addRemoveButton.setSelected(true);
            addRemoveButton.setText("حذف از لیست");
        } else {
            addRemoveButton.setSelected(false);
            addRemoveButton.setText("انتخاب");
        }

        checkBox.setOnCheckedChangeListener(getCheckBoxListener());

        // A new listener replaces the previous one on each fill.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (addRemoveButton.isSelected()) {
                    addRemoveButton.setSelected(true);
                    addRemoveButton.setText("حذف از لیست");
                } else {
                    addRemoveButton.setSelected(false);
                    addRemoveButton.setText("انتخاب");
                }

                // The row click leaves the box as it is and posts the opposite of its current
                // state, e.g. an unchecked box yields true.
                BusProvider.getBus().post(new CheckBoxClickUIEvent(!checkBox.isChecked(), getAdapterPosition()));
            }
        });
    }

}
