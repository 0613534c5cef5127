/*
 * Manages a horizontal strip of background color swatches. The constructor binds the views and
 * turns the fixed hex array into ColorModel entries keyed by their index. It then hands that same
 * list object to ListColorRVAdapter, so flags changed here show up on the next rebind. Tapping a
 * swatch marks only that entry as selected, refreshes the adapter, and passes the entry's hex
 * string to the registered ChangeColorListener. The Done button calls displayWindow(false).
 */
package pic.jointer.picture.collage.screen.main;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.common.BaseController;
import pic.jointer.picture.collage.model.ColorModel;

class BackgroundColorController extends BaseController {
    /**
     * Each entry must be a string Color.parseColor accepts, because the adapter parses it on bind;
     * an entry's array index becomes its key.
     */
    private String[] colors = new String[]{"#000000", "#1C1C1C", "#696969", "#BEBEBE",
            "#D3D3D3", "#F5F5F5", "#FFFFFF", "#CD0000", "#EE0000", "#fe0000",
            "#fe3200", "#fe6400", "#fd9800", "#fecb00", "#fde500", "#fefe00", "#fffe32",
            "#fefd65", "#fdfe98", "#fefecc", "#fefee6", "#008637", "#329f2a",
            "#64b71f", "#7ec11a", "#98ce16", "#cce609", "#e5f202", "#191970",
            "#27408B", "#0000CD", "#0000FF", "#436EEE", "#4876FF", "#1E90FF",
            "#63B8FF", "#98d7e6", "#caebf2", "#009fc6", "#32b2cf", "#66c4dd",
            "#98d7e8", "#ef007f", "#f33599", "#f567b1", "#f799cb", "#fbcbe3",
            "#fce4f1", "#f815db", "#e938d2", "#ef66dd", "#c840b6", "#ff43e7",
            "#3f0b44", "#310a35", "#af24bc", "#c328d1", "#d734e6", "#e63bf5"};
    @BindView(R.id.rvColors)
    protected RecyclerView rvColors;

    private ListColorRVAdapter mAdapter;
    private List<ColorModel> listColors = new ArrayList<>();

    private ChangeColorListener listener;

    BackgroundColorController(final Activity mActivity, View mContentView) {
        // Binding comes first, because rvColors is used below and stays null until bind sets it.
        unbinder = ButterKnife.bind(this, mContentView);

        this.mActivity = mActivity;
        this.mContentView = mContentView;

        // The list is filled before the adapter is built around it, so the first layout already
        // shows every swatch.
        loadListColors();

        rvColors.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new ListColorRVAdapter(mActivity, listColors);
        mAdapter.setItemClickListener(itemClick);
        rvColors.setAdapter(mAdapter);
    }

    @OnClick(R.id.btnDone)
    void onClick() {
        displayWindow(false);
    }

    private void loadListColors() {
        listColors.clear();
        for (int i = 0; i < colors.length; i++) {
            ColorModel color = new ColorModel();
            // Keys equal array indexes, so they are unique; for example, "#696969" gets key 2.
            color.setKey(i);
            color.setHex(colors[i]);
            listColors.add(color);
        }
    }

    void setListener(ChangeColorListener listener) {
        this.listener = listener;
    }

    /**
     * Tapping position 2 compares each entry's key with 2: "#696969" becomes selected and every
     * other entry is cleared. A full refresh is needed because the previously selected item
     * changes too.
     */
    private ListColorRVAdapter.OnItemClickListener itemClick = new ListColorRVAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            for (ColorModel color : listColors) {
                if (color.getKey() == listColors.get(position).getKey()) {
                    color.setSelected(true);
                } else color.setSelected(false);
            }
            mAdapter.notifyDataSetChanged();
            // The listener is optional; without one, a tap only updates the strip's selection.
            if (listener != null) {
                listener.onNewColor(listColors.get(position).getHex());
            }
        }
    };

    interface ChangeColorListener {
        void onNewColor(String hex);
    }
}
