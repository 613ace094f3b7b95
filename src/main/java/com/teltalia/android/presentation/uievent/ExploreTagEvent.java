/*
 * Carries a tag's text to explore, stored without null or empty checks.
 */
package com.teltalia.android.presentation.uievent;

public class ExploreTagEvent {
    public String text;

    public ExploreTagEvent(String text) {
        this.text = text;
    }
}
