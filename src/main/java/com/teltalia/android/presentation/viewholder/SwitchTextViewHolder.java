/*
 * Renders an OnOffSetting as a labelled switch row whose children follow its enabled flag. A user
 * toggle posts an OnOffSettingToggledUIEvent with the adapter position and new state on
 * BusProvider's bus, and the filling flag keeps fill's own setChecked from posting one.
 */
package com.teltalia.android.presentation.viewholder;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.OnOffSettingToggledUIEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.BusProvider;

import data.model.OnOffSetting;

public class SwitchTextViewHolder extends BaseViewHolder<OnOffSetting> {

    @Bind(R.id.switch_btn)
    SwitchCompat switchBtn;

    @Bind(R.id.label)
    TextView label;

    ViewGroup viewgroup;

    /**
     * Set while fill sets the switch, which is no toggle by the user.
     */
    private boolean filling;

    public SwitchTextViewHolder(View itemView) {
        super(itemView);
        // itemView must be a ViewGroup, or this cast throws ClassCastException.
        viewgroup = (ViewGroup) itemView;

        // switchBtn must already be bound by super(itemView), or this line throws
        // NullPointerException.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!filling)
                    BusProvider.getBus().post(new OnOffSettingToggledUIEvent(getAdapterPosition(), b));
            }
        });
    }

    @Override
    public void fill(OnOffSetting model) {
        filling = true;
        // Only value 1 checks the switch; 0, 2 or -1 leave it unchecked.
        switchBtn.setChecked(model.value == 1);
        filling = false;
        ViewUtils.setText(label, model.name);

        ViewUtils.enableLayoutChildes(viewgroup, model.enabled);
    }
}
