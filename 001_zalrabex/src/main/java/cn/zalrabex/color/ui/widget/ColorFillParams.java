package cn.zalrabex.color.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：收集填色视图的参数，以便于保存。
 * <p>
 * From a ColorItem to ColorFillingActivity and back: paramId the timestamp, width the groupId,
 * height the index, fillColors the rgbs (layer drawable ids), colors the layer colours, label the
 * name (resource pack apk path), remark the imageUrl (saved picture path).
 */

public class ColorFillParams implements Parcelable
{
    public long paramId;
    public String label;
    public boolean autoFill;

    public float radius;

    public int width;
    public int height;

    public int[] colors;
    public int[] fillColors;
    public String remark;

    /**
     * These defaults also hold briefly in createFromParcel, before the read values overwrite them.
     */
    public ColorFillParams() {
        autoFill = true;
        radius = 5.0f;
    }

    public static final Creator<ColorFillParams> CREATOR = new Creator<ColorFillParams>() {
        @Override
        public ColorFillParams[] newArray(int size) {
            return new ColorFillParams[size];
        }

        @Override
        public ColorFillParams createFromParcel(Parcel source) {
            // Reads must follow writeToParcel's order exactly: id, label, autoFill, radius,
            // height, width, colors, fillColors, remark.
            ColorFillParams params = new ColorFillParams();
            params.paramId = source.readLong();
            params.label = source.readString();
            // autoFill is carried as an int, 1 for true and 0 for false.
            params.autoFill = source.readInt()==1;
            params.radius = source.readFloat();
            params.height = source.readInt();
            params.width = source.readInt();
            int colorSize = source.readInt();
            // A null array is written as length 0, so both null and empty arrays read back as
            // null.
            if (colorSize > 0) {
                params.colors = new int[colorSize];
                source.readIntArray(params.colors);
            }
            int fillcolorSize = source.readInt();
            if (fillcolorSize > 0) {
                params.fillColors = new int[fillcolorSize];
                source.readIntArray(params.fillColors);
            }

            params.remark = source.readString();
            return params;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(paramId);
        dest.writeString(label);
        dest.writeInt(autoFill ? 1 : 0);
        dest.writeFloat(radius);
        dest.writeInt(height);
        dest.writeInt(width);

        if (colors == null || colors.length == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(colors.length);
            dest.writeIntArray(colors);
        }
        if (fillColors == null || fillColors.length == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(fillColors.length);
            dest.writeIntArray(fillColors);
        }
        dest.writeString(remark);
    }
}
