/*
 * Carries a suggested web page post, stored as given without checks.
 */
package com.teltalia.android.presentation.uievent;

import data.model.SuggestedWebPagePost;

public class NewWebsitePostEvent {
    public SuggestedWebPagePost suggestedPost;

    public NewWebsitePostEvent(SuggestedWebPagePost suggestedPost) {
        this.suggestedPost = suggestedPost;
    }
}
