/*
 * Shows brand categories as cards in a RecyclerView, each with its name, its capitalized first
 * letter and a background chosen by row position. Tapping a card opens the products screen with
 * that category's id. The adapter keeps two lists: list is what is displayed and is the caller's
 * own list, while fullList is a private copy of every entry. filter rebuilds list from fullList,
 * and updateList replaces both, so filtering and updating change the caller's list in place.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stylish.ProductsActivity;
import com.example.stylish.R;

import java.util.ArrayList;

import modal.CategoryModel;

public class Brandsadapter extends RecyclerView.Adapter<Brandsadapter.ViewHolder> {

    Context context;
    ArrayList<CategoryModel> list;
    /**
     * Snapshot of every category taken at construction; filter always searches this, so items
     * hidden by an earlier query can come back.
     */
    ArrayList<CategoryModel> fullList;

    public Brandsadapter(Context context, ArrayList<CategoryModel> list) {
        this.context = context;
        this.list = list;
        // A copy is needed because filter clears list first; if fullList were the same object,
        // that clear would also wipe the source it rebuilds from.
        fullList = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_brands, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtName.setText(list.get(position).getName());
        String brandName = list.get(position).getName();

        // Only a non-empty name sets the letter badge; for a null or empty name the badge keeps
        // whatever text the layout or a recycled row already held.
        if (brandName != null && !brandName.isEmpty()) {
            String firstLetter = brandName.substring(0, 1).toUpperCase();
            holder.txtLetter.setText(firstLetter);
        }

        // Set gradient background based on position
        switch (position) {
            // Colors vary only over the first four rows: positions 0 to 3 get green, orange, red
            // and purple, and position 4 onward all get green again.
            case 0:
                holder.mainLayout.setBackgroundResource(R.drawable.card_green);
                break;
            case 1:
                holder.mainLayout.setBackgroundResource(R.drawable.card_orange);
                break;
            case 2:
                holder.mainLayout.setBackgroundResource(R.drawable.card_red);
                break;
            case 3:
                holder.mainLayout.setBackgroundResource(R.drawable.card_purple);
                break;
            default:
                // Default gradient for other items
                holder.mainLayout.setBackgroundResource(R.drawable.card_green);
                break;
        }

        // A tap starts ProductsActivity with the category id under the extra key "id".
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProductsActivity.class);
            intent.putExtra("id", list.get(position).getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtLetter;
        ImageView img;
        LinearLayout mainLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtCategory);
            txtLetter = itemView.findViewById(R.id.txtLetter);
            mainLayout = itemView.findViewById(R.id.mainLayout);
        }
    }

    public void filter(String text) {
        list.clear();

        // An empty query restores every item; otherwise matching is a case-insensitive substring
        // test, so "NIK" matches "nike air". text must not be null.
        if (text.isEmpty()) {
            list.addAll(fullList);
        } else {
            text = text.toLowerCase();

            for (CategoryModel item : fullList) {
                if (item.getName().toLowerCase().contains(text)) {
                    list.add(item);
                }
            }
        }
        // The whole list may have changed, so a full refresh is used rather than per-item
        // notifications.
        notifyDataSetChanged();
    }
    /**
     * Replaces both the master copy and the visible list with newList, which also drops any active
     * filter.
     */
    public void updateList(ArrayList<CategoryModel> newList) {
        fullList.clear();
        fullList.addAll(newList);
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }
}
