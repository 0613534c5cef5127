/*
 * Runs a panel that lists 40 bundled sticker images in a horizontal RecyclerView. Tapping an item
 * reports that sticker's key to the registered AddStickerListener. The Done button hides the panel
 * through the base class's displayWindow(false). The constructor binds views first, then builds
 * the sticker list, then attaches an adapter over that list.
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
import pic.jointer.picture.collage.model.LayoutModel;

class StickerController extends BaseController {

    @BindView(R.id.rvStickers)
    protected RecyclerView rvStickers;

    private List<LayoutModel> listStickers = new ArrayList<>();

    StickerController(Activity mActivity, View mContentView) {
        // Binding must run first, because rvStickers is used further down in this constructor.
        unbinder = ButterKnife.bind(this, mContentView);

        this.mActivity = mActivity;
        this.mContentView = mContentView;

        // Field initializers run before this body, so the list already exists and itemClick is set
        // when the adapter is created. The list is filled before the adapter sees it, so no notify
        // is needed.
        loadListStickers();

        rvStickers.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        ListStickerRVAdapter listStickerRVAdapter = new ListStickerRVAdapter(mActivity, listStickers);
        listStickerRVAdapter.setItemClickListener(itemClick);
        rvStickers.setAdapter(listStickerRVAdapter);

    }

    @OnClick(R.id.btnDone)
    void onClick() {
        displayWindow(false);
    }

    private void loadListStickers() {
        listStickers.clear();
        for (int i = 1; i <= 40; i++) {
            LayoutModel newItem = new LayoutModel();
            newItem.setKey(i);
            newItem.setThumb("file:///android_asset/sticker/" + i + ".png");
            newItem.setPath("file:///android_asset/sticker/" + i + ".png");
            listStickers.add(newItem);
        }
    }

    private ListStickerRVAdapter.OnItemClickListener itemClick = new ListStickerRVAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // With no listener set, taps are ignored and the panel stays open.
            if (listener != null) {
                // Sends the item's key, not its position. Position 0 reports key 1.
                listener.onNewSticker(listStickers.get(position).getKey());
            }
        }
    };

    interface AddStickerListener {
        void onNewSticker(long id);
    }

    private AddStickerListener listener;

    public void setListener(AddStickerListener listener) {
        this.listener = listener;
    }
}
