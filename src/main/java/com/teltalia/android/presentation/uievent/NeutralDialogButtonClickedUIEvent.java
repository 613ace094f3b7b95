/*
 * Marker event with no fields for a neutral dialog button click.
 */
package com.teltalia.android.presentation.uievent;

public class NeutralDialogButtonClickedUIEvent {}
