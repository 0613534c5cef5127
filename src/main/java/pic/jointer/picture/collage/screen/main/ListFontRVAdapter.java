/*
 * Lists FontModel entries as fixed-size cells, each showing sample text in the font loaded from
 * that entry's asset path. A chosen marker is visible only on entries flagged as chosen. Fonts
 * come through the static Typefaces cache, which every adapter instance shares, so a path that
 * loads successfully is read from assets only once. Taps on a cell's root report the adapter
 * position, and getTypeFace gives the caller the font at that position from the same cache.
 */
package pic.jointer.picture.collage.screen.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Hashtable;
import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.model.FontModel;

public class ListFontRVAdapter extends RecyclerView.Adapter<ListFontRVAdapter.MediaViewHolder> {

    private List<FontModel> list;

    private Context mContext;

    private OnItemClickListener itemClickListener;

    private int height;
    private int width;

    public ListFontRVAdapter(Context context, List<FontModel> list, int height) {
        this.list = list;
        this.mContext = context;

        // Cell height is the given height plus twice dp3 in pixels, with dp3 truncated to int; for
        // example, 100 plus 2 × 9 gives 118.
        this.height = height + ((int) mContext.getResources().getDimension(R.dimen.dp3)) * 2;
        // Width is 1.5 times the padded height, truncated; for example, a height of 118 gives 177.
        this.width = (int) (this.height * 1.5);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @TargetApi(17)
    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        FontModel item = list.get(position);

        // Fresh TableRow params with a centre gravity are set on every bind, so each cell takes
        // the size computed in the constructor.
        TableRow.LayoutParams params = new TableRow.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        holder.itemView.setLayoutParams(params);

        // Both branches set visibility because holders are recycled. INVISIBLE keeps the marker's
        // space, so the cell layout does not shift.
        if (item.isChosen()) {
            holder.viewChosen.setVisibility(View.VISIBLE);
            holder.imgvChosen.setVisibility(View.VISIBLE);
        } else {
            holder.viewChosen.setVisibility(View.INVISIBLE);
            holder.imgvChosen.setVisibility(View.INVISIBLE);
        }

        // Typefaces.get returns null when the asset cannot be loaded.
        holder.tvFont.setTypeface(Typefaces.get(mContext, item.getPath()));
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new MediaViewHolder(view);
    }


    public class MediaViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlItemRoot;

        private TextView tvFont;

        private ImageView imgvChosen;
        private View viewChosen;

        public MediaViewHolder(View view) {
            super(view);

            rlItemRoot = view.findViewById(R.id.rlItemRoot);

            tvFont = view.findViewById(R.id.tvFont);

            imgvChosen = view.findViewById(R.id.imgvChosen);

            viewChosen = view.findViewById(R.id.viewChosen);

            rlItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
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

    public Typeface getTypeFace(int position) {
        String fontPath = list.get(position).getPath();
        return Typefaces.get(mContext, fontPath);
    }

    public static class Typefaces {
        private static final String TAG = "Typefaces";

        /**
         * Maps asset path to a loaded Typeface; it is static, so it lives across adapter
         * instances.
         */
        private static final Hashtable<String, Typeface> cache = new Hashtable<>();

        public static Typeface get(Context c, String assetPath) {
            // Locking on the cache makes the check and the insert one step, so two threads cannot
            // both load the same path.
            synchronized (cache) {
                if (!cache.containsKey(assetPath)) {
                    try {
                        Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
                        cache.put(assetPath, t);
                    } catch (Exception e) {
                        // A failed load is not cached, so the next call for the same path tries
                        // again and returns null again if it still fails.
                        return null;
                    }
                }
                return cache.get(assetPath);
            }
        }
    }
}
