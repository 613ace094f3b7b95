/*
 * Search results as a raw List plus a bookmark and the selected category; the list is stored
 * uncopied, and the constructor takes data first.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;

import java.util.List;

public class SearchResponseEvent extends BaseEvent {
    public String bookmark;
    public String selectedCategory;
    public List data;

    public SearchResponseEvent(List data, String bookmark, String selectedCategory) {
        this.bookmark = bookmark;
        this.selectedCategory = selectedCategory;
        this.data = data;
    }
}
