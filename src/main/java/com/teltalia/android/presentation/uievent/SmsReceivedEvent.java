package com.teltalia.android.presentation.uievent;

/**
 * str is stored as given; any parsing happens in the receiver.
 */
public class SmsReceivedEvent {
    public String str;

    public SmsReceivedEvent(String str) {
        this.str = str;
    }
}
