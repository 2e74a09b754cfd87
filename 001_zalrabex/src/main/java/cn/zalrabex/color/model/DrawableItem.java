/*
 * Tree node for drawables. A group node holds only a child list, with no drawable and a position
 * and color of 0. A leaf holds one drawable with its position, a color and the color filter the
 * drawable had when it was wrapped.
 */
package cn.zalrabex.color.model;

import android.annotation.TargetApi;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.ArrayList;

public class DrawableItem {
    private ArrayList<DrawableItem> children;
    private int position;
    private Drawable drawable;
    private ColorFilter colorFilter;
    private int color;

    public DrawableItem(ArrayList<DrawableItem> children) {
        this.children = children;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawableItem(Drawable drawable, int position, int color) {
        this.drawable = drawable;
        this.colorFilter = drawable.getColorFilter();
        this.position = position;
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public int getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public ArrayList<DrawableItem> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        // A null child list and an empty one both count as a leaf.
        return children != null && !children.isEmpty();
    }

    public void logInfo() {
        System.out.println("当前 drawable:" + drawable + " , postion:" + position + ", curPostionColor:" + color);
    }
}
