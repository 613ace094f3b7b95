/*
 * Result of a unique name check: a success flag and a response code, stored independently with no
 * consistency check.
 */
package com.teltalia.android.presentation.uievent;

public class UniqueNameEvent {
    public boolean successfull;
    public int responseCode;

    public UniqueNameEvent(boolean successfull, int responseCode) {
        this.successfull = successfull;
        this.responseCode = responseCode;
    }
}
