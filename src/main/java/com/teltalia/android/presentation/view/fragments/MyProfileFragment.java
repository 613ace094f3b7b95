/*
 * Shows the current user's profile: avatar, name, phone number or email, followed interests and a
 * grid of private collections. onStart shows the cached member at once and, when online, asks
 * DataRepository for a fresh profile; the answer arrives on the event bus as MemberReceivedEvent
 * and passes through onGettingInitDataResponse to onSuccessfulInitData, which stores and redraws
 * it. Private collections are requested separately and land in fillPrivateChannels via
 * CollectionsReceivedEvent. Tapping the avatar opens an image dialog whose buttons come back to
 * onClick; camera and gallery results return through the image-picker delegate, which opens the
 * crop screen.
 */
package com.teltalia.android.presentation.view.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.legacy.app.FragmentCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewProvider;
import com.teltalia.android.presentation.uievent.CollectionDeleted;
import com.teltalia.android.presentation.view.ViewInflater;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.presentation.view.activity.CropImageActivity;
import com.teltalia.android.presentation.view.activity.InvitationNotifListActivity;
import com.teltalia.android.presentation.view.activity.NewSettingActivity;
import com.teltalia.android.presentation.view.custom_view.ActivityResultPermissionDelegate;
import com.teltalia.android.presentation.view.dialog.DialogLauncher;
import com.teltalia.android.presentation.view.dialog.bottom_dialog.CreateInProfileBottomDialog;
import com.teltalia.android.presentation.viewholder.NewCollectionViewHolder;
import com.teltalia.android.utils.ConnectionUtils;
import com.teltalia.android.utils.NavigationUtils;
import com.teltalia.android.utils.ResourceUtils;
import com.teltalia.android.utils.StorageUtils;
import com.teltalia.android.utils.StringUtils;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.CollectionsReceivedEvent;
import data.event.GetMyInfoEvent;
import data.event.MemberReceivedEvent;
import data.event.ProfileDirtyEvent;
import data.event.ScrollTopEvent;
import data.event.UpdateAfterNewCollectionEvent;
import data.model.Collection;
import data.model.ImageUrls;
import data.model.Member;
import data.model.PrivacyType;

import io.github.fragmentstack.FragmentStack;

import java.util.List;

import manager.DBFacade;
import manager.DataRepository;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the image dialog opened from the avatar and as the
 * permission-result callback; both roles forward to resultHandlerIMPL except for showing the full
 * image.
 */
public class MyProfileFragment extends BusFragment
        implements View.OnClickListener, FragmentCompat.OnRequestPermissionsResultCallback {

    @Bind(R.id.title)
    TextView profileTitle;
    @Bind(R.id.subtitle)
    TextView emailOrPhone;
    @Bind(R.id.image)
    ImageView mAvatarImageView;
    @Bind(R.id.private_channels)
    TextView privateChannels;
    @Bind(R.id.interest_container)
    View interestsContainer;
    @Bind(R.id.nested_scroll_view)
    NestedScrollView scrollView;
    @Bind(R.id.profile_layout)
    RelativeLayout profileContainer;
    @Bind(R.id.my_private_collections_recycler_view)
    protected RecyclerView privateRecyclerView;
    @Bind(R.id.private_layout)
    RelativeLayout privateLayout;
    @Bind(R.id.empty_channel_list)
    TextView emptyChannelMessage;
    /**
     * The member last shown; kept across restarts, so onStart reads the cache only when no member
     * has been loaded yet.
     */
    private Member member;
    private DibaacheRecyclerViewAdapter<Collection, NewCollectionViewHolder> privateAdapter;

    /**
     * Handles the image-picker round trip; it is created in initUI, so onClick, onActivityResult
     * and onRequestPermissionsResult rely on initUI having run.
     */
    private ActivityResultPermissionDelegate.ImagePickerResultPermissionDelegate resultHandlerIMPL;
    /**
     * A single dialog instance, shown by onNewContentClick and dismissed by the collection-change
     * events when it is visible.
     */
    CreateInProfileBottomDialog inProfileBottomDialog;

    public static MyProfileFragment newInstance() {
        Bundle args = new Bundle();
        MyProfileFragment fragment = new MyProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        // Cleared before super.onStart() so the base start logic sees the initial-data flag as
        // unset on every start, not just the first.
        initDataResponseReceived = false;
        super.onStart();
        if (member == null) {
            member = DBFacade.getCachedMyInfo();
        }
        // The cache can be empty, for example before any profile answer was stored, so fill runs
        // only with a member in hand.
        if (member != null) {
            fill(member);
        }
        // The answer comes back as MemberReceivedEvent, handled by onProfileReceived; offline, the
        // cached view is all that shows.
        if (ConnectionUtils.isNetworkOnline()) {
            DataRepository.getInstance().getMyProfile();
        }
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    protected void initUI() {
        inProfileBottomDialog = CreateInProfileBottomDialog.newInstance();
        resultHandlerIMPL = new ActivityResultPermissionDelegate.ImagePickerResultPermissionDelegate() {
            @Override
            public void handleValidResults(int requestCode, Intent data) {
                super.handleValidResults(requestCode, data);
                // An empty imageAddress after the base handling means there is no image to crop,
                // so nothing opens; otherwise the address goes to CropImageActivity under the
                // extra key "image address".
                if (TextUtils.isEmpty(imageAddress))
                    return;
                Intent intent = NavigationUtils.makeNavigationIntent(CropImageActivity.class,
                        MyProfileFragment.this.getActivity());
                intent.putExtra("image address", imageAddress);
                MyProfileFragment.this.startActivity(intent);
            }

            @Override
            public void handlePermissionGranted() {
                // Reached after the storage permission asked for in onClick is granted; the
                // capture comes back under IMAGE_FROM_CAMERA.
                startForResult(MyProfileFragment.this,
                        StorageUtils.dispatchCapturePhotoIntent(MyProfileFragment.this.getActivity()), IMAGE_FROM_CAMERA);
            }

        };
        // The private tab starts selected and grey; privateChannelsClick reapplies this only when
        // the selection has been lost.
        privateChannels.setSelected(true);
        privateChannels.setTextColor(getResources().getColor(R.color.new_ui_gray_1));


        privateAdapter = new DibaacheRecyclerViewAdapter<Collection, NewCollectionViewHolder>(getActivity(), R.layout.collection_editable) {
            @Override
            protected NewCollectionViewHolder getProperViewHolder(View itemView, int viewType) {
                return new NewCollectionViewHolder(itemView);
            }
        };

        // The provider returns the recycler it configured, so the field is reassigned to that
        // result; the column count comes from resources.
        privateRecyclerView = new DibaacheRecyclerViewProvider(privateRecyclerView)
                .setAdapter(privateAdapter)
                .setStaggeredLayoutManager(StaggeredGridLayoutManager.VERTICAL, ResourceUtils.getInteger(R.integer.column_count))
                .bindViewToAdapter();
        privateAdapter.setOnItemClickListener(new DibaacheRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {

                // Items are Collection objects, the adapter's element type, so the cast holds.
                PageChanger.goToCollection(getActivity(), (Collection) item);
            }

            @Override
            public int defaultItemSelected() {
                return 0;
            }
        });
        // The grid sits inside the NestedScrollView, so its own nested scrolling is off and the
        // outer view scrolls it with the page.
        privateRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Only the private collections are requested here; the profile itself comes from
     * DataRepository.getMyProfile, and the collections answer goes to fillPrivateChannels rather
     * than through onGettingInitDataResponse.
     */
    @Override
    protected void requestInitialData() {
        DibaacheNetService.getMemberCollections(String.valueOf(DataRepository.getInstance().getMyId()),
                null, PrivacyType.PRIVATE);
    }

    @Override
    public void onSuccessfulInitData(BaseEvent event) {
        super.onSuccessfulInitData(event);
        // The cast assumes a MemberReceivedEvent; in this class only onProfileReceived passes
        // events to onGettingInitDataResponse, so that holds. Saving the member lets the next
        // onStart show it from the cache.
        member = ((MemberReceivedEvent) event).member;
        DBFacade.updateModel(member);
        fill(member);
    }


    private void fill(final Member member) {
        ViewUtils.setImage(mAvatarImageView, member.imageUrls, ImageUrls.ImageType.MEMBER, ImageUrls.ImageSize.BIG);
        // The listener keeps the member passed in, so after each fill the dialog gets the latest
        // one.
        mAvatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogLauncher.launchSelectImage(getActivity().getSupportFragmentManager(),
                        member, MyProfileFragment.this);
            }
        });

        // A missing name leaves the earlier text in place instead of blanking it.
        if (member.uniqueName != null) {
            ViewUtils.setText(profileTitle, member.uniqueName);
        }
        // A mobile number wins over email and is passed through
        // StringUtils.getStringWithPersianNumber; with neither, the subtitle stays as before.
        if (member.mobileNumber != null) {
            ViewUtils.setText(emailOrPhone, StringUtils.getStringWithPersianNumber(member.mobileNumber));
        } else if (member.email != null) {
            ViewUtils.setText(emailOrPhone, member.email);
        }
        // A null or empty interest list skips this block, so tags drawn by an earlier fill stay.
        if (member.interests != null && !member.interests.isEmpty()) {
            ((TextView) interestsContainer.findViewById(R.id.card_title)).setText(getString(R.string.interest));
            FlowLayout interestContainer = (FlowLayout) ButterKnife.findById(interestsContainer, R.id.tags_container);
            // fill runs once from the cache and again from the network, so old tags are removed
            // first to avoid doubles; only interests followed by me are added.
            interestContainer.removeAllViews();
            for (int i = 0; i < member.interests.size(); i++) {
                if (member.interests.get(i).followedByMe)
                    ViewInflater.addInterestTagToContainer(interestContainer, member.interests.get(i));
            }
        }
    }

    /**
     * Request codes for the picker; the storage permission request in onClick uses 100 instead.
     */
    private static final int IMAGE_FROM_CAMERA = 1;
    private static final int IMAGE_FROM_GALLERY = 2;

    /**
     * Replaces the grid's items with the given list. The empty message is changed only while
     * privateLayout is visible: 0 collections with the layout shown makes it visible, and 4
     * collections while it shows hide it. When the layout is hidden, privateChannelsClick sets the
     * message once it shows the layout.
     */
    public void fillPrivateChannels(List<Collection> collections) {
        privateAdapter.clear();
        privateAdapter.addItems(collections);
        if (collections.size() == 0 && privateLayout.getVisibility() == View.VISIBLE) {
            //private channels
            emptyChannelMessage.setVisibility(View.VISIBLE);
        }
        if (collections.size() > 0 && emptyChannelMessage.getVisibility() == View.VISIBLE &&
                privateLayout.getVisibility() == View.VISIBLE) {
            emptyChannelMessage.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(CollectionsReceivedEvent event) {
        // Any private-collections answer refills the grid, whichever screen asked for it; answers
        // with no privacy type and public ones change nothing.
        if (event.privacyType != null)
            if (event.privacyType == PrivacyType.PRIVATE) {
                fillPrivateChannels(event.collections);
            } else if (event.privacyType == PrivacyType.PUBLIC) {
            }
    }

    @Subscribe
    public void onProfileReceived(MemberReceivedEvent event) {
        onGettingInitDataResponse(event);
    }

    @Subscribe
    public void onEvent(GetMyInfoEvent event) {
        // An empty title means no profile has been drawn yet, so only then is a fresh one
        // requested.
        if (profileTitle.getText().toString().length() == 0) {
            DataRepository.getInstance().getMyProfile();
        }
    }

    @Subscribe
    public void onEvent(ProfileDirtyEvent event) {
        // Reloads both the profile and the private collections, and closes the creation dialog if
        // it is still shown.
        DataRepository.getInstance().getMyProfile();
        requestInitialData();
        if (inProfileBottomDialog.isVisible())
            inProfileBottomDialog.dismiss();
    }

    @Subscribe
    public void onEvent(UpdateAfterNewCollectionEvent event) {
        // A new collection only affects the collection grid, so the profile itself is not
        // reloaded.
        requestInitialData();
        if (inProfileBottomDialog.isVisible())
            inProfileBottomDialog.dismiss();
    }

    @Subscribe
    public void onEvent(ScrollTopEvent event) {
        // Scroll events name their receiver; only those meant for this fragment scroll back to the
        // profile header.
        if (event.receiverName == BaseEvent.ReceiverName.MyProfileFragment) {
            scrollView.smoothScrollTo(0, profileContainer.getTop());
        }
    }

    @Subscribe
    public void onEvent(CollectionDeleted event) {
        requestInitialData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both callbacks are forwarded unchanged to the delegate, which started the permission
        // request and the picker activities.
        resultHandlerIMPL.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        resultHandlerIMPL.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    /**
     * Clicks from the select-image dialog opened in fill. The camera needs the storage permission
     * first and its capture starts from handlePermissionGranted; the gallery starts directly; the
     * full image uses the member's big image URL.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_image_camera:
                resultHandlerIMPL.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
                break;
            case R.id.show_profile_image:
                PageChanger.goToFullImage(getActivity(), member.imageUrls.properMemberImage(ImageUrls.ImageSize.BIG).url);
                break;
            case R.id.select_image_gallery:
                resultHandlerIMPL.startForResult(this, StorageUtils.dispatchSelectImageIntent(), IMAGE_FROM_GALLERY);
                break;
        }

    }

    @OnClick(R.id.setting_icon)
    public void goToSetting() {
        NavigationUtils.goToActivity(NewSettingActivity.class, getActivity());
    }

    @OnClick(R.id.private_channels)
    public void privateChannelsClick() {

        // The layout is made visible and faded to full opacity over 500 ms; the empty message then
        // follows the adapter's current content.
        privateLayout.setVisibility(View.VISIBLE);
        privateLayout.animate().alpha(1).setDuration(500);
        if (privateAdapter.isEmpty())
            emptyChannelMessage.setVisibility(View.VISIBLE);
        else
            emptyChannelMessage.setVisibility(View.GONE);

        if (!privateChannels.isSelected()) {
            privateChannels.setSelected(true);
            privateChannels.setTextColor(getResources().getColor(R.color.new_ui_gray_1));
        }
    }

    @OnClick(R.id.edit_interest_layout)
    public void onEditInterests() {
        PageChanger.goToSelectInterest(getActivity(), false);
    }

    @OnClick(R.id.interests)
    public void goToInterestTop() {
        // Scrolls the outer scroll view so the interests card comes to the top.
        scrollView.smoothScrollTo(0, interestsContainer.getTop());
    }

    @OnClick(R.id.create_new_content)
    public void onNewContentClick() {
        // Shown on the fragment's own manager without a tag.
        inProfileBottomDialog.show(getFragmentManager(), null);
    }

    @OnClick(R.id.friend_requests)
    public void onFriendRequestsClick() {
        NavigationUtils.goToActivity(InvitationNotifListActivity.class, getActivity());
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment with FragmentStack for the profile_container id, with a fresh
        // MyProfileFragment; onDestroy undoes the registration.
        FragmentStack.register(this, R.id.profile_container, new MyProfileFragment());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentStack.unregister(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_profile_new;
    }

}
