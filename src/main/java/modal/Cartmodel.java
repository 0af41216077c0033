package modal;

public class Cartmodel {
    String id, title, price, image, product_id, ogi, final_qty, offer_text;
    int qty;

    public Cartmodel(String id, String title, String price, String image, int qty, String product_id, String ogi, String final_qty, String offer_text) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.image = image;
        this.qty = qty;
        this.product_id = product_id;
        this.ogi = ogi;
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

    public String getOgi() {
        return ogi;
    }

    public String getFinal_qty() {
        return final_qty;
    }

    public String getOffer_text() {
        return offer_text;
    }
}
