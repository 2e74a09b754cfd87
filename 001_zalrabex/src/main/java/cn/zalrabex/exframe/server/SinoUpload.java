/*
 * Implements ReportCallback by posting the statistics log, under the key "statistics", through
 * ApiManager to the API at index mApiIndex. The session listener gets onStop when a raw result
 * arrives and onStart when parsed data arrives.
 */
package cn.zalrabex.exframe.server;

import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.baseframe.server.entity.IServerDataBean;
import cn.zalrabex.baseframe.server.entity.ServerResultBean;
import cn.zalrabex.statistics.core.ReportCallback;
import cn.zalrabex.statistics.core.SessionListener;

import java.util.HashMap;
import java.util.Map;

public class SinoUpload implements ReportCallback {

	public static final String TAG = SinoUpload.class.getName();

	/**
	 * Used when the no-argument constructor is called.
	 */
	private int mApiIndex = 2;

	public SinoUpload() {
	}

	/**
	 * @param api
	 *            接口地址索引
	 */
	public SinoUpload(int api) {
		mApiIndex = api;
	}

	@Override
	public void report(String log, final SessionListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("statistics", log);
		// Each report makes a new ApiManager whose anonymous listener keeps the given
		// SessionListener, which may be null.
		new ApiManager(new ApiManager.ApiListener() {

			@Override
			public void onRawReceived(String apiTag, ServerResultBean result, Object... extra) {
				if (listener != null)
					listener.onStop();
			}

			@Override
			public void onDataReceived(String apiTag, ServerResultBean result, IServerDataBean data, Object... extra) {
				if (listener != null)
					listener.onStart();
			}
		}).request(mApiIndex, map, 0);
	}
}
