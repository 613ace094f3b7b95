/*
 * Extends LoginSucceedEvent with a public flag that stays false until set after construction.
 */
package com.teltalia.android.presentation.uievent;

import data.event.LoginSucceedEvent;

public class GoogleLoginSucceedEvent extends LoginSucceedEvent {

    public boolean firstLoginDoneByGoogle = false;
}
