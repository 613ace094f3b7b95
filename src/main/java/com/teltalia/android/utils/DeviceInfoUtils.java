/*
 * Turns device identity and properties into static constants that are read once, when the class
 * loads, and adds two lookups against the current context. ANDROID_ID, the screen-size check, the
 * package lookup and the class's own setup all go through ContextHolder's context, so that context
 * must be ready before this class is first touched. The serial number comes from several system
 * properties tried in a fixed order through reflection, with Build.SERIAL as the last fallback.
 */
package com.teltalia.android.utils;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class DeviceInfoUtils
{
	public static final String ANDROID_ID = Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	public static final String OS_VERSION = System.getProperty("os.version");

	public static final int SDK_INT = Build.VERSION.SDK_INT;
	public static final String BRAND = Build.BRAND;
	public static final String DEVICE = Build.DEVICE;
	public static final String MODEL = Build.MODEL;
	public static final String PRODUCT = Build.PRODUCT;
	public static final String MANUFACTURER = Build.MANUFACTURER;

	public static final int CLIENT_VERSION_CODE = 110;
	public static final String CLIENT_VERSION_NAME = "1.1.0";

	/**
	 * Set during class loading. It is null when every source gives an empty string or when the
	 * reflective lookup throws.
	 */
	public static final String DEVICE_SERIAL_NUMBER = getSerialNumber();

	public static boolean isTablet()
	{
		// Keeps only the screen-size bits of screenLayout. The size constants are ordered, so both
		// LARGE and XLARGE count as a tablet.
		return (ContextHolder.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isInstalledApp(String package_name)
	{
		PackageManager pm = ContextHolder.getContext().getPackageManager();
		boolean app_installed;
		try
		{
			// The returned info is not used. The call only serves to throw NameNotFoundException
			// when the package is absent.
			pm.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed;
	}


	public static String getSerialNumber()
	{
		String serialNumber = null;
		try
		{
			Class clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("get", String.class);
			// The class is passed as the receiver because get is static and the receiver is
			// ignored. Each empty result moves on to the next key in the chain.
			String value = (String) method.invoke(clazz, "gsm.sn1");
			if(value.equals(""))
				value = (String) method.invoke(clazz, "ril.serialnumber");
			if(value.equals(""))
				value = (String) method.invoke(clazz, "ro.serialno");
			if(value.equals(""))
				value = (String) method.invoke(clazz, "sys.serialnumber");
			if(value.equals(""))
				value = Build.SERIAL;
			// If the string is still empty here, serialNumber stays null rather than becoming "".
			if(!value.equals(""))
				serialNumber = value;
		}
		catch(Exception e)
		{e.printStackTrace();}
		return serialNumber;
	}
}
