/*
 * Reports a value set for a simple setting: the SettingActivity setting type, the new string value
 * and the item's list position, all stored as given.
 */
package com.teltalia.android.presentation.uievent;

import com.teltalia.android.presentation.view.activity.SettingActivity;

public class SimpleSettingTextSetEvent {
    public SettingActivity.SettingType settingType;
    public String value;
    public int itemPosition;

    public SimpleSettingTextSetEvent(SettingActivity.SettingType settingType, String value, int itemPosition) {
        this.settingType = settingType;
        this.value = value;
        this.itemPosition = itemPosition;
    }
}
