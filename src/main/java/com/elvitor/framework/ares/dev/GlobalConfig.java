/*
 * Holds the developer switches and the dev user in a private SharedPreferences file, and keeps the
 * AresExConfig only to supply one default. init must run first: before it every getter returns its
 * fallback and every setter does nothing. Each log getter except the global one also needs the
 * global switch, so turning that off silences them whatever their own stored value.
 */
package com.elvitor.framework.ares.dev;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvitor.framework.ares.core.AresExConfig;

public class GlobalConfig
{
	private static AresExConfig config;
	private static SharedPreferences sp;

	public static void init(Context ctx, AresExConfig config)
	{
		GlobalConfig.config = config;
		// Calling init again replaces both the config and the preferences handle.
		sp = ctx.getSharedPreferences("sp_config_device", Context.MODE_PRIVATE);
	}

	public static boolean isEnableDevice()
	{
		return sp != null ? sp.getBoolean("isEnableDevice", false) : false;
	}

	public static void setEnableDevice(final boolean mIsEnableDevice)
	{
		if (sp != null)
		{
			// commit writes at once on the calling thread, so a toggle from the config screen is
			// saved before its listener returns.
			sp.edit().putBoolean("isEnableDevice", mIsEnableDevice).commit();
		}
	}

	public static boolean isEnableGlobalLog()
	{
		// The global switch is read directly and defaults to on, also before init.
		return sp != null ? sp.getBoolean("isEnableGlobalLog", true) : true;
	}

	public static void setIsEnableGlobalLog(final boolean isEnableGlobalLog)
	{
		if (sp != null)
		{
			sp.edit().putBoolean("isEnableGlobalLog", isEnableGlobalLog)
					.commit();
		}
	}

	public static boolean isEnablePageLog()
	{
		// Off when the global switch is off, and false before init; the same shape repeats
		// below.
		return isEnableGlobalLog() && sp != null && sp.getBoolean(
				"isEnablePageLog", true);
	}

	public static void setIsEnablePageLog(final boolean isEnablePageLog)
	{
		if (sp != null)
		{
			sp.edit().putBoolean("isEnablePageLog", isEnablePageLog).commit();
		}
	}

	public static boolean isEnableEventLog()
	{
		return isEnableGlobalLog() && sp != null && sp.getBoolean(
				"isEnableEventLog", true);
	}

	public static void setIsEnableEventLog(final boolean isEnableEventLog)
	{
		if (sp != null)
		{
			sp.edit().putBoolean("isEnableEventLog", isEnableEventLog).commit();
		}
	}

	public static boolean isEnableSessionLog()
	{
		// Session logging stays off until it is set, even with the global switch on.
		return isEnableGlobalLog() && sp != null && sp.getBoolean("isEnableSessionLog", false);
	}

	public static void setIsEnableSessionLog(final boolean isEnableSessionLog)
	{
		if (sp != null)
		{
			sp.edit().putBoolean("isEnableSessionLog", isEnableSessionLog)
					.commit();
		}
	}

	public static boolean isEnableNativeLog()
	{
		// With no stored value the config's isEnableLog decides; for example global on, key unset
		// and config.isEnableLog() true give true, while a null config gives false.
		return isEnableGlobalLog() && sp != null && sp.getBoolean(
				"isEnableNativeLog", config != null ? config.isEnableLog()
						: false);
	}

	public static void setIsEnableNativeLog(final boolean isEnableNativeLog)
	{
		if (sp != null)
		{
			sp.edit().putBoolean("isEnableNativeLog", isEnableNativeLog)
					.commit();
		}
	}

	public static boolean isEnableDebugLog()
	{
		return isEnableGlobalLog() && sp != null && sp.getBoolean(
				"isEnableDebugLog", false);
	}

	public static void setIsEnableDebugLog(final boolean isEnableDebugLog)
	{
		if (sp != null)
		{
			sp.edit().putBoolean("isEnableDebugLog", isEnableDebugLog).commit();
		}
	}

	public static boolean isEnableErrorLog()
	{
		// Unlike the other log switches, this one defaults to true, also before init.
		return isEnableGlobalLog() && (sp == null || sp.getBoolean(
				"isEnableErrorLog", true));
	}

	public static void setIsEnableErrorLog(final boolean isEnableErrorLog)
	{
		if (sp != null)
		{
			sp.edit().putBoolean("isEnableErrorLog", isEnableErrorLog).commit();
		}
	}

	public static String getDevUser()
	{
		// Returns null until a dev user is saved, and AutoConfigHelper sends this value with each
		// page and event upload.
		return sp != null ? sp.getString("DevUser", null) : null;
	}

	public static void setDevUser(final String devUser)
	{
		if (sp != null)
		{
			sp.edit().putString("DevUser", devUser).commit();
		}
	}
}
