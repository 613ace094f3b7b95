/*
 * Marker event with no fields, asking to return to the previous phase.
 */
package com.teltalia.android.presentation.uievent;

public class GoPreviousPhaseUIEvent {
}
