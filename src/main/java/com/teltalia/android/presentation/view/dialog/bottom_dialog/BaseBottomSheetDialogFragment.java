/*
 * Base for bottom sheet dialogs built on a shared frame layout. onCreateView inflates that frame,
 * inserts the subclass's content layout into it, binds the annotated views and then lets the
 * subclass build its UI. State flows through two abstract hooks: loadStateFromBundle runs in
 * onCreate and saveStateToBundle runs on save, so subclasses keep their fields there. The title
 * bar is shown only when getDialogGeneralAttributes gives a non-null title, and the dismiss
 * control closes the dialog.
 */
package com.teltalia.android.presentation.view.dialog.bottom_dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ResourceUtils;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {


    @Bind(R.id.bottom_sheet_title) TextView titleView;

    @Bind(R.id.title_layout) RelativeLayout titleLayout;

    protected ViewGroup rootView;


    /**
     * Sentinel values. A getLayoutResId result of LAYOUT_NONE means no content layout is inserted,
     * and a title id of RESOURCE_NONE means no title.
     */
    protected static final int RESOURCE_NONE = -1;
    protected static final int LAYOUT_NONE = -1;


    public BaseBottomSheetDialogFragment() {
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        Bundle bundle = null;
        // Saved state takes precedence over arguments, so a recreated dialog restores what
        // saveStateToBundle wrote rather than its launch values. With neither bundle present, the
        // load hook is not called at all.
        if( null == savedInstanceState ) {
            if( null != getArguments() ) bundle = getArguments();
        } else {
            bundle = savedInstanceState;
        }
        if( null != bundle ) loadStateFromBundle(bundle);
    }


    @Override
    public void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState(outState);
        saveStateToBundle(outState);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        // Passing false for attachToRoot returns the frame unattached; the fragment adds it to the
        // container itself.
        rootView = ( ViewGroup ) inflater.inflate(R.layout.bottom_sheet_dialog_general, container, false);
        if( getLayoutResId() != LAYOUT_NONE ) {
            View rootChildView = inflater.inflate(getLayoutResId(), rootView, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            // Index 2 places the content after the frame's first two children. The zero height
            // with weight 1 lets a vertical LinearLayout give it the remaining space.
            rootView.addView(rootChildView, 2, params);
        }
        // Binding must follow the insertion so that subclass fields annotated inside the content
        // layout are found. initUI runs last, so those fields are already set when it runs.
        ButterKnife.bind(this, rootView);
        initDialogGeneralAttributes();
        initUI(getActivity());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected abstract void saveStateToBundle( Bundle outState );

    protected abstract void loadStateFromBundle( Bundle savedInstanceState );

    @LayoutRes
    public abstract int getLayoutResId();

    protected abstract void initUI( Context context );

    private void initDialogGeneralAttributes() {
        GeneralDialogData generalDialogData = getDialogGeneralAttributes();
        if( null != generalDialogData && null != generalDialogData.title ) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(generalDialogData.title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    protected abstract GeneralDialogData getDialogGeneralAttributes();

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        BusProvider.getSyncUIBus().unregister(this);
    }

    @OnClick( R.id.dismiss_dialog )
    public void onClick() {
        dismiss();
    }


    public static class GeneralDialogData {
        public final String title;

        public GeneralDialogData( String title ) {
            this.title = title;
        }

        public GeneralDialogData( @StringRes int title ) {
            // Resolving -1 to null makes initDialogGeneralAttributes hide the title layout instead
            // of looking up a string.
            this.title = (RESOURCE_NONE != title) ? ResourceUtils.getString(title) : null;
        }

    }
}
