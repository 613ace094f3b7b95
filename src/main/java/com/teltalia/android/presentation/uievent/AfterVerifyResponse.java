/*
 * Marker BaseEvent with no fields; its type alone is the message.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;

public class AfterVerifyResponse extends BaseEvent {
}
