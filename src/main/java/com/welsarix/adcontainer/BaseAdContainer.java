/*
 * FrameLayout base for ad containers that tracks a lifecycle state from view callbacks: inflation,
 * visibility, screen on/off, detaching and destroy. Visibility and screen changes move the state
 * between STARTED and STOPPED. Detaching from the window or calling destroy moves it to DESTROYED,
 * after which screen changes are ignored.
 */
package com.welsarix.adcontainer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.welsarix.adcontainer.listener.BannerOnLoadListener;

abstract class BaseAdContainer extends FrameLayout implements AdContainer<BannerOnLoadListener> {

    /**
     * Volatile so a state written by one thread is seen by reads on any other thread.
     */
    private volatile ContainerState containerState = ContainerState.NOT_CREATED;

    public BaseAdContainer(@NonNull Context context) {
        super(context);
    }

    private void setContainerState(ContainerState containerState) {
        this.containerState = containerState;
    }

    void markStarted() {
        setContainerState(ContainerState.STARTED);
    }

    void markStopped() {
        setContainerState(ContainerState.STOPPED);
    }

    void markDestroyed() {
        setContainerState(ContainerState.DESTROYED);
    }

    @Override
    public final void destroy() {
        // Calling destroy a second time does nothing.
        if (containerState == ContainerState.DESTROYED) {
            return;
        }

        markStopped();
        markDestroyed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        markDestroyed();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setContainerState(ContainerState.CREATED);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen on/off events no longer change the state once the container is destroyed.
        if (containerState == ContainerState.DESTROYED) {
            return;
        }
        if (screenState == SCREEN_STATE_OFF) {
            markStopped();
        } else if (screenState == SCREEN_STATE_ON) {
            markStarted();
        }
    }

    @Override
    protected final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (isInEditMode()) {
            return;
        }

        if (visibility == VISIBLE) {
            // The first VISIBLE event only creates the container when it was not inflated, so it
            // takes a second VISIBLE event to reach STARTED.
            if (containerState == ContainerState.NOT_CREATED) {
                setContainerState(ContainerState.CREATED);
            } else if (containerState == ContainerState.CREATED || containerState == ContainerState.STOPPED) {
                markStarted();
            }
        } else if (visibility == INVISIBLE) {
            // INVISIBLE stops a started container. CREATED and DESTROYED stay as they are, and
            // GONE leaves the state unchanged.
            if (containerState != ContainerState.CREATED && containerState != ContainerState.DESTROYED) {
                markStopped();
            }
        }
    }
}
