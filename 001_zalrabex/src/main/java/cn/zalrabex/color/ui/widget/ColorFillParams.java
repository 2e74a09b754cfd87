/*
 * Parcelable carrier of colouring-view settings whose no-argument constructor turns autoFill on
 * and sets radius to 5. writeToParcel flattens the fields in a fixed order, and CREATOR reads them
 * back in that same order into a fresh instance, overwriting those defaults. Each int array
 * travels as a count followed by the array, with a count of 0 for null or empty.
 */
package cn.zalrabex.color.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：收集填色视图的参数，以便于保存。
 * <p>
 * From a ColorItem to ColorFillingActivity and back: layerIds are the item's rgbs (layer drawable
 * ids), colors the layer colours, apkFilePath the item's name (resource pack apk path), imageUrl
 * the saved picture path.
 */

public class ColorFillParams implements Parcelable
{
    public long timestamp;
    public String apkFilePath;
    public boolean autoFill;

    public float radius;

    public int groupId;
    public int index;

    public int[] colors;
    public int[] layerIds;
    public String imageUrl;

    public ColorFillParams() {
        autoFill = true;
        radius = 5.0f;
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances.
     */
    public static final Creator<ColorFillParams> CREATOR = new Creator<ColorFillParams>() {
        @Override
        public ColorFillParams[] newArray(int size) {
            return new ColorFillParams[size];
        }

        @Override
        public ColorFillParams createFromParcel(Parcel source) {
            // Reads must follow writeToParcel's order exactly: timestamp, apkFilePath, autoFill,
            // radius, index, groupId, colors, layerIds, imageUrl.
            ColorFillParams params = new ColorFillParams();
            params.timestamp = source.readLong();
            params.apkFilePath = source.readString();
            // autoFill is stored as an int, and only 1 reads back as true.
            params.autoFill = source.readInt()==1;
            params.radius = source.readFloat();
            params.index = source.readInt();
            params.groupId = source.readInt();
            int colorCount = source.readInt();
            // A count of 0 leaves the array null, so an empty array sent out comes back as null.
            if (colorCount > 0) {
                params.colors = new int[colorCount];
                // readIntArray checks the length stored by writeIntArray against this freshly
                // sized array and throws on a mismatch, so the count and the array must stay in
                // step.
                source.readIntArray(params.colors);
            }
            int layerIdCount = source.readInt();
            if (layerIdCount > 0) {
                params.layerIds = new int[layerIdCount];
                source.readIntArray(params.layerIds);
            }

            params.imageUrl = source.readString();
            return params;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(timestamp);
        dest.writeString(apkFilePath);
        dest.writeInt(autoFill ? 1 : 0);
        dest.writeFloat(radius);
        dest.writeInt(index);
        dest.writeInt(groupId);

        // Null and empty both write a lone 0 with no array data after it, which is what lets the
        // reader skip readIntArray.
        if (colors == null || colors.length == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(colors.length);
            dest.writeIntArray(colors);
        }
        if (layerIds == null || layerIds.length == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(layerIds.length);
            dest.writeIntArray(layerIds);
        }
        dest.writeString(imageUrl);
    }
}
