/*
 * BaseEvent carrying a permission string, stored as given without validation.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;

public class PermissionEvent extends BaseEvent {

    public String permissionString;

    public PermissionEvent(String permissionString) {
        this.permissionString = permissionString;
    }
}
