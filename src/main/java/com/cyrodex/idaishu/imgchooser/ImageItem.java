/*
 * One image in the chooser grid: its file path, or null, plus whether it is currently picked.
 */
package com.cyrodex.idaishu.imgchooser;

public class ImageItem {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
