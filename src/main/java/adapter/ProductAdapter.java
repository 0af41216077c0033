/*
 * Shows a searchable product grid where each card has a title, a struck-through original price
 * next to a colored discounted price, an image, an optional offer badge, and either an Add button
 * or a quantity stepper. Every quantity change from Add, plus, minus or the typed quantity dialog
 * updates the model and the view at once. It then posts the new total to the add-to-cart endpoint
 * along with the discount price. Each request calls the listener's onStart before sending and
 * onEnd on reply or error, and the reply is shown in a Success or Error dialog. filter rebuilds
 * the shown list from a copy of all products taken at construction.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.example.stylish.AppQueue;
import com.example.stylish.ProductdetailsActivity;
import com.example.stylish.R;

import interf.CartListener;
import interf.OnApiCallListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import modal.ProductModel;

import org.json.JSONObject;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    Context context;
    ArrayList<ProductModel> list;
    /**
     * Copy of the caller's list made in the constructor; filter searches only this copy, so
     * products added to list afterwards are not found by a search.
     */
    ArrayList<ProductModel> fullList;
    OnApiCallListener listener;
    CartListener cartListener;

    public ProductAdapter(Context context, ArrayList<ProductModel> list, OnApiCallListener listener, CartListener cartListener) {
        this.context = context;
        this.list = list;
        this.fullList = new ArrayList<>(list);
        this.listener = listener;
        this.cartListener = cartListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ProductModel model = list.get(position);
        holder.title.setText(model.getTitle());
        // Both price strings are parsed as doubles, so "499" is shown as 499.0; a non-numeric
        // value throws NumberFormatException.
        double originalPrice = Double.parseDouble(model.getPrice());
        double discountPrice = Double.parseDouble(model.getDiscount());

        // Example: price 499 and discount 399 give "₹499.0   ₹399.0"; the strike covers the first
        // 6 characters, and the green span starts at index 9 and runs to the end.
        String text = "₹" + originalPrice + "   ₹" + discountPrice;

        SpannableString spannable = new SpannableString(text);

// strike original price
        spannable.setSpan(
                new StrikethroughSpan(),
                0,
                ("₹" + originalPrice).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

// color discounted price
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#4CAF50")),
                ("₹" + originalPrice + "   ").length(),
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        holder.price.setText(spannable);
        Glide.with(context).load("https://admin.shop.example/uploads/products/" + model.getImage()).into(holder.image);
        // Rows are recycled, so both visibility states are set explicitly: a positive quantity
        // shows the stepper, and zero shows the Add button.
        if (model.getQty() > 0) {
            holder.layoutQty.setVisibility(View.VISIBLE);
            holder.btnAdd.setVisibility(View.GONE);
            holder.qty.setText(String.valueOf(model.getQty()));
        } else {
            holder.layoutQty.setVisibility(View.GONE);
            holder.btnAdd.setVisibility(View.VISIBLE);
        }

        // ADD BUTTON CLICK
        holder.btnAdd.setOnClickListener(v -> {
            // Add always starts at quantity 1 and sends it straight away.
            model.setQty(1);
            holder.qty.setText("1");
            holder.btnAdd.setVisibility(View.GONE);
            holder.layoutQty.setVisibility(View.VISIBLE);
            addToCartAPI(model.getId(), model.getQty(), model.getDiscount());
        });

        // PLUS
        holder.plus.setOnClickListener(v -> {
            // No upper limit is applied; each tap sends the new total.
            int newQty = model.getQty() + 1;
            model.setQty(newQty);
            holder.qty.setText(String.valueOf(newQty));
            addToCartAPI(model.getId(), model.getQty(), model.getDiscount());
        });

        // MINUS
        holder.minus.setOnClickListener(v -> {
            int qty = model.getQty();

            // At quantity 1, minus returns the card to the Add state and sends quantity 0 instead
            // of going below 1.
            if (qty > 1) {
                qty--;
                model.setQty(qty);
                holder.qty.setText(String.valueOf(qty));
                addToCartAPI(model.getId(), model.getQty(), model.getDiscount());
            } else {
                model.setQty(0);
                holder.layoutQty.setVisibility(View.GONE);
                holder.btnAdd.setVisibility(View.VISIBLE);
                addToCartAPI(model.getId(), 0, model.getDiscount());
            }
        });

        // QTY
        holder.qty.setOnClickListener(v -> showQtyDialog(holder, model));

        // Opens the detail screen with the product id and the original price passed as mrp.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProductdetailsActivity.class);
            intent.putExtra("product_id", model.getId());
            intent.putExtra("mrp", model.getPrice());
            context.startActivity(intent);
        });
        // SHOW OFFER FOR TYPE 1 AND 2
        if (model.getScheme_type().equals("1")) {
            // Scheme type 1 shows the value as "FLAT … OFF", type 2 shows the value as is, and any
            // other type hides the badge; getScheme_type must not be null.
            holder.layoutOffer.setVisibility(View.VISIBLE);
            holder.txtOffer.setText("FLAT " + model.getScheme_value() + " OFF");
        } else if (model.getScheme_type().equals("2")) {
            holder.layoutOffer.setVisibility(View.VISIBLE);
            holder.txtOffer.setText(model.getScheme_value());
        } else {
            holder.layoutOffer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, price, qty, plus, minus, btnAdd, txtOffer;
        ImageView image;
        View layoutQty;
        View layoutOffer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.txtSize);
            qty = itemView.findViewById(R.id.txtQty);
            image = itemView.findViewById(R.id.productImage);
            plus = itemView.findViewById(R.id.btnPlus);
            minus = itemView.findViewById(R.id.btnMinus);
            btnAdd = itemView.findViewById(R.id.btnAdd);
            layoutQty = itemView.findViewById(R.id.layoutQty);
            txtOffer = itemView.findViewById(R.id.txtOffer);
            layoutOffer = itemView.findViewById(R.id.layoutOffer);
        }
    }

    // QTY DIALOG
    private void showQtyDialog(ViewHolder holder, ProductModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Enter Quantity");

        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("Enter Qty");
        // Prefills 1 when the product is not in the cart yet, otherwise the current quantity.
        input.setText(String.valueOf(model.getQty() == 0 ? 1 : model.getQty()));

        builder.setView(input);

        builder.setPositiveButton("Submit", (dialog, which) -> {
            String qtyStr = input.getText().toString().trim();
            // Empty or unparsable input shows a toast and returns without changes; the dialog
            // still closes, because its positive button dismisses it.
            if (qtyStr.isEmpty()) {
                Toast.makeText(context, "Enter Quantity", Toast.LENGTH_SHORT).show();
                return;
            }
            int qty;
            try {
                qty = Integer.parseInt(qtyStr);
            } catch (NumberFormatException e) {
                Toast.makeText(context, "Enter Quantity", Toast.LENGTH_SHORT).show();
                return;
            }
            // Zero is raised to 1, so the dialog never takes a product out of the cart; only minus
            // does that.
            if (qty < 1) qty = 1;

            model.setQty(qty);

            holder.qty.setText(String.valueOf(qty));
            holder.btnAdd.setVisibility(View.GONE);
            holder.layoutQty.setVisibility(View.VISIBLE);

            addToCartAPI(model.getId(), qty, model.getDiscount());
        });

        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    // API CALL
    private void addToCartAPI(String product_id, int qty, String price) {
        // Sends user_id, product_id, the new total quantity and price; every caller passes
        // getDiscount, so the price sent is the discounted one.
        SharedPreferences sp = context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        listener.onStart();
        String url = "https://admin.shop.example/api/addtocart";

        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            // onEnd is called before parsing, so the loading state ends even when the body cannot
            // be read.
            listener.onEnd();

            try {
                JSONObject obj = new JSONObject(response);
                int status = obj.getInt("status");
                String msg = obj.getString("message");

                // Status 1 titles the dialog Success and anything else Error; the server's message
                // is shown either way.
                new AlertDialog.Builder(context)
                        .setTitle(status == 1 ? "Success" : "Error")
                        .setMessage(msg)
                        .setPositiveButton("OK", null)
                        .show();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Response Error", Toast.LENGTH_SHORT).show();
            }

        }, error -> {
            listener.onEnd();
            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * A null or blank query restores every product; otherwise titles are matched
     * case-insensitively, so "tee" matches "Cotton Tee".
     */
    public void filter(String text) {
        list.clear();
        if (text == null || text.trim().isEmpty()) {
            list.addAll(fullList);
        } else {
            // The query is not trimmed, so " tee" with a leading space matches only titles that
            // contain " tee".
            text = text.toLowerCase();
            for (ProductModel item : fullList) {
                if (item.getTitle().toLowerCase().contains(text)) {
                    list.add(item);
                }
            }
        }
        // Quantities set on the models survive filtering, because the same model objects are added
        // back to the list.
        notifyDataSetChanged();
    }
}
