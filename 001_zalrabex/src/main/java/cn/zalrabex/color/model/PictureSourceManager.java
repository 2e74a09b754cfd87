/*
 * Keeps the user's own list of ColorItem pictures, stored as JSON in a PreferenceStore, and builds
 * lists of pictures for each category by reading array resources out of APK files in
 * ToolsResourceManager.resourceDir. loadCategories must run before getSources, because getSources
 * indexes the categories list that loadCategories fills. A category with an empty label maps to
 * the stored user list. Any other label opens '<label>.apk', loads its R$array class through a
 * DexClassLoader and reads the array fields it needs by name. addSource changes the user list and
 * deleteSources deletes image files; both then rewrite the stored JSON through save, and load
 * restores the list once when the singleton is built.
 */
package cn.zalrabex.color.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.zalrabex.baseframe.prefs.PreferenceStore;
import cn.zalrabex.baseframe.util.ResourcesWrapper;
import cn.zalrabex.color.R;
import cn.zalrabex.color.app.App;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PictureSourceManager {
	/**
	 * Volatile, so the double-checked lock in getInstance hands other threads a fully constructed
	 * instance.
	 */
	private static volatile PictureSourceManager instance = null;
	/**
	 * The user's own pictures, newest first. It starts empty so that load can tell whether
	 * anything is already held.
	 */
	private List<ColorItem> pictureSources = new ArrayList<ColorItem>();
	/**
	 * Category descriptors filled by loadCategories. While this is null or empty, getSources
	 * returns null.
	 */
	private List<ImageFileInfo> categories;
	public static int currentIndex = 0;
	private PreferenceStore prefs;

	/**
	 * Reads the stored list immediately, so the first getInstance call reads preferences on the
	 * calling thread.
	 */
	private PictureSourceManager() {
		prefs = new PreferenceStore("PictureSourceManager");
		load();
	}

	public static PictureSourceManager getInstance() {
		if (instance == null) {
			synchronized (PictureSourceManager.class) {
				if (instance == null) {
					instance = new PictureSourceManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Deletes the image file behind each item's URL and ignores the result of delete; items with
	 * an empty URL are skipped. pictureSources itself is not changed here, so save rewrites the
	 * list exactly as it currently stands.
	 */
	public void deleteSources(List<ColorItem> items) {
		for (ColorItem item : items) {
			String imageUrl = item.getImageUrl();
			if (!TextUtils.isEmpty(imageUrl)) {
				File file = imageUrl.startsWith("file://") ? new File(
						imageUrl.substring("file://".length())) : new File(
						imageUrl);
				file.delete();
			}
		}
		save();
	}

	/**
	 * Puts the item at the front of the list and saves. A positive timestamp identifies the item:
	 * the first entry with the same timestamp is removed first, so re-adding an edited item moves
	 * it to the front instead of duplicating it. A timestamp of zero or less marks a new item and
	 * is replaced with the current time. A null item is ignored and nothing is saved.
	 */
	public void addSource(ColorItem item) {
		if (item != null) {
			// load can replace the list with the parsed JSON result, so the list is rebuilt here
			// if that left it null.
			if (pictureSources == null) {
				pictureSources = new ArrayList<ColorItem>();
			}
			if (item.getTimestamp() > 0) {
				for (int i = 0; i < pictureSources.size(); i++) {
					if (pictureSources.get(i).getTimestamp() == item.getTimestamp()) {
						pictureSources.remove(pictureSources.get(i));
						break;
					}
				}
			} else {
				item.setTimestamp(System.currentTimeMillis());
			}
			// Inserting at index 0 keeps the list newest first.
			pictureSources.add(0, item);
			save();
		}
	}

	/**
	 * Writes the whole list as one JSON string under a single key. A null or empty list is written
	 * as an empty string, which load treats as nothing stored.
	 */
	private void save() {
		prefs.remove("PictureSourceManager_Data");
		if (pictureSources != null && !pictureSources.isEmpty()) {
			prefs.putString("PictureSourceManager_Data", JSON.toJSONString(pictureSources));
		} else {
			prefs.putString("PictureSourceManager_Data", "");
		}
	}

	/**
	 * Runs only while the in-memory list is empty, so it never overwrites items already held. An
	 * empty stored string is skipped. A parse failure is printed and leaves the empty list in
	 * place.
	 */
	private void load() {
		if (pictureSources.isEmpty()) {
			String string = prefs.getString("PictureSourceManager_Data", "");
			if (!TextUtils.isEmpty(string)) {
				try {
					// ColorItem has no setters for rgbs, index, groupId and count: they are read into the fields.
					pictureSources = JSON.parseObject(string, new TypeReference<List<ColorItem>>() {}, Feature.SupportNonPublicField);
				} catch (Exception e) {
					System.out.println("===" + e);
				}
			}
		}
	}

	/**
	 * Used for labels that contain '_more'. Opens '<category>.apk' both as a resource package and
	 * as dex code, then reads two parallel arrays of resource ids, category_list and
	 * category_titles. For each position i it adds a ColorItem built from groupId, i and the two
	 * ids at i, named with the APK's absolute path. Both arrays must be present and
	 * category_titles must be at least as long as category_list. Otherwise the exception is
	 * printed and sources keeps only the items added before the failure.
	 */
	private void loadLegacySources(List<ColorItem> sources, String category,
			int groupId) {
		// Does nothing if the caller's list already holds items.
		if (sources.isEmpty()) {
			try {
				Context ac = App.getInstance();
				File resourceFile = new File(ToolsResourceManager.resourceDir
						+ category + ".apk");

				AssetManager assetManager = ResourcesWrapper
						.createAssetManager(resourceFile);
				ResourcesWrapper mResources = ResourcesWrapper.create(
						ac.getResources(), assetManager);

				// The optimized-dex directory is a private app directory named after the APK,
				// created by getDir if it is missing. The app's class loader is the parent.
				DexClassLoader cl = new DexClassLoader(
						resourceFile.getAbsolutePath(), ac.getDir(
								category + ".apk", Context.MODE_PRIVATE)
								.getAbsolutePath(), null, ac.getClassLoader());

				int[] category_list = null;
				int[] category_titles = null;
				Class<?> enclosedArray = cl
						.loadClass("cn.zalrabex.tool.resource.R$array");

				// Fields are matched by name. Each one holds the id of an array resource inside
				// the loaded package, and readIntArray expands that id into the array's item ids.
				Field[] fields = enclosedArray.getDeclaredFields();
				for (Field f : fields) {
					if (f.getName().equals("category_list")) {
						category_list = readIntArray(f, mResources);
					} else if (f.getName().equals("category_titles")) {
						category_titles = readIntArray(f, mResources);
					}
				}

				for (int i = 0; i < category_list.length; i++) {
					ColorItem item = new ColorItem(groupId, i,
							category_list[i], category_titles[i]);
					item.setName(resourceFile.getAbsolutePath());
					sources.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Used for labels without '_more'. category_list gives one resource id per picture. Each
	 * optional array category_list_N, for N from 0 to 30, belongs to the Nth picture and is keyed
	 * in a SparseArray by category_list[N]. Each ColorItem then gets groupId, its position, its id
	 * and the matching array, or null when that picture has none.
	 */
	private void loadSparseSources(List<ColorItem> sources, String category,
			int groupId) {
		if (sources.isEmpty()) {
			// Maps a picture's resource id to its int array. get returns null for ids with no
			// entry.
			SparseArray<int[]> titles = new SparseArray<int[]>();
			try {
				Context ac = App.getInstance();
				File resourceFile = new File(ToolsResourceManager.resourceDir
						+ category + ".apk");

				AssetManager assetManager = ResourcesWrapper
						.createAssetManager(resourceFile);
				ResourcesWrapper mResources = ResourcesWrapper.create(
						ac.getResources(), assetManager);

				DexClassLoader cl = new DexClassLoader(
						resourceFile.getAbsolutePath(), ac.getDir(
								category + ".apk", Context.MODE_PRIVATE)
								.getAbsolutePath(), null, ac.getClassLoader());

				int[] category_list = null;
				int[] category_list_0 = null;
				int[] category_list_1 = null;
				int[] category_list_2 = null;
				int[] category_list_3 = null;
				int[] category_list_4 = null;
				int[] category_list_5 = null;
				int[] category_list_6 = null;
				int[] category_list_7 = null;
				int[] category_list_8 = null;
				int[] category_list_9 = null;
				int[] category_list_10 = null;
				int[] category_list_11 = null;
				int[] category_list_12 = null;
				int[] category_list_13 = null;
				int[] category_list_14 = null;
				int[] category_list_15 = null;
				int[] category_list_16 = null;
				int[] category_list_17 = null;
				int[] category_list_18 = null;
				int[] category_list_19 = null;
				int[] category_list_20 = null;
				int[] category_list_21 = null;

				int[] category_list_22 = null;
				int[] category_list_23 = null;

				int[] category_list_24 = null;
				int[] category_list_25 = null;

				int[] category_list_26 = null;
				int[] category_list_27 = null;

				int[] category_list_28 = null;
				int[] category_list_29 = null;

				int[] category_list_30 = null;
				Class<?> enclosedArray = cl
						.loadClass("cn.zalrabex.tool.resource.R$array");

				Field[] fields = enclosedArray.getDeclaredFields();
				for (Field f : fields) {
					if (f.getName().equals("category_list")) {
						category_list = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_0")) {
						category_list_0 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_1")) {
						category_list_1 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_2")) {
						category_list_2 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_3")) {
						category_list_3 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_4")) {
						category_list_4 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_5")) {
						category_list_5 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_6")) {
						category_list_6 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_7")) {
						category_list_7 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_8")) {
						category_list_8 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_9")) {
						category_list_9 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_10")) {
						category_list_10 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_11")) {
						category_list_11 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_12")) {
						category_list_12 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_13")) {
						category_list_13 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_14")) {
						category_list_14 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_15")) {
						category_list_15 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_16")) {
						category_list_16 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_17")) {
						category_list_17 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_18")) {
						category_list_18 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_19")) {
						category_list_19 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_20")) {
						category_list_20 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_21")) {
						category_list_21 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_22")) {
						category_list_22 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_23")) {
						category_list_23 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_24")) {
						category_list_24 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_25")) {
						category_list_25 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_26")) {
						category_list_26 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_27")) {
						category_list_27 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_28")) {
						category_list_28 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_29")) {
						category_list_29 = readIntArray(f, mResources);
					} else if (f.getName().equals("category_list_30")) {
						category_list_30 = readIntArray(f, mResources);
					}
				}

				// Each array category_list_N that is present requires category_list to have more
				// than N entries. For example, if category_list_5 exists but category_list has 5
				// entries, reading category_list[5] throws. The catch below then leaves sources
				// empty, because items are only added in the final loop.
				if (category_list_0 != null) {
					titles.put(category_list[0], category_list_0);
				}
				if (category_list_1 != null) {
					titles.put(category_list[1], category_list_1);
				}
				if (category_list_2 != null) {
					titles.put(category_list[2], category_list_2);
				}
				if (category_list_3 != null) {
					titles.put(category_list[3], category_list_3);
				}
				if (category_list_4 != null) {
					titles.put(category_list[4], category_list_4);
				}
				if (category_list_5 != null) {
					titles.put(category_list[5], category_list_5);
				}
				if (category_list_6 != null) {
					titles.put(category_list[6], category_list_6);
				}
				if (category_list_7 != null) {
					titles.put(category_list[7], category_list_7);
				}
				if (category_list_8 != null) {
					titles.put(category_list[8], category_list_8);
				}
				if (category_list_9 != null) {
					titles.put(category_list[9], category_list_9);
				}
				if (category_list_10 != null) {
					titles.put(category_list[10], category_list_10);
				}
				if (category_list_11 != null) {
					titles.put(category_list[11], category_list_11);
				}
				if (category_list_12 != null) {
					titles.put(category_list[12], category_list_12);
				}
				if (category_list_13 != null) {
					titles.put(category_list[13], category_list_13);
				}
				if (category_list_14 != null) {
					titles.put(category_list[14], category_list_14);
				}
				if (category_list_15 != null) {
					titles.put(category_list[15], category_list_15);
				}
				if (category_list_16 != null) {
					titles.put(category_list[16], category_list_16);
				}
				if (category_list_17 != null) {
					titles.put(category_list[17], category_list_17);
				}
				if (category_list_18 != null) {
					titles.put(category_list[18], category_list_18);
				}
				if (category_list_19 != null) {
					titles.put(category_list[19], category_list_19);
				}
				if (category_list_20 != null) {
					titles.put(category_list[20], category_list_20);
				}
				if (category_list_21 != null) {
					titles.put(category_list[21], category_list_21);
				}
				if (category_list_22 != null) {
					titles.put(category_list[22], category_list_22);
				}
				if (category_list_23 != null) {
					titles.put(category_list[23], category_list_23);
				}
				if (category_list_24 != null) {
					titles.put(category_list[24], category_list_24);
				}
				if (category_list_25 != null) {
					titles.put(category_list[25], category_list_25);
				}
				if (category_list_26 != null) {
					titles.put(category_list[26], category_list_26);
				}
				if (category_list_27 != null) {
					titles.put(category_list[27], category_list_27);
				}
				if (category_list_28 != null) {
					titles.put(category_list[28], category_list_28);
				}
				if (category_list_29 != null) {
					titles.put(category_list[29], category_list_29);
				}
				if (category_list_30 != null) {
					titles.put(category_list[30], category_list_30);
				}
				// If category_list is missing, reading its length throws here and sources stays
				// empty.
				for (int i = 0; i < category_list.length; i++) {
					ColorItem item = new ColorItem(groupId, i,
							category_list[i], titles.get(category_list[i]));
					item.setName(resourceFile.getAbsolutePath());
					sources.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resolves a category position to its pictures; categoryIndex must lie within categories or
	 * get throws. An empty label returns the live user list, so a caller's edits to it are written
	 * by the next save. Every other label builds a fresh list, re-reading the APK on each call.
	 */
	public List<ColorItem> getSources(int categoryIndex) {
		if (categories != null && !categories.isEmpty()) {
			ImageFileInfo fileInfo = categories.get(categoryIndex);
			String category = fileInfo != null ? fileInfo.getLabel() : null;
			if (TextUtils.isEmpty(category)) {// 自己图库
				return pictureSources;
			}
			List<ColorItem> sources = new ArrayList<ColorItem>();
			if (sources.isEmpty()) {
				sources.clear();
				// '_more' anywhere in the label selects the two-array layout. For example, a label
				// 'animals_more' loads 'animals_more.apk' through loadLegacySources.
				if (category.contains("_more")) {
					loadLegacySources(sources, category, 0);
				} else {
					loadSparseSources(sources, category, 0);
				}
			}
			return sources;
		}
		return null;
	}

	/**
	 * Reads the category package and builds one ImageFileInfo per entry of category_titles. At the
	 * same index it takes the label from category_content, the icon id from category_item_normal
	 * and the display name from category_titles. The result is cached and rebuilt only when reload
	 * is true or nothing is cached yet. On a failure before the loop, the previous value is
	 * returned, possibly null. A failure inside the loop leaves a partly filled list, because
	 * categories is replaced before the loop starts.
	 */
	public List<ImageFileInfo> loadCategories(Context ac, boolean reload) {
		if (categories == null || reload) {
			try {
				File resourceFile = new File(ToolsResourceManager.resourceDir
						+ "cn.zalrabex.color_category.apk");

				AssetManager assetManager = ResourcesWrapper
						.createAssetManager(resourceFile);
				ResourcesWrapper mResources = ResourcesWrapper.create(
						ac.getResources(), assetManager);

				DexClassLoader cl = new DexClassLoader(
						resourceFile.getAbsolutePath(), ac.getDir(
								"cn.zalrabex.color_category.apk",
								Context.MODE_PRIVATE).getAbsolutePath(), null,
						ac.getClassLoader());
				int[] category_item_normal = null;
				String[] category_titles = null;
				String[] category_content = null;
				Class<?> enclosedArray = cl
						.loadClass("cn.zalrabex.tool.resource.R$array");

				Field[] fields = enclosedArray.getDeclaredFields();
				for (Field f : fields) {
					if (f.getName().equals("category_titles")) {
						// For a static field, getInt ignores its argument, so R.string.class only
						// fills the parameter. The value read is an array id inside the loaded
						// package.
						category_titles = mResources.getStringArray(f
								.getInt(R.string.class));
					} else if (f.getName().equals("category_content")) {
						category_content = mResources.getStringArray(f
								.getInt(R.string.class));
					} else if (f.getName().equals("category_item_normal")) {
						category_item_normal = readIntArray(f, mResources);
					}
				}
				categories = new ArrayList<ImageFileInfo>();
				for (int i = 0; i < category_titles.length; i++) {
					ImageFileInfo info = new ImageFileInfo(resourceFile);
					info.setLabel(category_content[i]);
					info.setIconId(category_item_normal[i]);
					info.setDisplayName(category_titles[i]);
					categories.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return categories;
	}

	/**
	 * Returns the display name of the last loaded category. It returns an empty string before
	 * categories are loaded or when the package lists none.
	 */
	public String getLastCategoryName() {
		if (categories != null && !categories.isEmpty()) {
			ImageFileInfo fileInfo = categories.get(categories.size() - 1);
			return fileInfo.getDisplayName();
		}
		return "";
	}

	/**
	 * Expands an array resource into the resource ids of its items, using -1 for an item that is
	 * not a resource reference. The length comes from getIntArray on the same id, while the ids
	 * come from the TypedArray. Any failure returns null, which loadSparseSources treats as an
	 * absent array.
	 */
	private int[] readIntArray(Field f, ResourcesWrapper mResources) {
		int[] values = null;
		try {
			int resId = f.getInt(R.integer.class);

			TypedArray typedArray = mResources.obtainTypedArray(resId);
			int len = mResources.getIntArray(resId).length;
			values = new int[len];
			for (int i = 0; i < len; i++) {
				values[i] = typedArray.getResourceId(i, -1);
			}
			// Releases the TypedArray once all ids are read; this step is skipped if an earlier
			// call throws.
			typedArray.recycle();
		} catch (Throwable e) {
			values = null;
		}
		return values;
	}
}
