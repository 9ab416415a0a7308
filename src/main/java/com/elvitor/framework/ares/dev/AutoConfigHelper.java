/*
 * Sends page names and clickable-view paths to a device-configuration server whose base address
 * comes from native code, and only while device mode is on in GlobalConfig. Each upload builds a
 * JSON body, logs it and hands it to native code along with the stored dev user; responses are
 * only logged. A page upload also queues an upload of that page's parameters on the shared thread
 * executor.
 */
package com.elvitor.framework.ares.dev;

import android.view.View;

import com.elvitor.framework.ares.analytics.ViewIdentity;
import com.elvitor.framework.ares.log.AresLogger;
import com.elvitor.framework.ares.natives.AresNative;
import com.elvitor.framework.ares.natives.OnResponseListener;
import com.elvitor.framework.ares.thread.ThreadExecutor;
import com.elvitor.framework.ares.thread.UploadParamsTask;
import com.elvitor.framework.ares.util.BaseInfoUtils;
import com.elvitor.framework.ares.util.PageUtils;
import com.elvitor.framework.ares.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoConfigHelper
{
	public static String getServer()
	{
		return AresNative.native_autoconfig_server();
	}

	public static void uploadPageName(Object object, String pageName)
	{
		if (GlobalConfig.isEnableDevice() && (object != null)
				&& (pageName != null))
		{
			String url = getServer() + "/visualPage.rest";
			JSONObject json = new JSONObject();
			try
			{
				json.put("pageName", pageName);
				// With Android's org.json, putting a null value removes the key, so the body
				// carries no data field.
				json.put("data", null);
				json.put("appVersion",
						BaseInfoUtils.getBaseInfo().app_version);
				json.put("packageName",
						BaseInfoUtils.getBaseInfo().project_id);
			} catch (JSONException e)
			{

			}
			// The replace only unescapes slashes in the logged copy; the body that is sent keeps
			// them as toString produced them.
			AresLogger.debug(GlobalConfig.getDevUser() + ": uploadPage:" + url
					+ "\n" + json.toString().replace("\\/", "/"));
			AresNative.native_execute(url, json.toString(),
					GlobalConfig.getDevUser(), new OnResponseListener()
					{
						@Override
						public void onResponse(String response)
						{
							AresLogger.debug("Page Response: " + response);
						}
					});
			uploadPageParams(object);
		}
	}

	public static void uploadEventName(View view, ViewIdentity viewIdentity)
	{
		if (GlobalConfig.isEnableDevice() && (view != null)
				&& (viewIdentity != null))
		{
			String url = getServer() + "/visualEvent.rest";
			JSONObject json = new JSONObject();
			try
			{
				// The page name is derived from the page the view is attached to, not passed in by
				// the caller.
				json.put("pageName",
						PageUtils
								.generatePageName(ViewUtils.getAttachPage(view)));
				json.put("eventPath", viewIdentity.getOrigin());
				json.put(
						"eventPathDesc",
						viewIdentity.getDescription() == null ? "" : viewIdentity
								.getDescription());
				json.put("appVersion",
						BaseInfoUtils.getBaseInfo().app_version);
				json.put("packageName",
						BaseInfoUtils.getBaseInfo().project_id);
			} catch (JSONException e)
			{

			}
			AresLogger.debug(GlobalConfig.getDevUser() + ": uploadEvent:" + url
					+ "\n" + json.toString().replace("\\/", "/"));
			AresNative.native_execute(url, json.toString(),
					GlobalConfig.getDevUser(), new OnResponseListener()
					{
						@Override
						public void onResponse(String response)
						{
							AresLogger.debug("Event Response: " + response);
						}
					});
		}
	}

	/**
	 * Runs UploadParamsTask on the executor, so the caller does not wait for the upload.
	 */
	public static void uploadPageParams(Object object)
	{
		if (GlobalConfig.isEnableDevice() && (object != null))
		{
			ThreadExecutor.getInstance().execute(new UploadParamsTask(object));
		}
	}
}
