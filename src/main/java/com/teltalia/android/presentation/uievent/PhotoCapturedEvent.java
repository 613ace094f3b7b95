/*
 * Marker event with no fields, signalling that a photo was captured.
 */
package com.teltalia.android.presentation.uievent;

public class PhotoCapturedEvent {
}
