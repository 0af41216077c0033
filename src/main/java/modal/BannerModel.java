/*
 * Holds one image string, set in the constructor and read through getImage.
 */
package modal;

public class BannerModel {
    String image;

    public BannerModel(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
