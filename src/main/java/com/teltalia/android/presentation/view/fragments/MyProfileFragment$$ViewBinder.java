/*
 * Connects MyProfileFragment to its layout: bind looks up each view by id in the source, casts it
 * to the field's type and stores it on the target, and attaches click listeners that call the
 * target's handler methods; unbind clears the same ten fields afterwards. findRequiredView fails
 * when an id is absent from the source, and its quoted description names the field or method that
 * needed it.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each listener must be attached right
   * after its own lookup, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'profileTitle'");
    target.profileTitle = finder.castView(view, R.id.title, "field 'profileTitle'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'emailOrPhone'");
    target.emailOrPhone = finder.castView(view, R.id.subtitle, "field 'emailOrPhone'");
    view = finder.findRequiredView(source, R.id.image, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.image, "field 'mAvatarImageView'");
    // This id is both a field and a click target, so one lookup serves both and the description
    // names the two together.
    view = finder.findRequiredView(source, R.id.private_channels, "field 'privateChannels' and method 'privateChannelsClick'");
    target.privateChannels = finder.castView(view, R.id.private_channels, "field 'privateChannels'");
    // ButterKnife's debouncing listener drops clicks that follow another too quickly, so a fast
    // double tap calls privateChannelsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateChannelsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.interest_container, "field 'interestsContainer'");
    // interestsContainer is declared as a plain View, so the found view is stored without a cast.
    target.interestsContainer = view;
    view = finder.findRequiredView(source, R.id.nested_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.nested_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.profile_layout, "field 'profileContainer'");
    target.profileContainer = finder.castView(view, R.id.profile_layout, "field 'profileContainer'");
    view = finder.findRequiredView(source, R.id.my_private_collections_recycler_view, "field 'privateRecyclerView'");
    target.privateRecyclerView = finder.castView(view, R.id.my_private_collections_recycler_view, "field 'privateRecyclerView'");
    view = finder.findRequiredView(source, R.id.private_layout, "field 'privateLayout'");
    target.privateLayout = finder.castView(view, R.id.private_layout, "field 'privateLayout'");
    view = finder.findRequiredView(source, R.id.empty_channel_list, "field 'emptyChannelMessage'");
    target.emptyChannelMessage = finder.castView(view, R.id.empty_channel_list, "field 'emptyChannelMessage'");
    // From here on the views are only click targets: no field keeps them, and unbind therefore has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.friend_requests, "method 'onFriendRequestsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendRequestsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_icon, "method 'goToSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_interest_layout, "method 'onEditInterests'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInterests();
      }
    });
    view = finder.findRequiredView(source, R.id.interests, "method 'goToInterestTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToInterestTop();
      }
    });
    view = finder.findRequiredView(source, R.id.create_new_content, "method 'onNewContentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewContentClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views and still point
   * at target.
   */
  @Override public void unbind(T target) {
    target.profileTitle = null;
    target.emailOrPhone = null;
    target.mAvatarImageView = null;
    target.privateChannels = null;
    target.interestsContainer = null;
    target.scrollView = null;
    target.profileContainer = null;
    target.privateRecyclerView = null;
    target.privateLayout = null;
    target.emptyChannelMessage = null;
  }
}
