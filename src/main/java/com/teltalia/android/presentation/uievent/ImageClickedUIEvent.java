/*
 * Click on an image, holding its adapter position in a final field.
 */
package com.teltalia.android.presentation.uievent;

public class ImageClickedUIEvent {
    public final int adapterPosition;

    public ImageClickedUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
