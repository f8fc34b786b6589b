/*
 * Holds one image bucket from the media store: its id, display name, a cover image path, how many
 * images it holds, and whether it is picked in the folder list. ImageQuery.queryFolders fills
 * these fields through the setters.
 */
package com.cyrodex.idaishu.imgchooser;

public class ImageFolder {

    private String bucketId;
    private String bucketName;
    private String coverPath;
    private int count = 0;
    private boolean selected;

    public ImageFolder(){}

    /**
     * Sets only the name and selection, so the bucket id and cover path stay null and count stays
     * 0.
     */
    public ImageFolder(String bucketName,boolean selected){
        this.bucketName = bucketName;
        this.selected = selected;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
