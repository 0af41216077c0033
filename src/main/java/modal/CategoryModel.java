/*
 * Holds a category's id, name and image as strings from the server.
 */
package modal;

public class CategoryModel {
    String id, name, image;

    public CategoryModel(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
