/*
 * A plain holder that Gson fills from one size entry of ImageUrls.
 */
package data.model;

/**
 * One size of an image: its address and pixel size.
 */
public class Image {
    public String url;
    public int width;
    public int height;

    public Image() {
    }
}
