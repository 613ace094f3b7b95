/*
 * Static accessors over two private SharedPreferences files: the settings file holds the help
 * flags, and the data file holds the session, ids, counters, rating and update-prompt state, and a
 * cached post. Each call fetches the file again through DibaacheApplication's context, so that
 * context must exist before any call. Some writes use commit, which is synchronous, and others use
 * apply, which is asynchronous. Counters are updated as a read followed by a write, without
 * locking. clearData wipes only the data file, so the help flags survive it.
 */
package com.teltalia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltalia.android.presentation.DibaacheApplication;

import data.model.Post;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DibaachePreferences
{
	private static DibaachePreferences instance = new DibaachePreferences();

	private DibaachePreferences()
	{
	}

	private static final String KEY_HELP = "help";

	private static final String KEY_COOKIES = "cookies";
	private static final String KEY_USER_NAME = "key username";
	private static final String KEY_PASSWORD = "key password";

	private static final String KEY_SIGN_IN_WITH_GOOGLE = "sign_in_with_google";
	private static final String KEY_GOOGLE_ADVERTISING_ID = "google advertising id";
	private static final String KEY_IRANCELL_VAS_TOKEN = "key irancell vas token";

	private static final String KEY_SETTING_PREFERENCES = "com.teltalia.android.PREFERENCES_SETTING";
	private static final String KEY_DATA_PREFERENCES = "com.teltalia.android.PREFERENCES_DATA";


	private static final String KEY_AUTH_TOKEN = "token";
	private static final String KEY_LAST_STORED_ID = "last stored id";

	private static final String KEY_FIRST_LOGIN_TIME = "first login";

	private static final String KEY_OPEN_APPLICATION_COUNT = "open count";

	private static final String KEY_SEEN_DETAIL_POSTS = "seen detail post";

	private static final String KEY_RATING_DAYS_THRESHOLD = "rating days";

	private static final String KEY_APP_OPEN_THRESHOLD = "app open threshold";

	private static final String KEY_USER_ANONYMITY = "anonymity";
	private static final String KEY_GUEST_USER = "guest hash key";

	private static final String KEY_ENABLE_UPDATE_DIALOG = "enable update dialog";
	private static final String KEY_LAST_TIME_UPDATE_DIALOG_SHOW = "last time update dialog show";

	private static final String KEY_SERVER_TIME = "time difference";
	private static final String KEY_LAST_TRY_TO_SUB_TIME = "last try to sub time";

	private static String authToken;

	private static final String OPTION_SHOW_SELECT_FRAME = "frame option";

	private static SharedPreferences getDataPreferences()
	{
		return DibaacheApplication.getAppContext().getSharedPreferences(KEY_DATA_PREFERENCES, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getSettingsPreferences()
	{
		return DibaacheApplication.getAppContext().getSharedPreferences(KEY_SETTING_PREFERENCES, Context.MODE_PRIVATE);
	}

	public static long getMyId()
	{
		// The id is stored as a string. When unset, the default "-1" gives -1. A non-numeric value
		// throws NumberFormatException.
		return Long.valueOf(getDataPreferences().getString("my id", "-1"));
	}

	public static void putMyId(String myid)
	{
		getDataPreferences().edit().putString("my id", myid).commit();
	}

	public static Set<String> getCachedSuggestionsIds()
	{
		String s = getDataPreferences().getString("cached suggestions", "");
		if(s != null)
		{
			// Entries are joined with a three-character separator. The empty default gives an
			// empty set, and duplicate ids collapse into one entry.
			List<String> strings = Arrays.asList(TextUtils.split(s, "\u201a\u2017\u201a"));
			return new HashSet<String>(strings);
		}
		else
			return null;
	}

	public static boolean hasSeenHelp()
	{
		return getSettingsPreferences().getBoolean("help is seen", false);
	}

	public static void setSeenHelp(boolean isSeen)
	{
		getSettingsPreferences().edit().putBoolean("help is seen", isSeen).apply();
	}


	public static void putCapturedImageAddress(String address)
	{
		getDataPreferences().edit().putString("captured image", address).commit();
	}

	public static String getCapturedImageAddress()
	{
		return getDataPreferences().getString("captured image", null);
	}

	public static void setGoogleAdvertisingId(String id)
	{
		getDataPreferences().edit().putString(KEY_GOOGLE_ADVERTISING_ID, id).commit();
	}

	public static String getGoogleAdvertisingId()
	{
		return getDataPreferences().getString(KEY_GOOGLE_ADVERTISING_ID, "");
	}

	public static String getAuthToken()
	{
		return getDataPreferences().getString(KEY_AUTH_TOKEN, "");
	}

	public static void putGoogleToken(String token)
	{
		getDataPreferences().edit().putString("google token", token).commit();
	}

	public static String getGoogleToken()
	{
		return getDataPreferences().getString("google token", "");
	}

	public static boolean getHelpStatus(String key)
	{
		// Each caller key gets its own flag, stored as "help.<key>". An unset flag reads as false.
		return getSettingsPreferences().getBoolean(KEY_HELP + "." + key, false);
	}

	public static void putHelpStatus(String key, boolean status)
	{
		getSettingsPreferences().edit().putBoolean(KEY_HELP + "." + key, status).commit();
	}


	public static void putAuthToken(String token)
	{
		getDataPreferences().edit().putString(KEY_AUTH_TOKEN, token).commit();
	}

	public static void putLoginFromGoogle()
	{
		getDataPreferences().edit().putBoolean(KEY_SIGN_IN_WITH_GOOGLE, true).commit();
	}

	public static boolean isLoginFromGoogle()
	{
		return getDataPreferences().getBoolean(KEY_SIGN_IN_WITH_GOOGLE, false);
	}


	public static void putUserName(String userName)
	{
		getDataPreferences().edit().putString(KEY_USER_NAME, userName).commit();
	}

	public static String getUserName()
	{
		return getDataPreferences().getString(KEY_USER_NAME, null);
	}

	public static void putServerTime(long timeDiff)
	{
		getDataPreferences().edit().putLong(KEY_SERVER_TIME, timeDiff).commit();
	}

	public static long getServerTimeDifference()
	{
		// The default when nothing is stored is 3 h 30 min in milliseconds: 10,800,000 + 1,800,000
		// = 12,600,000.
		return getDataPreferences().getLong(KEY_SERVER_TIME, 1000 * 60 * 60 * 3 + 1000 * 60 * 30);
	}

	public static void clearData()
	{
		// This also resets the open count, the seen-post count, the rating thresholds and the
		// update-dialog state, because they all live in the data file.
		getDataPreferences().edit().clear().commit();
	}

	public static void updateOpenApplicationCount()
	{
		SharedPreferences preferences = getDataPreferences();
		// Reads the current count and writes count + 1. apply updates the in-memory map right
		// away, so an immediate next read sees the new value.
		preferences.edit().putInt(KEY_OPEN_APPLICATION_COUNT, getOpenApplicationCount() + 1).apply();
	}

	public static int getOpenApplicationCount()
	{
		SharedPreferences preferences = getDataPreferences();
		return preferences.getInt(KEY_OPEN_APPLICATION_COUNT, 0);
	}

	public static void updateSeenDetailPosts()
	{
		SharedPreferences preferences = getDataPreferences();
		preferences.edit().putInt(KEY_SEEN_DETAIL_POSTS, getSeenDetailPosts() + 1).apply();
	}

	public static int getSeenDetailPosts()
	{
		SharedPreferences preferences = getDataPreferences();
		return preferences.getInt(KEY_SEEN_DETAIL_POSTS, 0);
	}

	public static void setFirstLoginDateTimeIfNotSet(Calendar calendar)
	{
		// A stored value of 0 means unset, so only the first call records a time.
		if(getFirstLoginDateTime() == 0)
		{
			SharedPreferences preferences = getDataPreferences();
			preferences.edit().putLong(KEY_FIRST_LOGIN_TIME, calendar.getTimeInMillis()).apply();
		}
	}

	public static long getFirstLoginDateTime()
	{
		SharedPreferences preferences = getDataPreferences();
		return preferences.getLong(KEY_FIRST_LOGIN_TIME, 0);
	}

	public static int getRatingDaysThreshold()
	{
		SharedPreferences preferences = getDataPreferences();
		return preferences.getInt(KEY_RATING_DAYS_THRESHOLD, 1);
	}

	public static void increaseRatingDaysThreshold(boolean stop)
	{
		SharedPreferences preferences = getDataPreferences();
		// Each call doubles the threshold, giving 1, 2, 4, 8 days. Passing stop stores
		// Integer.MAX_VALUE, which turns the prompt off for good.
		preferences.edit().putInt(KEY_RATING_DAYS_THRESHOLD, stop ? Integer.MAX_VALUE : getRatingDaysThreshold() * 2)
				.apply();
	}

	private static final int RATING_OPEN_COUNT_THRESHOLD_DEFAULT_VALUE = 2;

	public static int getAppOpenCountThreshold()
	{
		SharedPreferences preferences = getDataPreferences();
		return preferences.getInt(KEY_APP_OPEN_THRESHOLD, RATING_OPEN_COUNT_THRESHOLD_DEFAULT_VALUE);
	}

	public static void increaseAppOpenCountThreshold(boolean stop)
	{
		SharedPreferences preferences = getDataPreferences();
		// Doubles in the same way starting from 2, giving 2, 4, 8 opens. stop stores
		// Integer.MAX_VALUE.
		preferences.edit().putInt(KEY_APP_OPEN_THRESHOLD, stop ? Integer.MAX_VALUE : getAppOpenCountThreshold() * 2)
				.apply();
	}

	public static void putUserAnonymity(boolean isUserAnonymity)
	{
		SharedPreferences preferences = getDataPreferences();
		preferences.edit().putBoolean(KEY_USER_ANONYMITY, isUserAnonymity).apply();
	}

	public static boolean isUserAnonymous()
	{
		SharedPreferences preferences = getDataPreferences();
		// A user counts as anonymous until putUserAnonymity(false) is called.
		return preferences.getBoolean(KEY_USER_ANONYMITY, true);
	}

	public static void putGuestHashKey(String hashKey)
	{
		SharedPreferences preferences = getDataPreferences();
		preferences.edit().putString(KEY_GUEST_USER, hashKey).apply();
	}

	public static String getKeyGuestHashKey()
	{
		SharedPreferences preferences = getDataPreferences();
		return preferences.getString(KEY_GUEST_USER, "");
	}

	public static void setIrancellVasToken(String irancellVasToken)
	{
		SharedPreferences preferences = getDataPreferences();
		preferences.edit().putString(KEY_IRANCELL_VAS_TOKEN, irancellVasToken).apply();
	}

	public static String getIrancellVasToken()
	{
		SharedPreferences preferences = getDataPreferences();
		return preferences.getString(KEY_IRANCELL_VAS_TOKEN, null);
	}

	public static void lastTimeUpdateDialogShow(int lastTimeUpdateDialogShow)
	{
		// The value is an app-open count that shouldShowUpdateDialog compares with
		// getOpenApplicationCount. Writing it also clears the enable flag.
		getDataPreferences().edit().putInt(KEY_LAST_TIME_UPDATE_DIALOG_SHOW, lastTimeUpdateDialogShow).commit();
		getDataPreferences().edit().putBoolean(KEY_ENABLE_UPDATE_DIALOG, false).commit();
	}

	public static int getLastUpdateDialogShow()
	{
		return getDataPreferences().getInt(KEY_LAST_TIME_UPDATE_DIALOG_SHOW, -1);
	}

	public static boolean shouldShowUpdateDialog()
	{
		SharedPreferences preferences = getDataPreferences();
		// The enable flag defaults to true, so the dialog shows until it is first recorded.
		// Example: recorded at open 20; at open 31, 31 - 20 = 11 > 10, so it shows again.
		return preferences.getBoolean(KEY_ENABLE_UPDATE_DIALOG, true) || (getLastUpdateDialogShow() != -1 && getOpenApplicationCount() - getLastUpdateDialogShow() > 10);
	}

	public static void savePostForRepost(Post post)
	{
		Gson gson = new Gson();
		// The post is stored as Gson JSON under one fixed key, so only the latest saved post is
		// kept.
		getDataPreferences().edit().putString("save post for repost", gson.toJson(post)).commit();
	}

	public static Post getLastPostForRepost()
	{
		Gson gson = new Gson();
		String s = getDataPreferences().getString("save post for repost", null);
		// Returns null when nothing has been saved. Otherwise the stored JSON is read again and
		// parsed into a Post.
		if(s == null)
			return null;
		else
			return gson.fromJson(getDataPreferences().getString("save post for repost", null), Post.class);
	}

	public static void setKeyLastTryToSub(long lastTryToSubscribe)
	{
		// The default when never set is 0.
		getDataPreferences().edit().putLong(KEY_LAST_TRY_TO_SUB_TIME, lastTryToSubscribe).commit();
	}

	public static long getLastTryToSub()
	{
		return getDataPreferences().getLong(KEY_LAST_TRY_TO_SUB_TIME, 0);
	}
}
