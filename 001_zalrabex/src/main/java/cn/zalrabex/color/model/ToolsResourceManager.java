/*
 * Keeps resource APKs in the app's external cache directory and decides which ones to copy from
 * assets or download. loadResourceList reads a local resources.json, seeded from assets, and
 * fetches only packages missing on disk. requestResourceList asks the server for the same list
 * and, in its callback, also checks files already present against their MD5. Downloads land in
 * '<package>.data', are checked, renamed to '<package>.apk' and announced by broadcast.
 * getInstance must run before PictureSourceManager reads resourceDir, because the constructor sets
 * it.
 */
package cn.zalrabex.color.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zalrabex.baseframe.prefs.PreferenceStore;
import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.baseframe.server.download.DownloadTask;
import cn.zalrabex.baseframe.server.entity.IServerDataBean;
import cn.zalrabex.baseframe.server.entity.ServerResultBean;
import cn.zalrabex.baseframe.util.FileMd5;
import cn.zalrabex.baseframe.util.FileUtils;
import cn.zalrabex.exframe.server.ServerDataBean;
import cn.zalrabex.statistics.b.DeviceUtil;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.xutils.common.Callback;

public class ToolsResourceManager {

	/**
	 * Holds the Context from the first getInstance call; later calls reuse it and ignore their
	 * argument.
	 */
	@SuppressLint("StaticFieldLeak")
	private static ToolsResourceManager instance = null;
	private Context context;
	/**
	 * The app's version code. When it exceeds the version stored in prefs, loadResourceList clears
	 * the cache directory.
	 */
	private int dataVersion;
	private PreferenceStore prefs;
	/**
	 * The cache directory with a trailing separator. It is static and package-private so
	 * PictureSourceManager can build its APK paths from it.
	 */
	static String resourceDir;

	private ToolsResourceManager(Context context) {
		this.context = context;
		resourceDir = context.getExternalCacheDir() + File.separator;
		dataVersion = DeviceUtil.getVersionCode(context);
		prefs = new PreferenceStore("ToolsResourceManager");
	}

	public static ToolsResourceManager getInstance(Context context) {
		synchronized (ToolsResourceManager.class) {
			if (instance == null) {
				instance = new ToolsResourceManager(context);
			}
		}
		return instance;
	}

	/**
	 * Any failure, including unreadable JSON, deletes resources.json so that the next call copies
	 * it again from assets.
	 */
	public void loadResourceList() {
		File config = null;
		try {
			config = new File(resourceDir + "resources.json");
			int local_data_version = prefs.getInt("ToolsResourceManager_Data", 0);
			// The new version is stored before the directory is cleared, so later starts with the
			// same version code skip the wipe.
			if (dataVersion > local_data_version) {
				// APP 版本有更新，删除所有下载的内容
				prefs.putInt("ToolsResourceManager_Data", dataVersion);
				FileUtils.deleteRecursive(resourceDir, false);
			}
			if (!config.exists()) {
				copyAssetFile("resources.json", config.getAbsolutePath());
			}

			FileInputStream fileInputStream = new FileInputStream(config);
			byte[] buffer = new byte[fileInputStream.available()];
			fileInputStream.read(buffer);
			fileInputStream.close();
			String str = new String(buffer, "UTF-8");
			ServerDataBean data = JSON.parseObject(str, ServerDataBean.class);
			List<ServerDataBean.ResourceDataBean> pack_info = data.getPack_info();
			if (pack_info != null && !pack_info.isEmpty()) {
				updateResources(pack_info, false);
			}
		} catch (Throwable e) {
			if (config != null) {
				config.delete();
			}
		}
	}

	public void requestResourceList() {
		ApiManager apiManager = new ApiManager(new ApiManager.ApiListener() {
			@Override
			public void onRawReceived(String tag, ServerResultBean rawdata, Object... params) {

			}

			@Override
			public void onDataReceived(String tag, ServerResultBean rawdata, IServerDataBean dataBean, Object... params) {
				List<ServerDataBean.ResourceDataBean> pack_info = null;
				if (dataBean != null && dataBean instanceof ServerDataBean) {
					pack_info = ((ServerDataBean) dataBean).getPack_info();
				}
				if (pack_info != null && !pack_info.isEmpty()) {
					updateResources(pack_info, true);
				}
			}
		});
		apiManager.request(6, null, 0);
	}

	private void updateResources(List<ServerDataBean.ResourceDataBean> pack_info, boolean requestByServer) {
		try {
			if (pack_info != null && !pack_info.isEmpty()) {
				for (ServerDataBean.ResourceDataBean info : pack_info) {
					String re_url = info.getRe_url();
					String re_md5 = null;
					String packageName = info.getRe_package();
					String localFile = resourceDir + packageName + ".apk";
					File localResFile = new File(localFile);
					if (localResFile.exists()) {
						if (requestByServer) {
							re_md5 = FileMd5.md5(localResFile);
						} else {
							continue;
						}
					}
					if (!TextUtils.isEmpty(re_md5)) {
						if (re_md5.equals(info.getRe_md5())) {// 同名文件内容没有改变
							continue;
						} else {// 同名文件内容改变，需要更新
							System.out.println("发生了文件变化，将被更新");
						}
					}
					try {
						if (re_url.startsWith("res://")) {
							copyAssetFile(re_url.substring("res://".length()), localFile);
						} else if (re_url.startsWith("http://")) {
							downloadPackage(re_url, packageName, info.getRe_md5());
						} else {
							System.out.println("文件无法下载");
						}
					} catch (Throwable e) {
						continue;
					}
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * onFinish checks the finished download. The temporary file is deleted on error, on cancel or
	 * on an MD5 mismatch, so a new '.apk' appears only when its content matched. The old APK is
	 * deleted just before the rename. The broadcast's extra carries the package name.
	 */
	private void downloadPackage(String url, final String packageName, final String md5) throws Exception, Error {
		String tmpFile = resourceDir + packageName + ".data";
		final File downloadFileInfo = new File(tmpFile);
		DownloadTask downloadTask = new DownloadTask(url, new File(resourceDir), packageName + ".data", new DownloadTask.DownloadListener() {
			@Override
			public void onFinish(DownloadTask task) {
				System.out.println("下载文件——下载完成：" + packageName);
				if (!FileMd5.md5(downloadFileInfo).equals(md5)) {// 内容与md5不符，不采用
					downloadFileInfo.delete();
					return;
				}
				File file = new File(resourceDir + packageName + ".apk");
				if (file.exists()) {
					file.delete();
				}
				downloadFileInfo.renameTo(new File(resourceDir + packageName + ".apk"));

				Intent intent = new Intent("cn.zalrabex.tool.resource");
				intent.putExtra("cn.zalrabex.tool.resource.type", packageName);
				context.sendBroadcast(intent);
			}

			@Override
			public void onStart(DownloadTask task) {

			}

			@Override
			public void onLoading(DownloadTask task, long total, long current, int percent, boolean isDownloading) {
			}

			@Override
			public void onWait(DownloadTask task) {

			}

			@Override
			public void onSuccess(DownloadTask task, File result) {

			}

			@Override
			public void onError(DownloadTask task, Throwable ex, boolean isOnCallback) {
				System.out.println("下载文件——下载失败：" + packageName);
				if (downloadFileInfo.exists()) {
					downloadFileInfo.delete();
				}
			}

			@Override
			public void onCancelled(DownloadTask task, Callback.CancelledException cex) {
				System.out.println("下载文件——下载取消：" + packageName);
				if (downloadFileInfo.exists()) {
					downloadFileInfo.delete();
				}
			}
		});
		downloadTask.start();
	}

	/**
	 * Copies an asset to outFileName in 4 KB chunks, overwriting the target. Exceptions go to the
	 * caller, and the streams are closed only when the copy succeeds.
	 */
	private void copyAssetFile(String fileName, String outFileName) throws Exception, Error {
		System.out.println("移动本地文件：" + fileName + " ,到指定目录：" + outFileName);
		InputStream in = context.getAssets().open(fileName);
		FileOutputStream out = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024 * 4];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		out.close();
		in.close();
	}

}
