/*
 * Holds one product from a listing, plus a quantity that the caller sets to track how many are in
 * the cart.
 */
package modal;

public class ProductModel {
    String id, title, price, image, discount, scheme_type, scheme_value;
    /**
     * Not set by the constructor, so it starts at 0 until setQty is called.
     */
    int qty;

    /**
     * ProductsActivity fills discount with the server's final_price value.
     */
    public ProductModel(String id, String title, String price, String image, String discount, String scheme_type, String scheme_value) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.image = image;
        this.discount = discount;
        this.scheme_type = scheme_type;
        this.scheme_value = scheme_value;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getDiscount() {
        return discount;
    }

    public String getScheme_type() {
        return scheme_type;
    }

    public String getScheme_value() {
        return scheme_value;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
