/*
 * Marker event with no fields, asking to refresh the browse topic search UI.
 */
package com.teltalia.android.presentation.uievent;

public class UpdateBrowseTopicSearchUI {
}
