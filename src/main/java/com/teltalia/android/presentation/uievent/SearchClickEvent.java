/*
 * Carries search text as given, with no trimming or null check.
 */
package com.teltalia.android.presentation.uievent;

public class SearchClickEvent {
    public String searchText;

    public SearchClickEvent(String searchText) {
        this.searchText = searchText;
    }
}
