/*
 * Shows each ColorModel as a swatch whose background is parsed from its hex string. The selected
 * swatch gets zero top and bottom margin and all others get the dp10 margin, so selection shows
 * through spacing alone. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged. Taps on a swatch's image report the holder's adapter position to the item
 * click listener.
 */
package pic.jointer.picture.collage.screen.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.model.ColorModel;

public class ListColorRVAdapter extends RecyclerView.Adapter<ListColorRVAdapter.ViewHolder> {

    private List<ColorModel> list;
    private Context mContext;
    private OnItemClickListener itemClickListener;
    private int margin;

    public ListColorRVAdapter(Context context, List<ColorModel> list) {
        this.list = list;
        this.mContext = context;
        // Read once in pixels; it is the vertical margin for every unselected swatch.
        margin = mContext.getResources().getDimensionPixelSize(R.dimen.dp10);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ColorModel model = list.get(position);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so every hex
        // must be valid.
        holder.imvItemImage.setBackgroundColor(Color.parseColor(model.getHex()));

        // The cast relies on the item being inflated with this RecyclerView as parent, which gives
        // it RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Both branches set both margins because holders are recycled; skipping one would keep the
        // previous item's margins.
        if (model.isSelected()) {
            params.bottomMargin = 0;
            params.topMargin = 0;
        } else params.topMargin = params.bottomMargin = margin;
        holder.itemView.setLayoutParams(params);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imvItemImage)
        ImageView imvItemImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imvItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the live adapter position at the moment of the tap rather than
                        // the position used at bind time.
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
