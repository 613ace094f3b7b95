/*
 * Ad holder for image URLs; the no-argument constructor leaves imageUrls null.
 */
package data.model;

public class Advertisement {
    public ImageUrls imageUrls;

    public Advertisement(){

    }

    public Advertisement(ImageUrls imageUrls){
        this.imageUrls = imageUrls;
    }
}
