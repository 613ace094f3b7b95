/*
 * Counts down as a progress bar that ticks every 50 ms. Each tick sets the progress to the
 * milliseconds left, sets the text to the whole seconds left and passes those seconds to the
 * listener. Finishing or cancelling drops the timer and swaps in a no-op listener, so a stale
 * listener gets no later calls.
 */
package com.welsarix.vast.view;

import android.content.Context;
import android.os.CountDownTimer;

public final class CountdownView extends TextProgressBar {
    private CountdownListener listener;
    private Countdown timer;

    public CountdownView(Context context) {
        super(context);
    }

    private void reset() {
        this.timer = null;
        this.listener = new CountdownListener() {
            @Override
            public void onTick(int secondsLeft) {
            }

            @Override
            public void onFinished() {
            }
        };
    }

    public final void cancelCountdown() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        reset();
    }

    public final void startCountdown(long totalMillis, final CountdownListener listener) {
        this.listener = listener;
        // Anything under one 50 ms tick, including zero or negative values, finishes at once
        // without starting a timer.
        if (totalMillis < 50) {
            notifyFinished();
        } else {
            this.timer = new Countdown(totalMillis);
            this.timer.start();
        }
    }

    final void notifyFinished() {
        // The current listener is notified before reset replaces it with the no-op one.
        this.listener.onFinished();
        reset();
    }

    final class Countdown extends CountDownTimer {
        long totalMillis;

        private Countdown(long totalMillis) {
            super(totalMillis, 50L);
            this.totalMillis = totalMillis;
        }

        @Override
        public void onFinish() {
            CountdownView.this.notifyFinished();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CountdownView.this.setProgress((int) millisUntilFinished);

            // Rounds up to whole seconds: 4001 ms gives 4000/1000+1 = 5, 4000 ms gives 3999/1000+1
            // = 4, and 1 ms gives 0+1 = 1.
            int secondsLeft = ((int) millisUntilFinished - 1) / 1000 + 1;

            CountdownView.this.setText(String.valueOf(secondsLeft));
            CountdownView.this.listener.onTick(secondsLeft);
        }
    }
}
