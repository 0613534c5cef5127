/*
 * Shows layout thumbnails in a horizontal row, each with a right margin, a selection overlay and a
 * lock overlay. Purchase flags read from BillDataManager gate the lock and the taps. Without
 * isBuyItem or isBuyAll, positions 17 and up are locked, and a tap opens the upgrade dialog rather
 * than the listener. When the dialog reports success or finish, updateUI redraws the whole row so
 * the locks follow the new flags. The bind step and the click step read the flags independently
 * each time.
 */
package pic.jointer.picture.collage.screen.pick;

import android.app.Activity;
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
import pic.jointer.picture.collage.manager.BillDataManager;
import pic.jointer.picture.collage.model.ImageModel;
import pic.jointer.picture.collage.model.LayoutModel;

public class ListLayoutHorizontalRVAdapter extends RecyclerView.Adapter<ListLayoutHorizontalRVAdapter.ViewHolder> {
    private List<LayoutModel> list;
    private Context mContext;
    private OnItemClickListener itemClickListener;
    private List<ImageModel> mListImages;

    /**
     * The lists are kept by reference, not copied.
     */
    public ListLayoutHorizontalRVAdapter(Context context, List<LayoutModel> layouts, List<ImageModel> listImages) {
        this.list = layouts;
        this.mContext = context;
        this.mListImages = listImages;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Each cell gets a right margin of the dp10 dimension, spacing the items along the row;
        // setLayoutParams applies it.
        params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp10);
        holder.itemView.setLayoutParams(params);
        LayoutModel model = list.get(position);
        Glide.with(mContext).load(model.getThumb())
                .into(holder.imvItemImage);
        // Both branches run because holders are recycled and would keep the old overlay otherwise.
        if (model.isSelected()) {
            holder.vItemSelected.setVisibility(View.VISIBLE);
        } else {
            holder.vItemSelected.setVisibility(View.INVISIBLE);
        }
        // Flags are read on each bind, so a full redraw after a purchase clears all locks. With no
        // purchase, position 16 is unlocked and 17 is locked.
        if(BillDataManager.getInstance(mContext).isBuyItem || BillDataManager.getInstance(mContext).isBuyAll  ) {
            holder.blockView.setVisibility(View.GONE);
        } else {
            if (position >= 17) {
                holder.blockView.setVisibility(View.VISIBLE);
            } else {
                holder.blockView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_list_horizontal, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imvItemImage) ImageView imvItemImage;
        @BindView(R.id.vItemSelected) View vItemSelected;
        @BindView(R.id.isBlock) View blockView;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole cell is clickable, not only the image.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // This position drives the lock test; the listener receives a fresh
                        // getAdapterPosition value.
                        int position = getAdapterPosition();
                        if(BillDataManager.getInstance(v.getContext()).isBuyItem || BillDataManager.getInstance(v.getContext()).isBuyAll) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(getAdapterPosition());
                            }
                        } else {
                            // Matches the bind rule, so a locked cell opens the dialog instead of
                            // being selected.
                            if (position >= 17) {
                                BillDataManager.getInstance(v.getContext()).showDialogUpgrade(v.getContext(), new BillDataManager.RequestSkuListenner() {
                                    @Override
                                    public void onSuccess() {
                                        // Both success and finish trigger a full redraw so the
                                        // lock overlays track the flags.
                                        updateUI(v.getContext());
                                    }

                                    @Override
                                    public void onFinish() {
                                        updateUI(v.getContext());
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });

                            } else {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(getAdapterPosition());
                                }
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // Only this exception type is caught and printed; other exceptions
                        // propagate.
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Posts a full redraw to the UI thread. A null context does nothing, and a non-null one must
     * be an Activity for the cast.
     */
    private void updateUI(Context context) {
        if(context != null) {
            Activity activityClick = (Activity) context;
            // No redraw is posted once the activity is finishing or destroyed.
            if (!activityClick.isFinishing() && !activityClick.isDestroyed()) {
                activityClick.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
