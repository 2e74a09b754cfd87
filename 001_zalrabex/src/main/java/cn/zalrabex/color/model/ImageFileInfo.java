package cn.zalrabex.color.model;

import java.io.File;

/**
 * Wraps an image file. Display name, label and icon id start as null, null and 0 until set.
 */
public class ImageFileInfo {
    private File file;
    private String displayName;
    private String label;
    private int iconId;

    /**
     * The file is fixed here. Only the other fields can change later.
     */
    public ImageFileInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
