/*
 * Binds a list of images to grid cells. Each cell loads its image from the model's path with Glide
 * and shows the selection overlay when the model's flag is set. The list is held by reference, so
 * the owner changes flags and then calls a notify method to redraw. Taps on a cell's image are
 * passed, as the holder's adapter position, to one optional listener.
 */
package pic.jointer.picture.collage.screen.pick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.model.ImageModel;

public class ListImageRVAdapter extends RecyclerView.Adapter<ListImageRVAdapter.ViewHolder> {
    private List<ImageModel> list;
    private Context mContext;
    private OnItemClickListener itemClickListener;

    /**
     * The list is stored, not copied, so the caller's later changes appear after a notify call.
     */
    public ListImageRVAdapter(Context context, List<ImageModel> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        ImageModel model = list.get(position);
        Glide.with(mContext).load(model.getPath())
                    .into(holder.imvItemImage);
        // Both branches set visibility because holders are recycled; without the else, a reused
        // cell would keep the previous item's overlay.
        if (model.isSelected()) {
            holder.vItemSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the overlay's space in the layout, unlike GONE.
            holder.vItemSelected.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imvItemImage) ImageView imvItemImage;
        @BindView(R.id.vItemSelected) View vItemSelected;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the image view takes clicks, not the whole cell.
            imvItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getAdapterPosition can return -1 while layout is pending, so the
                        // listener must check the range itself.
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
