/*
 * Shows banner images in a RecyclerView (a ViewPager2 on the home screen uses it as its adapter).
 * Each BannerModel supplies only an image file name, and binding turns that name into a full
 * address that Glide loads. The adapter renders whatever the list holds at the time.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.stylish.R;

import java.util.ArrayList;

import modal.BannerModel;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference, so changes the caller makes to this list are what the adapter shows after
     * a notify call.
     */
    ArrayList<BannerModel> list;

    public BannerAdapter(Context context, ArrayList<BannerModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The model's image value is appended to a fixed banner-uploads base address. Glide loads
        // it asynchronously into this holder's ImageView, replacing whatever image the recycled
        // view showed before.
        Glide.with(context).load("https://admin.storefront.example/uploads/banners/" + list.get(position).getImage()).into(holder.bannerImage);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.bannerImage);
        }
    }
}
