/*
 * Positive button click with optional untyped data; data is null until setData, which returns this
 * for chaining.
 */
package com.teltalia.android.presentation.uievent;

public class PositiveButtonClickedUIEvent {

    private Object data;

    public Object getData() {
        return data;
    }

    public PositiveButtonClickedUIEvent setData(Object data) {
        this.data = data;
        return this;
    }
}
