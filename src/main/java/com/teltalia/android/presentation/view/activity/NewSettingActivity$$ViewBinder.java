/*
 * Connects NewSettingActivity's layout views to its fields and click methods. bind first lets the
 * parent binder handle the toolbar views, then looks up each view by id. It stores seven TextViews
 * in the target's fields and gives the edit views and the menu layouts debounced click listeners
 * that call the matching target method. unbind clears those seven fields after the parent's
 * unbind, and leaves the listeners on the views. The views must already be inflated when bind
 * runs, because each lookup is required.
 */
package com.teltalia.android.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

/**
 * T is bounded by NewSettingActivity, so this binder serves that class or a subclass. It extends
 * the toolbar binder, which handles the inherited views.
 */
public class NewSettingActivity$$ViewBinder<T extends NewSettingActivity> extends ToolbarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binding runs first so the toolbar views are set before this screen's views;
        // unbind follows the same order.
        super.bind(finder, target, source);

        // One local is reused for every lookup, and each findRequiredView replaces it, so each
        // listener goes on the view found just before it.
        View view;
        // findRequiredView fails if the id is absent from the layout, and the quoted text names
        // the field or method in that failure's message; castView then casts to the field's
        // TextView type.
        view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.name_text_view, "field 'nameTextView'");
        // Each edit view is both stored in a field and given a click handler, so its description
        // names both.
        view = finder.findRequiredView(source, R.id.edit_name, "field 'editName' and method 'editNameClick'");
        target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
        // DebouncingOnClickListener ignores further clicks, across all such listeners, until the
        // re-enable posted by the first click has run, so a double tap calls the target once;
        // target is reached through the final parameter captured here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editNameClick();
            }
        });
        view = finder.findRequiredView(source, R.id.email_text_view, "field 'emailTextView'");
        target.emailTextView = finder.castView(view, R.id.email_text_view, "field 'emailTextView'");
        view = finder.findRequiredView(source, R.id.edit_email, "field 'editEmail' and method 'editEmailClick'");
        target.editEmail = finder.castView(view, R.id.edit_email, "field 'editEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editEmailClick();
            }
        });
        view = finder.findRequiredView(source, R.id.mobile_text_view, "field 'mobileTextView'");
        target.mobileTextView = finder.castView(view, R.id.mobile_text_view, "field 'mobileTextView'");
        view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile' and method 'editMobileClick'");
        target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editMobileClick();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword' and method 'editPasswordClick'");
        target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editPasswordClick();
            }
        });
        // From here on the layouts only get listeners and no field, so unbind has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.app_notifications_layout, "method 'appNotifClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.appNotifClick();
            }
        });
        view = finder.findRequiredView(source, R.id.setting_layout, "method 'settingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingClick();
            }
        });
        view = finder.findRequiredView(source, R.id.logout_layout, "method 'logOutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logOutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.rules_layout, "method 'rulesClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rulesClick();
            }
        });
        view = finder.findRequiredView(source, R.id.help_layout, "method 'helpClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helpClick();
            }
        });
        view = finder.findRequiredView(source, R.id.contact_us_layout, "method 'contactUsClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactUsClick();
            }
        });
        view = finder.findRequiredView(source, R.id.about_us_layout, "method 'aboutUsClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutUsClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cooperation_us_layout, "method 'cooperationUsClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cooperationUsClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Exactly the seven fields assigned in bind are cleared; the click listeners set on the
        // views stay in place.
        target.nameTextView = null;
        target.editName = null;
        target.emailTextView = null;
        target.editEmail = null;
        target.mobileTextView = null;
        target.editMobile = null;
        target.editPassword = null;
    }
}
