package com.welsarix.adcontainer;

import android.view.View;
import android.widget.ImageView;

public final class MuteToggleClickListener implements View.OnClickListener{

    final FullScreenAdActivity activity;

    public MuteToggleClickListener(FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.muteToggleCount++;
        UnmuteButton button = activity.muteButton;

        // Odd counts show the mute drawable and even counts the unmute one. The first click, count
        // 1, shows mute.
        int id = activity.muteToggleCount % 2 == 0 ? R.drawable.unmute : R.drawable.mute;
        button.setImageDrawable(null);
        button.setImageDrawable(button.getResources().getDrawable(id));
        button.setScaleType(ImageView.ScaleType.CENTER_CROP);

        activity.onMuteChanged(activity.muteToggleCount);
    }
}
