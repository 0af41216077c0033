/*
 * Lists the user's cart items with title, price with total quantity, the item quantity and an
 * offer line, and lets the user raise or lower a quantity or delete an item. Plus and minus change
 * the model's quantity and the on-screen count at once, then post the new quantity to the
 * update-cart endpoint and show the server's message in a dialog. Delete asks for confirmation,
 * posts the cart id, and removes the row from list only once the server answers with status 1.
 * Both requests read the user id from the USER_DATA preferences and go through the shared queue
 * returned by AppQueue.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.example.stylish.AppQueue;
import com.example.stylish.R;

import interf.CartListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modal.Cartmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class Cartadapter extends RecyclerView.Adapter<Cartadapter.ViewHolder> {
    Context context;
    /**
     * Held by reference, so rows removed after a delete also disappear from the caller's list and
     * from what getCartList returns.
     */
    ArrayList<Cartmodel> list;
    CartListener cartListener;

    public Cartadapter(Context context, ArrayList<Cartmodel> list, CartListener cartListener) {
        this.context = context;
        this.list = list;
        this.cartListener = cartListener;
    }

    /**
     * Returns the live list, not a copy, so callers see quantity changes made by the plus and
     * minus buttons.
     */
    public List<Cartmodel> getCartList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.iem_catlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Cartmodel model = list.get(position);
        holder.title.setText(model.getTitle());
        // The price line shows getFinal_qty while the quantity box shows getQty; these are
        // separate model fields, and only getQty is changed by the buttons here.
        holder.price.setText("₹" + model.getPrice() + " Total Qty: " + model.getFinal_qty());
        holder.qty.setText(String.valueOf(model.getQty()));
        holder.txtPrice.setText(model.getOriginal_price());
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed until the user confirms with Yes and the server then confirms
                // the delete.
                new AlertDialog.Builder(context).setTitle("Delete").setMessage("Are you sure?").setPositiveButton("Yes", (d, w) -> {
                    deleteCart(model.getId(), position);
                }).setNegativeButton("No", null).show();

            }
        });
        // The model's image file name is appended to the product upload path and loaded into the
        // row by Glide.
        Glide.with(context).load("https://admin.shop.example/uploads/products/" + model.getImage()).into(holder.image);
        // The count is raised locally and shown before the server answers, then the new total is
        // sent; this code applies no upper limit.
        holder.plus.setOnClickListener(v -> {
            int q = model.getQty();
            q++;
            model.setQty(q);
            holder.qty.setText(String.valueOf(q));
            updateCartAPI(model.getProduct_id(), model.getQty());

        });
        // Quantity never drops below 1 here; at 1 the tap does nothing, so taking an item out goes
        // only through the delete button.
        holder.minus.setOnClickListener(v -> {
            int q = model.getQty();
            if (q > 1) {
                q--;
                model.setQty(q);
                holder.qty.setText(String.valueOf(q));
                updateCartAPI(model.getProduct_id(), model.getQty());
            }
        });
        String offer = model.getOffer_text();
        if (offer.equals("")) {

        }
        // The offer text is shown as given, so an empty offer leaves the view blank.
        holder.txtOffer.setText(offer);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, price, qty, txtPrice, txtOffer;
        ImageView image, btnDelete;
        Button minus, plus;
        Button addCart;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            qty = itemView.findViewById(R.id.txtQty);
            image = itemView.findViewById(R.id.productImage);
            plus = itemView.findViewById(R.id.btnPlus);
            minus = itemView.findViewById(R.id.btnMinus);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            txtOffer = itemView.findViewById(R.id.txtOffer);
        }
    }

    /**
     * Posts user_id, product_id and the new quantity; the quantity is captured when the request is
     * built, so quick taps send one request per tap, each with its own value.
     */
    private void updateCartAPI(String product_id, int qty) {
        SharedPreferences sp = context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        String url = "https://admin.shop.example/api/updatecart";
        // On success the message field is shown in a dialog; a body that is not JSON or lacks
        // message shows a Response Error toast instead.
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                String msg = obj.getString("message");
                new android.app.AlertDialog.Builder(context).setMessage(msg).setPositiveButton("OK", null).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Response Error", Toast.LENGTH_SHORT).show();
            }


        }, error -> Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show()) {
            // Volley calls getParams when it builds the request body, so the user id is read from
            // preferences at that point; a missing id sends an empty string.
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", sp.getString("user_id", ""));
                map.put("product_id", product_id);
                map.put("quantity", String.valueOf(qty));
                return map;


            }
        };
        RequestQueue queue = AppQueue.get(context);
        queue.add(request);
    }

    /**
     * Deletes one cart row on the server and, when status is 1, removes the item at pos from list.
     */
    private void deleteCart(String cartId, int pos) {

        SharedPreferences sp = context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        String url = "https://admin.shop.example/api/delete_cart_item";

        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                int sts = obj.getInt("status");
                // Any other status leaves the list unchanged and shows no message.
                if (sts == 1) {
                    Toast.makeText(context.getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                    // After removing at pos, both a removal and a range change from pos are
                    // notified, so the rows below shift up and rebind with their new positions.
                    list.remove(pos);
                    notifyItemRemoved(pos);
                    notifyItemRangeChanged(pos, list.size());

                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();

            }

        }, error -> Toast.makeText(context.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show()) {
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("cart_id", cartId);
                param.put("user_id", sp.getString("user_id", ""));
                return param;
            }
        };

        RequestQueue queue = AppQueue.get(context);
        queue.add(request);
    }

}
