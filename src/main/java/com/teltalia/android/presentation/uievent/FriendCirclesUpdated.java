/*
 * Carries a member and the ids of their selected circles; the final fields do not make the list
 * itself unmodifiable.
 */
package com.teltalia.android.presentation.uievent;

import data.model.Member;

import java.util.List;

public class FriendCirclesUpdated {
    public final List<Long> selectedCirclesIDs;
    public final Member member;

    public FriendCirclesUpdated(List<Long> selectedCirclesIDs, Member member) {
        this.selectedCirclesIDs = selectedCirclesIDs;
        this.member = member;
    }
}
