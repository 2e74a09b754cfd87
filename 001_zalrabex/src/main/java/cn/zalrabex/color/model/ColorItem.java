/*
 * Holds one color entry: its group, a code built from group and position, a use index, either RGB
 * values or a count, an optional image path, a name, colors and a timestamp.
 */
package cn.zalrabex.color.model;

import android.text.TextUtils;

public class ColorItem {
    private int count;
    private int index;
    private int position;
    public int[] colors;
    private String imageUrl;
    private String name;
    private int[] rgbs;
    private int groupId;
    private int code;
    private long timestamp;


    public ColorItem() {
    }

    public ColorItem(int groupId, int curPosition, int usePosition, int[] rgbs) {
        // Group and position are folded into one int by makeCode.
        this.code = makeCode(groupId, curPosition);
        this.groupId = groupId;
        this.index = usePosition;
        this.rgbs = rgbs;
    }

    public ColorItem(int groupId, int curPosition, int usePosition, int count) {
        // Count-based items carry no rgbs array.
        this(groupId, curPosition, usePosition, null);
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public String getImageUrl() {
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("file://")) {
            imageUrl = "file://" + imageUrl;
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int[] getRgbs() {
        return rgbs;
    }

    public int getGroupId() {
        return groupId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    //----------------------------
    public static int makeCode(int groupId, int curPosition) {
        // Group 3 with position 25 gives 30025, and codes stay distinct while positions lie
        // between 0 and 9999.
        return 10000 * groupId + curPosition;
    }
}
