/*
 * Defines what a linear ad view exposes to its container: its view, the creative it shows, start,
 * pause, resume, destroy and volume changes, plus a listener that is told when the view is done.
 * NULL_LINEAR_VIEW ignores every call, returns a null view and reports Creative.EMPTY as its
 * creative.
 */
package com.welsarix.vast.view;

import android.view.View;

import com.welsarix.adcontainer.AdViewProvider;
import com.welsarix.vast.model.Creative;

public interface LinearView extends AdViewProvider {
    /**
     * LinearViewFactory returns this when the ad has no matching creative, so callers must cope
     * with getView returning null.
     */
    public static final LinearView NULL_LINEAR_VIEW = new LinearView() {
        @Override
        public void onStart() {
        }

        @Override
        public final View getView() {
            return null;
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public final void onResume() {
        }

        @Override
        public final void onPause() {
        }

        @Override
        public Creative getLinear() {
            return Creative.EMPTY;
        }

        @Override
        public void onChangeVolume(int muteToggleCount) {
        }

        @Override
        public String toString() {
            return "NULL_LINEAR_VIEW";
        }
    };

    /**
     * Getting the linear creative being used to build this view
     *
     * @return underlying linear creative or {@link Creative#EMPTY}
     */
    Creative getLinear();

    public static interface CompletionListener {
        void onFinished();
    }

    /**
     * Takes a toggle count rather than a level; VideoPlayerView mutes on odd counts and plays at
     * full volume on even ones.
     */
    void onChangeVolume(int muteToggleCount);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();
}
