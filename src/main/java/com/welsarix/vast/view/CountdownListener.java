package com.welsarix.vast.view;

public interface CountdownListener {
    /**
     * @param secondsLeft the whole seconds left until countdown finish
     */
    void onTick(int secondsLeft);

    /**
     * Called once, when the countdown ends or when it is too short to start.
     */
    void onFinished();
}
