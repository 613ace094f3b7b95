/*
 * Marker BaseEvent with no fields of its own; despite the name it is an event, not a fragment.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;

public class HelpMyFollowedCollectionListFragment extends BaseEvent {
}
