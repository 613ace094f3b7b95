/*
 * Click on a friendship entry, holding its adapter position in a final field.
 */
package com.teltalia.android.presentation.uievent;

public class FriendshipClickEvent {

    public final int adapterPosition;

    public FriendshipClickEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
