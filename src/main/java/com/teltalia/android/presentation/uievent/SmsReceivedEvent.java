package com.teltalia.android.presentation.uievent;

/**
 * code is the verification code SmsReceiver found in the message, stored as given.
 */
public class SmsReceivedEvent {
    public String code;

    public SmsReceivedEvent(String code) {
        this.code = code;
    }
}
