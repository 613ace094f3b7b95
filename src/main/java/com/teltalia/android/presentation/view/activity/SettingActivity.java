/*
 * Names the kinds of setting, for example the EMAIL kind that ChangeEmailDialog posts with a new
 * address.
 */
package com.teltalia.android.presentation.view.activity;

/**
 * Holds only the kinds of profile setting that NewSettingActivity edits and sends.
 */
public class SettingActivity {

    public enum SettingType {
        FullName, EMAIL, PHONE, ABOUT_ME
    }
}
