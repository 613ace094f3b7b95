/*
 * Dialog that starts a post from a web address. The user picks text, image or video in a choice
 * view and types a URL, and the next button normalizes and checks the address. For text, it asks
 * DibaacheNetService for page info and waits for a SuggestedWebpagePostReceived aimed at this
 * dialog before opening the new-post page. For image and video, it opens a media-selection dialog
 * with the type and address. A NewPostFromWebCreatedEvent closes the dialog.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.uievent.NewPostFromWebCreatedEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.presentation.view.custom_view.DibaacheChoiceView;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.SuggestedWebpagePostReceived;
import data.model.Image;
import data.model.PostType;
import data.model.SuggestedWebPagePost;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewPostFromWebDialog extends BusDialogFragment implements DibaacheChoiceView.OnOptionSelected {

  @Bind(R.id.new_web_site_post_options)
  DibaacheChoiceView dibaacheChoiceView;

  @Bind(R.id.new_web_site_post_next_btn)
  Button submitButton;

  @Bind(R.id.url_field)
  TextInputEditText urlField;

  @Bind(R.id.url_textinputlayout)
  TextInputLayout urlInputLayout;

  RecyclerViewAdapter<Image, ?> mRecyclerViewAdapter;
  /**
   * Only these two schemes pass isAddressValid; validProtocols is a fixed-size list view over this
   * array.
   */
  String[] protocols = new String[] {"http", "https"};

  List<String> validProtocols = Arrays.asList(protocols);
  private String siteAddress;
  private PostType postType;
  private SuggestedWebPagePost suggestedPost;

  public NewPostFromWebDialog() {
    // TEXT is the default, matching the first option, until a choice-view callback changes it.
    postType = PostType.TEXT;
  }

  public static NewPostFromWebDialog newInstance() {
    Bundle args = new Bundle();
    NewPostFromWebDialog fragment = new NewPostFromWebDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @OnClick(R.id.new_web_site_post_next_btn)
  public void nextLevel() {
    // siteAddress is set from the field first and may be rewritten by isAddressValid, so the later
    // steps use the normalized address.
    setSiteAddress(urlField.getText().toString());
    if (isAddressValid(siteAddress)) {
      if (postType.equals(PostType.TEXT)) {
        // The request is tagged with this dialog's receiver name, so onEvent can ignore replies
        // meant for other screens.
        DibaacheNetService.getWebsiteInfo(siteAddress, postType,
          BaseEvent.ReceiverName.NewPostFromWebDialog);
        showProgressDialog();
      } else {
        DialogLauncher.launchNewPostFromWebSelectMediaDialog(getFragmentManager(), postType,
          siteAddress);
      }
    }
  }

  @Override
  protected void saveStateToBundle(Bundle outState) {

  }

  @Override
  protected GeneralDialogData getDialogGeneralAttributes() {
    return new GeneralDialogData(R.string.create_post_from_web, RESOURCE_NONE, RESOURCE_NONE, RESOURCE_NONE, RESOURCE_NONE);
  }

  @Override
  protected void loadStateFromBundle(Bundle savedInstanceState) {

  }

  @Override
  protected void requestInitialData() {

  }

  @Override
  public ViewGroup getLoadableView() {
    return null;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.dialog_new_post_from_web;
  }

  @Override
  public boolean mustShowProgressView() {
    return false;
  }

  @Override
  protected boolean sendsRequestAutomatically() {
    return false;
  }

  @Override
  protected void initUI(Context context) {
    dibaacheChoiceView.setOptionsText(R.string.text, R.string.image, R.string.video);
    dibaacheChoiceView.setOnOptionSelected(this);
    urlField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the button's background changes with the text. The button stays clickable, and an
        // empty URL is rejected by isAddressValid because it yields no host.
        if (s.length() > 0) {
          submitButton.setBackgroundResource(R.drawable.button_pressed_red);
        } else {
          submitButton.setBackgroundResource(R.drawable.button_pressed_gray);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  public void onFirstOption() {
    postType = PostType.TEXT;
  }

  @Override
  public void onSecondOption() {
    postType = PostType.IMAGE;
  }

  @Override
  public void onThirdOption() {
    postType = PostType.VIDEO;
  }

  @Subscribe
  public void onEvent(SuggestedWebpagePostReceived event) {
    // Replies for other receivers are ignored. The address entered here is copied onto the
    // suggested post before the new-post page opens.
    if (event.receiverName == BaseEvent.ReceiverName.NewPostFromWebDialog) {
      suggestedPost = event.webpagePost;
      suggestedPost.siteAddress = siteAddress;
      dismissProgressDialog();
      PageChanger.goToNewPost(getFragmentManager(), suggestedPost);
    }
  }

  private boolean isAddressValid(String address) {
    Uri uri = Uri.parse(address);
    String protocol = uri.getScheme();
    if (protocol == null) {
      protocol = "http";
      setSiteAddress("http://" + address);
      // re-parse so the added scheme survives the rebuild below
      uri = Uri.parse(siteAddress);
    }
    if (validProtocols.contains(protocol) && !TextUtils.isEmpty(uri.getHost())) {
      Uri websiteUri = new Uri.Builder()
        .scheme(uri.getScheme())
        .encodedAuthority(uri.getEncodedAuthority())
        .path(uri.getPath())
        .query(uri.getQuery())
        .build();
      setSiteAddress(websiteUri.toString());
      urlInputLayout.setErrorEnabled(false);
      return true;
    } else {
      ViewUtils.setInputError(urlField, getString(R.string.wrong_protocol));
      return false;
    }
  }

  public void setSiteAddress(String siteAddress) {
    this.siteAddress = siteAddress;
  }

  @Subscribe
  public void onEvent(NewPostFromWebCreatedEvent event) {
    dismiss();
  }
}
