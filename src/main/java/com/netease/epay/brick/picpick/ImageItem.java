package com.netease.epay.brick.picpick;

/**
 * A picture on the device: its file, its thumbnail file (may be missing) and the size it is shown
 * at. The loader keys its pending decodes by the item itself.
 */
public class ImageItem {
    private final String path;
    private final String thumbnailPath;
    private int size;

    public ImageItem(String path, String thumbnailPath) {
        this.path = path;
        this.thumbnailPath = thumbnailPath;
    }

    /** A second item of the same picture, so a small copy (a folder's cover) loads apart from the grid cell. */
    public static ImageItem forThumbnail(ImageItem image) {
        return new ImageItem(image.path, image.thumbnailPath);
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
