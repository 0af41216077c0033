/*
 * Holds one cart line as the server sends it: texts for display plus a mutable quantity.
 */
package modal;

public class Cartmodel {
    /**
     * Prices and quantities other than qty stay strings, shown as received, with no arithmetic
     * here.
     */
    String id, title, price, image, product_id, original_price, final_qty, offer_text;
    /**
     * The only field with a setter, so the quantity can change without rebuilding the line.
     */
    int qty;

    /**
     * Parameter order differs from the field order: qty is fifth, between image and product_id.
     */
    public Cartmodel(String id, String title, String price, String image, int qty, String product_id, String original_price, String final_qty, String offer_text) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.image = image;
        this.qty = qty;
        this.product_id = product_id;
        this.original_price = original_price;
        this.final_qty = final_qty;
        this.offer_text = offer_text;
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

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getFinal_qty() {
        return final_qty;
    }

    public String getOffer_text() {
        return offer_text;
    }
}
