/*
 * Shows past orders with id, date, total, paid, due and status, plus one generated text line for
 * each ordered product. It also offers a reorder action that adds every product of the order back
 * to the cart. Product lines come from the order's JSON array and are rebuilt on every bind. The
 * reorder tap sends one add-to-cart request per product, each wrapped in the listener's onStart
 * and onEnd calls, and shows a toast for each response.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.example.stylish.AppQueue;
import com.example.stylish.R;

import interf.OnApiCallListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modal.OrderModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    Context context;
    List<OrderModel> list;
    /**
     * Gets onStart before each add-to-cart request and onEnd when it answers or fails; for an
     * order with several products these calls overlap.
     */
    OnApiCallListener listener;

    public OrderAdapter(Context context, List<OrderModel> list, OnApiCallListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_order, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder h, int position) {

        OrderModel o = list.get(position);

        h.txtOrderId.setText("Order #" + o.getId());
        h.txtDate.setText("Date: " + o.getDate());
        h.txtTotal.setText("Total: ₹" + o.getTotal());
        h.txtPaid.setText("Paid: ₹" + o.getPaid());
        h.txtDue.setText("Due: ₹" + o.getDue());
        h.txtStatus.setText("Status: " + o.getStatus());

        // Products Dynamic Add
        h.layoutProducts.removeAllViews();

        // Rows are recycled, so the product container was just cleared before refilling; this same
        // array is also used later by the reorder listener.
        JSONArray products = o.getProducts();

        // Each entry becomes a TextView such as "Shirt (x2) - ₹499"; an entry missing any of the
        // three keys is skipped and the rest still show.
        for (int i = 0; i < products.length(); i++) {

            try {
                JSONObject p = products.getJSONObject(i);

                String name = p.getString("product_name");
                String qty = p.getString("qty");
                String price = p.getString("price");
                TextView tv = new TextView(context);
                tv.setText(name + " (x" + qty + ") - ₹" + price);
                tv.setTextSize(13);
                tv.setPadding(0, 4, 0, 4);

                h.layoutProducts.addView(tv);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each product becomes its own request, so an order with three products sends three
        // requests and shows three toasts; an entry missing a key is skipped.
        h.txtAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < products.length(); i++) {
                    try {
                        JSONObject p = products.getJSONObject(i);

                        String product_id = p.getString("product_id");
                        String qty = p.getString("qty");
                        String price = p.getString("price");

                        addToCartAPI(product_id, Integer.parseInt(qty), price);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Status Color
        if (o.getStatus().equalsIgnoreCase("Paid")) {
            // Only a status equal to Paid, ignoring case, gets the green background; every other
            // status gets orange.
            h.txtStatus.setBackgroundColor(Color.parseColor("#C8E6C9"));
        } else {
            h.txtStatus.setBackgroundColor(Color.parseColor("#FFE0B2"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtOrderId, txtDate, txtTotal, txtPaid, txtDue, txtStatus, txtAddCart;
        LinearLayout layoutProducts;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtOrderId = itemView.findViewById(R.id.txtOrderId);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTotal = itemView.findViewById(R.id.txtTotal);
            txtPaid = itemView.findViewById(R.id.txtPaid);
            txtDue = itemView.findViewById(R.id.txtDue);
            txtStatus = itemView.findViewById(R.id.txtStatus);

            txtAddCart = itemView.findViewById(R.id.txtAddCart);

            layoutProducts = itemView.findViewById(R.id.layoutProducts);
        }
    }

    /**
     * Posts user_id, product_id, quantity and price; the user id comes from USER_DATA and is an
     * empty string when missing.
     */
    private void addToCartAPI(String product_id, int qty, String price) {
        SharedPreferences sp = context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        listener.onStart();
        String url = "https://admin.shop.example/api/addtocart";
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {

            // onEnd runs before parsing, so it is called even when the body is not JSON.
            listener.onEnd();

            try {
                JSONObject obj = new JSONObject(response);
                // Status 1 shows Added To Cart; any other status shows the server's message.
                Toast.makeText(context, obj.getInt("status") == 1 ? "Added To Cart" : obj.getString("message"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {

            listener.onEnd();

            Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();

        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();

                map.put("user_id", sp.getString("user_id", ""));

                map.put("product_id", product_id);
                map.put("quantity", String.valueOf(qty));
                map.put("price", price);

                return map;
            }
        };
        RequestQueue queue = AppQueue.get(context);
        queue.add(request);
    }

}
