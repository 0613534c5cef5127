/*
 * Shows layout thumbnails in a grid with a selection overlay and a lock overlay, and gates taps on
 * the purchase flags read from BillDataManager. If neither isBuyItem nor isBuyAll is set, items at
 * position 17 and above show the lock, and a tap opens the upgrade dialog instead of reaching the
 * listener. Lower positions pass taps straight to the listener. When the dialog reports success or
 * finish, updateUI redraws all cells so the lock overlays follow the new flags. Binding and click
 * handling each read the flags fresh.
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
import pic.jointer.picture.collage.model.LayoutModel;

public class ListLayoutGridRVAdapter extends RecyclerView.Adapter<ListLayoutGridRVAdapter.ViewHolder> {
    private List<LayoutModel> list;
    private Context mContext;
    private OnItemClickListener itemClickListener;

    public ListLayoutGridRVAdapter(Context context, List<LayoutModel> layouts) {
        this.list = layouts;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Reapplies the item's existing layout params unchanged; no margin is set here, unlike the
        // horizontal adapter.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        viewHolder.itemView.setLayoutParams(params);
        LayoutModel model = list.get(position);
        Glide.with(mContext).load(model.getThumb())
                .into(viewHolder.imvItemImage);
        // Both branches set visibility because recycled holders keep the previous item's overlay
        // state.
        if (model.isSelected()) {
            viewHolder.vItemSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vItemSelected.setVisibility(View.INVISIBLE);
        }
        // Purchase flags are read on each bind, so notifyDataSetChanged after a purchase removes
        // every lock. Without a purchase, position 16 binds unlocked and 17 binds locked.
        if(BillDataManager.getInstance(mContext).isBuyItem || BillDataManager.getInstance(mContext).isBuyAll ) {
            viewHolder.blockView.setVisibility(View.GONE);
        } else {
            if (position >= 17) {
                viewHolder.blockView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.blockView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_grid, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imvItemImage) ImageView imvItemImage;
        @BindView(R.id.vItemSelected) View vItemSelected;
        @BindView(R.id.isBlock) View blockView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole cell takes clicks, not just the image.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The lock test uses this position, while the listener gets a second
                        // getAdapterPosition call.
                        int position = getAdapterPosition();
                        if(BillDataManager.getInstance(view.getContext()).isBuyItem || BillDataManager.getInstance(view.getContext()).isBuyAll ) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(getAdapterPosition());
                            }
                        } else {
                            // Mirrors the bind rule, so a cell drawn with the lock opens the
                            // dialog instead of being selected.
                            if (position >= 17) {
                                BillDataManager.getInstance(view.getContext()).showDialogUpgrade(view.getContext(), new BillDataManager.RequestSkuListenner() {
                                    @Override
                                    public void onSuccess() {
                                        // Success and finish both redraw so the lock overlays
                                        // match the flags after the dialog.
                                        updateUI(view.getContext());
                                    }

                                    @Override
                                    public void onFinish() {
                                        updateUI(view.getContext());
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
                        // Only ArrayIndexOutOfBoundsException is caught and printed; any other
                        // exception from the listener or the dialog propagates.
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Redraws all cells on the UI thread. The context must be an Activity for the cast, and a null
     * context does nothing.
     */
    private void updateUI(Context context) {
        if(context != null) {
            Activity activityClick = (Activity) context;
            // Skips the redraw when the activity is finishing or destroyed, so nothing is posted
            // to a closing screen.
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
