/*
 * Runs a panel that lists 32 layout templates in a horizontal RecyclerView. The list stays empty
 * until setCurrentLayout() rebuilds it with the current layout marked as selected and refreshes
 * the adapter. Tapping an item reports its key to the NewLayoutListener and then always hides the
 * panel. The adapter also receives listImages, which nothing in this class fills.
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
import pic.jointer.picture.collage.model.ImageModel;
import pic.jointer.picture.collage.model.LayoutModel;
import pic.jointer.picture.collage.screen.pick.ListLayoutHorizontalRVAdapter;
import pic.jointer.picture.collage.screen.pick.OnItemClickListener;

class TemplateController extends BaseController {

    @BindView(R.id.rvLayouts)
    protected RecyclerView rvLayouts;

    private List<LayoutModel> listLayouts = new ArrayList<>();
    private List<ImageModel> listImages = new ArrayList<>();
    private ListLayoutHorizontalRVAdapter mListLayoutRVAdapter;

    TemplateController(Activity mActivity, View mContentView) {
        // Binding must happen before rvLayouts is used below.
        unbinder = ButterKnife.bind(this, mContentView);

        this.mActivity = mActivity;
        this.mContentView = mContentView;

        rvLayouts.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // The adapter holds listLayouts by reference, so the entries added later by
        // setCurrentLayout() show up after the notify there.
        mListLayoutRVAdapter = new ListLayoutHorizontalRVAdapter(mActivity, listLayouts, listImages);
        mListLayoutRVAdapter.setItemClickListener(itemLayoutClick);
        rvLayouts.setAdapter(mListLayoutRVAdapter);
    }

    @OnClick(R.id.btnDone)
    void onClick() {
        displayWindow(false);
    }

    /**
     * As a field initializer, this is assigned before the constructor body runs, so it is non-null
     * when passed to the adapter.
     */
    private OnItemClickListener itemLayoutClick = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (newLayoutListener != null) {
                // Reports the template key, not the position. Position 0 reports key 1.
                newLayoutListener.onNewLayout(listLayouts.get(position).getKey());
            }

            // The panel closes even when no listener is registered.
            displayWindow(false);
        }
    };

    void setCurrentLayout(long layoutId) {
        loadListLayouts(layoutId);

        // Needed because loadListLayouts() replaced the shared list's contents in place.
        mListLayoutRVAdapter.notifyDataSetChanged();
    }

    private void loadListLayouts(long layoutId) {
        listLayouts.clear();

        for (int i = 1; i <= 32; i++) {
            LayoutModel newItem = new LayoutModel();
            newItem.setKey(i);
            newItem.setThumb("file:///android_asset/layout/" + i + ".png");
            newItem.setPath("layout/" + i + ".json");

            // At most one item is selected. A layoutId outside 1 to 32 selects none.
            if (i == layoutId) {
                newItem.setSelected(true);
            }

            listLayouts.add(newItem);
        }
    }

    interface NewLayoutListener {
        void onNewLayout(long layoutId);
    }

    private NewLayoutListener newLayoutListener;

    public void setNewLayoutListener(NewLayoutListener newLayoutListener) {
        this.newLayoutListener = newLayoutListener;
    }
}
