/*
 * Lets the user choose which locally stored circles a friend belongs to. initUI reads every Circle
 * row and builds one check box per circle in the same order, so box i always stands for circle i.
 * onPositiveButton walks the boxes by index and collects the ids of the checked circles. It sends
 * them with the member's id through the network service and posts FriendCirclesUpdated on the bus
 * before the base class handles the button.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.FriendCirclesUpdated;
import com.teltalia.android.utils.BusProvider;

import data.DibaacheNetService;
import data.model.Circle;
import data.model.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached circles, those the friend is in checked; confirming saves and posts the checked ones.
 */
public class ChangeFriendCircleDialog extends BaseDialogFragment {

    private Member member;
    private List<Circle> circles;
    /**
     * Parallel to circles: the box at index i shows circles.get(i), and onPositiveButton relies on
     * that pairing.
     */
    private final List<CheckBox> boxes = new ArrayList<>();

    public static ChangeFriendCircleDialog newInstance(Member member) {
        ChangeFriendCircleDialog dialog = new ChangeFriendCircleDialog();
        dialog.setArguments(new Bundle());
        dialog.member = member;
        return dialog;
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return new GeneralDialogData(R.string.change_circles, RESOURCE_NONE, R.string.confirm, R.string.cancel, RESOURCE_NONE);
    }

    @Override
    protected void loadStateFromBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
    }

    @Override
    protected void initUI(Context context) {
        circles = SQLite.select().from(Circle.class).where().queryList();
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.circles_container);
        // Cleared so a repeated call does not leave earlier boxes ahead of the newly queried
        // circles, which would break the index pairing.
        boxes.clear();
        for (Circle circle : circles) {
            CheckBox box = new CheckBox(context);
            box.setText(circle.name);
            // A null circle_ids list counts as membership in no circle, so every box starts
            // unchecked.
            box.setChecked(member.circle_ids != null && member.circle_ids.contains(circle.id));
            container.addView(box);
            boxes.add(box);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_change_circle;
    }

    @Override
    public void onPositiveButton() {
        List<Long> selected = new ArrayList<>();
        // Example: with circles [A, B, C] and only the second box checked, selected becomes
        // [B.id]. With no box checked, an empty list is sent and posted.
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                selected.add(circles.get(i).id);
            }
        }
        DibaacheNetService.setFriendCircles(member.getId(), selected);
        BusProvider.getBus().post(new FriendCirclesUpdated(selected, member));
        super.onPositiveButton();
    }
}
