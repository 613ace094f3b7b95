/*
 * VideoContainer with no behaviour of its own. Both macro setters only forward to VideoContainer,
 * which stores them for VideoActivity.
 */
package com.welsarix.adcontainer;

import android.app.Activity;

public class RewardedVideoContainer extends VideoContainer {


    public RewardedVideoContainer(Activity context, String containerId) {
        super(context, containerId);
    }

    @Override
    public void setRewardMacros(String rewardMacros){
        super.setRewardMacros(rewardMacros);
    }

    @Override
    public void setAmountMacros(String amountMacros){
        super.setAmountMacros(amountMacros);
    }

}
