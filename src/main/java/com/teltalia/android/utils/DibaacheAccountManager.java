/*
 * Shared singleton that wraps Google Sign-In for the app. initGoogleAPIClient builds the
 * GoogleSignInClient from options that request an ID token for the server client id and the email.
 * The sign-in, sign-out and revoke calls all use that client, so initGoogleAPIClient must run
 * first. The sign-in intent returns under GOOGLE_SIGN_IN_REQUEST_CODE, and its data goes to
 * getGoogleSignInAccount, which passes the outcome to an OnGoogleSignInResult listener. Login
 * flags, the user name and the token are stored through DibaachePreferences.
 */
package com.teltalia.android.utils;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.teltalia.android.R;
import com.teltalia.android.presentation.DibaacheApplication;

public class DibaacheAccountManager
{
	private static DibaacheAccountManager instance;

	/**
	 * The caller's onActivityResult compares against this code before handing the data to
	 * getGoogleSignInAccount.
	 */
	public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 10;

	private GoogleApiClient mGoogleApiClient;

	private GoogleSignInClient mGoogleSignInClient;

	private DibaacheAccountManager()
	{
	}

	/**
	 * Creates the shared instance on the first call. There is no locking.
	 */
	public static DibaacheAccountManager getInstance()
	{
		if(instance == null)
		{
			instance = new DibaacheAccountManager();
		}
		return instance;
	}

	/**
	 * This initializer runs when the single instance is constructed, so DibaacheApplication's
	 * context and the server_client_id string must be available by then.
	 */
	private GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestIdToken(DibaacheApplication.getAppContext().getString(R.string.server_client_id))
			.requestEmail()
			.build();

	public void removeUserTag()
	{

	}

	public void initGoogleAPIClient(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener
			onConnectionFailedListener)
	{
		// Once a sign-in client exists, later calls return here. The client built with the first
		// activity is kept.
		if(isConnectedGoogleApiClient())
			return;

		if(mGoogleApiClient != null)
			mGoogleApiClient.stopAutoManage(activity);

		mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
	}

	public void connectGoogleApiClient()
	{
		if(mGoogleApiClient != null)
			mGoogleApiClient.connect();
	}

	public void signInWithGoogleAPI(Fragment fragment)
	{
		// Needs mGoogleSignInClient, which only initGoogleAPIClient sets. Without it this line
		// throws a NullPointerException.
		Intent signInIntent = mGoogleSignInClient.getSignInIntent();
		fragment.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
	}


	public GoogleSignInAccount getGoogleSignInAccount(Intent data, OnGoogleSignInResult listener)
	{
		// The result is decoded from the activity-result intent. On failure the account given to
		// the listener and returned to the caller may be null.
		GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
		GoogleSignInAccount acc = result.getSignInAccount();
		Log.d(getClass().getName(), "result = " + result.isSuccess());
		if(result.isSuccess())
			listener.onSuccessGoogleSignIn(acc);
		else
			listener.onFailureGoogleSignIn(acc);
		return acc;
	}

	public void signOutWithGoogleAPI(ResultCallback resultCallback)
	{
		// Also needs initGoogleAPIClient to have run. The sign-out runs asynchronously on the
		// Task.
		mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>()
		{
			@Override
			public void onComplete(@NonNull Task<Void> task)
			{
			}
		});
	}

	public void stopAutoManageGoogleApiClient(FragmentActivity activity)
	{
		if(mGoogleApiClient != null && isConnectedGoogleApiClient())
			mGoogleApiClient.stopAutoManage(activity);

	}

	public void disconnectGoogleApiClient()
	{
		mGoogleSignInClient.revokeAccess()
				.addOnCompleteListener(new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete(@NonNull Task<Void> task)
					{

					}
				});
	}

	/**
	 * True as soon as the sign-in client has been created. It says nothing about a network
	 * connection or whether a user is signed in.
	 */
	public boolean isConnectedGoogleApiClient()
	{
		return mGoogleSignInClient != null;
	}

	/**
	 * Revokes access through the sign-in client, so initGoogleAPIClient must have run first; the
	 * callback gets a success or an error status.
	 */
	public void revokeAccessGoogleAPI(final ResultCallback resultCallback)
	{
		mGoogleSignInClient.revokeAccess().addOnCompleteListener(new OnCompleteListener<Void>()
		{
			@Override
			public void onComplete(@NonNull Task<Void> task)
			{
				// Turns the Task outcome into a Status so that a caller written for the older
				// ResultCallback interface can receive it.
				resultCallback.onResult(new Status(task.isSuccessful() ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR));
			}
		});
	}

	public void setGoogle()
	{
		// The flag is written to the data preferences file, so DibaachePreferences.clearData
		// resets it.
		DibaachePreferences.putLoginFromGoogle();
	}

	public boolean isSignInWithGoogle()
	{
		return DibaachePreferences.isLoginFromGoogle();
	}

	public void addLoginData(String userName)
	{
		DibaachePreferences.putUserName(userName);
	}

	public void addLoginFromGoogle(String token)
	{
		// Uses the same key as the general auth token, so a Google login overwrites any token
		// stored earlier.
		DibaachePreferences.putAuthToken(token);
	}

	/**
	 * Listener for getGoogleSignInAccount. Each call invokes exactly one of these methods.
	 */
	public interface OnGoogleSignInResult
	{
		void onSuccessGoogleSignIn(GoogleSignInAccount account);

		void onFailureGoogleSignIn(GoogleSignInAccount account);
	}
}
