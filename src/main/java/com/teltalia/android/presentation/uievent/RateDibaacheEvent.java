/*
 * Marker BaseEvent with no fields; its type alone is the signal.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;

public class RateDibaacheEvent extends BaseEvent {
}
