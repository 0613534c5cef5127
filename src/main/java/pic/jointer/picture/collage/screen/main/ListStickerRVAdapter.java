/*
 * Binds LayoutModel thumbnails into item_image rows and reports taps by position. Each ViewHolder
 * sets its click listener once, when it is created. The adapter's listener is looked up at tap
 * time, so it can be set or replaced after the list is shown. The adapter keeps the caller's list
 * and reads it on every bind.
 */
package pic.jointer.picture.collage.screen.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.model.LayoutModel;

/**
 * Shows sticker thumbnails; a tap reports the item's position.
 */
public class ListStickerRVAdapter extends RecyclerView.Adapter<ListStickerRVAdapter.ViewHolder> {
    private List<LayoutModel> list;
    private Context mContext;
    private OnItemClickListener itemClickListener;

    public ListStickerRVAdapter(Context context, List<LayoutModel> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide loads the thumbnail string asynchronously; calling into on a reused view replaces
        // its earlier request, so a recycled row does not show a stale image.
        Glide.with(mContext).load(list.get(position).getThumb())
                .into(holder.imvItemImage);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvItemImage;

        ViewHolder(View view) {
            super(view);
            imvItemImage = view.findViewById(R.id.imvItemImage);
            // Set in the constructor rather than on bind, so recycled rows don't build a new
            // listener each time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getAdapterPosition gives the position at tap time, which follows any
                        // moves made after binding.
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
