/*
 * Holds one past order with its amounts as display strings and its product lines as raw JSON.
 */
package modal;

import org.json.JSONArray;

public class OrderModel {
    String id, date, total, paid, due, status;
    /**
     * Kept as the JSONArray from the reply. Readers must parse each entry themselves and handle
     * JSONException.
     */
    JSONArray products;

    /**
     * All amounts arrive as strings, so a due value such as 7291.5 is kept exactly as the server
     * formats it.
     */
    public OrderModel(String id, String date, String total, String paid, String due, String status, JSONArray products) {
        this.id = id;
        this.date = date;
        this.total = total;
        this.paid = paid;
        this.due = due;
        this.status = status;
        this.products = products;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTotal() {
        return total;
    }

    public String getPaid() {
        return paid;
    }

    public String getDue() {
        return due;
    }

    public String getStatus() {
        return status;
    }

    public JSONArray getProducts() {
        return products;
    }
}
