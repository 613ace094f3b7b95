/*
 * Reports a failed follow or unfollow; isFollow marks which of the two failed.
 */
package com.teltalia.android.presentation.uievent;

public class FailedFollowUnfollowCollectionEvent {
    public boolean isFollow;

    public FailedFollowUnfollowCollectionEvent(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
