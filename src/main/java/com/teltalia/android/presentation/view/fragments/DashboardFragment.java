package com.teltalia.android.presentation.view.fragments;

/**
 * The dashboard tab, which is OldDashboardFragment under the name the rest of the app uses.
 */
public class DashboardFragment extends OldDashboardFragment {
}
