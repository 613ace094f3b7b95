/*
 * Dialog that creates a new collection from a name field and an optional cover image. initUI sets
 * up focus handling and builds an image-picker delegate. The image-selection and permission
 * events, and Android's activity-result and permission callbacks, are all forwarded to that
 * delegate. The positive button validates the inputs, sends the collection and cover to
 * DibaacheNetService and shows progress. The base positive action runs only when an
 * UpdateRepostCollectionListEvent arrives, and that handler then reposts the new model as an
 * UpdateAfterNewCollectionEvent. Topics are requested through DataRepository and handed to the
 * base class when they arrive.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.legacy.app.FragmentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.PermissionEvent;
import com.teltalia.android.presentation.uievent.SelectImageEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.presentation.view.custom_view.ActivityResultPermissionDelegate;
import com.teltalia.android.presentation.view.custom_view.GalleryCameraImagePickerView;
import com.teltalia.android.utils.DibaachePreferences;
import com.teltalia.android.utils.Logger;
import com.teltalia.android.utils.StorageUtils;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.TopicsReceivedEvent;
import data.event.UpdateAfterNewCollectionEvent;
import data.event.UpdateRepostCollectionListEvent;
import data.model.Collection;
import data.model.PrivacyType;
import data.model.Topic;

import java.util.ArrayList;
import java.util.List;

import manager.DataRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewCollectionDialog extends BusDialogFragment implements FragmentCompat.OnRequestPermissionsResultCallback {

	@Bind(R.id.channel_name_input)
	EditText channelNameEditText;

	@Bind(R.id.dialog_content)
	LinearLayout layoutForFocus;

	@Bind(R.id.pickerView)
	GalleryCameraImagePickerView pickerView;
	protected static final String MEDIA_PATH = "media path";
	protected static final String ABSOLUTE_PATH = "absolute path";
	/**
	 * Created in initUI, and every image and permission handler below forwards to it, so none of
	 * them may run before initUI.
	 */
	private ActivityResultPermissionDelegate.ImagePickerResultPermissionDelegate resultPermissionDelegateIMPL;

	/**
	 * Set to true here and again in initUI, and no code in this class changes it, so
	 * createCollectionFromFields always yields PRIVATE.
	 */
	private boolean isPrivate = true;

	@Override
	protected void saveStateToBundle(Bundle b) {
	}

	@Override
	protected GeneralDialogData getDialogGeneralAttributes() {
		return new GeneralDialogData(R.string.create_new_collection, RESOURCE_NONE, R.string.create, R.string.cancel, RESOURCE_NONE);
	}

	@Override
	protected void loadStateFromBundle(Bundle b) {
	}

	@Override
	protected void initUI(Context context) {
		// Moving focus from the name field to the container keeps the field from starting out
		// focused.
		channelNameEditText.clearFocus();
		layoutForFocus.requestFocus();

        // handleValidResults lets the base delegate process the result first, then shows the
        // stored image address in the picker. When permission is granted, it launches the
        // photo-capture intent from StorageUtils with request code 1.
        resultPermissionDelegateIMPL = new ActivityResultPermissionDelegate.ImagePickerResultPermissionDelegate() {
            @Override
            public void handleValidResults(int requestCode, Intent data) {
                super.handleValidResults(requestCode, data);
                pickerView.setImage(resultPermissionDelegateIMPL.getImageAddress());
            }

            @Override
            public void handlePermissionGranted() {
                startForResult(NewCollectionDialog.this,
                        StorageUtils.dispatchCapturePhotoIntent(NewCollectionDialog.this.getContext()),
                        1);
            }
        };
        pickerView.policy = GalleryCameraImagePickerView.Policy.FullFeatures;
        pickerView.setVisibility(View.VISIBLE);
        isPrivate = true;

		// Losing focus hides the soft keyboard, which pairs with the focus move above.
		channelNameEditText.setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							ViewUtils.hideSoftKeyboard(getActivity());
						}
					}
				}
		);
	}

	@Override
	public void onPositiveButton() {
		// Both guards return before any network call and leave the dialog open, so the user can
		// correct the input or finish cropping.
		if (!validate()) {
			return;
		}
		if(pickerView.showMode == GalleryCameraImagePickerView.ShowMode.Cropping){
			Logger.toast(R.string.warning_complete_crop);
			return;
		}
		// The cover bitmap and the built collection go out in a single createCollection call,
		// keyed by the current user's id as a string.
		Bitmap cover = pickerView.getImage();
		Collection collection = createCollectionFromFields();

		DibaacheNetService.createCollection(String.valueOf(DibaachePreferences.getMyId()), collection, cover);
		showProgressDialog();
	}

	@Subscribe
	public void onEvent(UpdateRepostCollectionListEvent event) {
		// The base positive-button action is deferred to this point, so it runs only after the
		// server reply and after the progress dialog has closed.
		dismissProgressDialog();
		super.onPositiveButton();
		EventBus.getDefault().post(new UpdateAfterNewCollectionEvent(event.model));
	}

	protected boolean validate() {
		// The size check runs only when the picker holds an image with a non-null bitmap;
		// otherwise only the name is checked. For example, a 120x80 image fails because its height
		// of 80 is below 100.
		if (pickerView.hasImage()) {
			if (pickerView.getImageBitmap() != null) {
				Bitmap image = pickerView.getImageBitmap();
				if (image.getWidth() < 100 || image.getHeight() < 100) {
					Logger.toastError(R.string.error_small_image);
					return false;
				}
			}
		}
		// The name field goes through ViewUtils.validateInputs with the listed numeric bounds and
		// then through validateEntityName. Because of the &&, validateEntityName is skipped when
		// the first check fails.
		return ViewUtils.validateInputs(new EditText[] {channelNameEditText}, new int[] {2},
				new EditText[] {channelNameEditText}, new int[] {50, 500})
				&& ViewUtils.validateEntityName(channelNameEditText);
	}

	/**
	 * Adapter that puts a Topic with id -1 ahead of the supplied list, so position 0 is never one
	 * of the given topics and getCount is the list size plus one.
	 */
	class MySpinnerAdapter extends BaseAdapter {
		private Context context;
		List<Topic> items;

		public MySpinnerAdapter(Context context, List<Topic> items) {
			this.context = context;
			this.items = new ArrayList<>();
			Topic topic = new Topic(-1, "انتخاب موضوع");
			this.items.add(topic);
			this.items.addAll(items);
		}

		public void addItems(List<Topic> items) {
			this.items.addAll(items);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// getView and getDropDownView share the same inflate-or-reuse logic over the
			// spinner_item layout, each showing the topic's name.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.spinner_item, viewGroup, false);
			}
			TextView text = (TextView) view.findViewById(R.id.spinner_row_title);
			Topic item = (Topic) getItem(position);
			text.setText(item.name);
			return view;
		}

		@Override
		public View getDropDownView(int position, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.spinner_item, viewGroup, false);
			}
			TextView text = (TextView) view.findViewById(R.id.spinner_row_title);
			Topic item = (Topic) getItem(position);
			text.setText(item.name);
			return view;
		}
	}

	protected boolean sendsRequestAutomatically() {
		return true;
	}

	@Subscribe
	public void onEvent(TopicsReceivedEvent event) {
		onGettingInitDataResponse(event);
	}

	@Override
	public void onSuccessfulInitData(BaseEvent event) {
		super.onSuccessfulInitData(event);
	}

	protected Collection createCollectionFromFields() {
		Collection collection = new Collection();
		collection.name = channelNameEditText.getText().toString();
		collection.privacy = isPrivate ? PrivacyType.PRIVATE : PrivacyType.PUBLIC;
		return collection;
	}

	@Override
	protected void requestInitialData() {
		// Fetches topics through the DataRepository singleton; the answer arrives later as a
		// TopicsReceivedEvent, not as a return value.
		DataRepository.getInstance().getTopics();
	}

	@Subscribe
	public void onEvent(SelectImageEvent event) {
		// The request code comes from the event unchanged. The activity is started for this
		// fragment, so its result comes back through onActivityResult below.
		resultPermissionDelegateIMPL.startForResult(this, event.intent, event.requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        resultPermissionDelegateIMPL.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe
	public void onEvent(PermissionEvent event) {
        // Permission requests use request code 100, and the answer returns through
        // onRequestPermissionsResult below, which forwards it to the same delegate.
        resultPermissionDelegateIMPL.askForPermission(this, event.permissionString, 100);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        resultPermissionDelegateIMPL.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public ViewGroup getLoadableView() {
		return null;
	}


	@Override
	public int getLayoutResId() {
		return R.layout.dialog_new_collection;
	}

	@Override
	public boolean mustShowProgressView() {
		return false;
	}
}
