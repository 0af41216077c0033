/*
 * Stand-in for the shop's web back end, which cannot be had here (see README). It answers every call in
 * shared/shop-api.md over HTTPS on 127.0.0.1:443, for all three of the app's host names, from data held in
 * memory: seeded from stubs/shop.json at each start(), with carts, orders and profile changes stored and read back.
 * Images come from stubs/uploads/.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the shop calls from a JSON document held in the static db, which start() reloads while
 * keeping the running server and not resetting nextId. handle merges query and form-body fields
 * into one map, with body fields overriding query fields of the same name, and passes it to
 * answer. answer picks a reply by path while holding the class lock, because the pool threads
 * share db and nextId. nextId numbers both cart lines and orders. Any exception raised while
 * building a reply is sent back as a 404 whose body is the exception text.
 */
public class ShopServer {
    static HttpsServer server;
    static JSONObject db;
    static int nextId = 100;

    /** Starts the server once, and (re)loads the seed data on every call. */
    public static synchronized void start() throws Exception {
        db = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shop.json")), StandardCharsets.UTF_8));
        for (JSONObject p : each(db.getJSONArray("products"))) {
            double price = p.getDouble("retailer_price");
            p.put("final_price", p.getString("scheme_type").equals("1") ? price - p.getDouble("scheme_value") : price);
        }
        if (server != null) return;
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ShopServer::handle);
        server.start();
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        byte[] body;
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                body = Files.readAllBytes(Paths.get("stubs", path));
            } else {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                body = answer(path, q).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 404;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static synchronized JSONObject answer(String path, Map<String, String> q) throws JSONException {
        String user = q.get("user_id");
        JSONArray cart = db.getJSONObject("carts").optJSONArray(user);
        JSONObject product = product(q.get("product_id"));
        switch (path) {
            case "/api/categories":
                return new JSONObject().put("categories", db.get("categories")).put("banners", db.get("banners"))
                        .put("products", db.getJSONArray("products"));
            case "/api/products": {
                JSONArray found = filter(db.getJSONArray("products"), p -> p.getString("category_id").equals(q.get("category_id")));
                return found.length() == 0 ? status(0) : status(1).put("data", found);
            }
            case "/api/addtocart": {
                int quantity = Integer.parseInt(q.get("quantity"));
                if (product == null) return message(0, "Product not found");
                if (quantity > product.getInt("stock")) return message(0, "Only " + product.getInt("stock") + " in stock");
                if (cart == null) db.getJSONObject("carts").put(user, cart = new JSONArray());
                JSONObject line = line(cart, product.getString("product_id"));
                if (line == null) cart.put(line = new JSONObject().put("id", String.valueOf(nextId++)).put("product_id", product.getString("product_id")));
                line.put("quantity", quantity);
                return message(1, "Added to cart");
            }
            case "/api/updatecart": {
                JSONObject line = cart == null ? null : line(cart, q.get("product_id"));
                if (line == null) return message(0, "Not in cart");
                line.put("quantity", Integer.parseInt(q.get("quantity")));
                return message(1, "Cart updated");
            }
            case "/api/delete_cart_item":
                for (int i = 0; cart != null && i < cart.length(); i++) {
                    if (cart.getJSONObject(i).getString("id").equals(q.get("cart_id"))) {
                        cart.remove(i);
                        return status(1);
                    }
                }
                return status(0);
            case "/api/cartlist":
                return cartlist(cart);
            case "/api/getprofile": {
                JSONObject u = db.getJSONObject("users").optJSONObject(user);
                return u == null ? status(0) : status(1).put("data", new JSONObject(u, new String[]{"name", "shop", "alt_no", "area", "gst"}));
            }
            case "/api/updateprofile": {
                JSONObject u = db.getJSONObject("users").optJSONObject(user);
                if (u == null) return message(0, "Unknown user");
                for (String key : new String[]{"shop", "alt_no", "area", "gst"}) u.put(key, q.get(key));
                if (!q.get("password").isEmpty()) u.put("password", q.get("password"));
                return message(1, "Profile updated");
            }
            case "/api/placeorder":
                return placeorder(new JSONObject(q.get("order_json")), q.get("paid"));
            case "/api/orderlist": {
                JSONArray mine = new JSONArray();
                JSONArray orders = db.getJSONArray("orders");
                for (int i = orders.length() - 1; i >= 0; i--) {
                    if (orders.getJSONObject(i).getString("user_id").equals(user)) mine.put(orders.getJSONObject(i));
                }
                return mine.length() == 0 ? status(0) : status(1).put("data", mine);
            }
        }
        if (path.startsWith("/api/product_details/")) {
            JSONObject p = product(path.substring("/api/product_details/".length()));
            return p == null ? message(0, "Product not found") : status(1).put("data", p);
        }
        throw new JSONException("no such call: " + path);
    }

    static JSONObject cartlist(JSONArray cart) throws JSONException {
        if (cart == null || cart.length() == 0) return status(0);
        JSONArray data = new JSONArray();
        double total = 0;
        for (JSONObject line : each(cart)) {
            JSONObject p = product(line.getString("product_id"));
            int quantity = line.getInt("quantity");
            int free = 0;
            String offer = "";
            if (p.getString("scheme_type").equals("1")) {
                offer = "FLAT " + p.getString("scheme_value") + " OFF";
            } else if (p.getString("scheme_type").equals("2")) {
                offer = p.getString("scheme_value");
                Matcher m = Pattern.compile("Buy (\\d+) Get (\\d+) Free").matcher(offer);
                if (m.find()) free = quantity / Integer.parseInt(m.group(1)) * Integer.parseInt(m.group(2));
            }
            total += quantity * p.getDouble("final_price");
            data.put(new JSONObject().put("id", line.get("id")).put("title", p.get("product_name"))
                    .put("final_price", p.get("final_price")).put("image", p.get("image")).put("quantity", quantity)
                    .put("product_id", p.get("product_id")).put("original_price", p.get("mrp"))
                    .put("final_qty", quantity + free).put("offer_text", offer));
        }
        return status(1).put("grand_total", (int) total).put("data", data);
    }

    static JSONObject placeorder(JSONObject order, String paidText) throws JSONException {
        JSONArray products = order.getJSONArray("products");
        if (products.length() == 0) return message(0, "The order has no products");
        for (JSONObject p : each(products)) p.put("product_name", product(p.getString("product_id")).get("product_name"));
        double total = order.getDouble("total_amount");
        double paid = paidText == null || paidText.isEmpty() ? 0 : Double.parseDouble(paidText);
        String id = String.valueOf(nextId++);
        db.getJSONArray("orders").put(new JSONObject().put("id", id).put("user_id", order.getString("user_id"))
                .put("date", LocalDate.now().toString()).put("total", total).put("paid", paid).put("due", total - paid)
                .put("status", total - paid <= 0 ? "Paid" : "Pending").put("products", products));
        db.getJSONObject("carts").remove(order.getString("user_id"));
        return message(1, "Order placed").put("order_id", id);
    }

    static JSONObject product(String id) throws JSONException {
        JSONArray found = filter(db.getJSONArray("products"), p -> p.getString("product_id").equals(id));
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    static JSONObject line(JSONArray cart, String productId) throws JSONException {
        JSONArray found = filter(cart, l -> l.getString("product_id").equals(productId));
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    interface Test {
        boolean test(JSONObject o) throws JSONException;
    }

    static JSONArray filter(JSONArray all, Test test) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject o : each(all)) if (test.test(o)) found.put(o);
        return found;
    }

    static Iterable<JSONObject> each(JSONArray a) throws JSONException {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    static JSONObject status(int status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    static JSONObject message(int status, String message) throws JSONException {
        return status(status).put("message", message);
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
