/*
 * Lets the user pick up to four images from per-folder tabs and a collage layout, then opens
 * MainActivity with both. onCreate builds 32 layout entries that a horizontal strip and a
 * four-column grid share, wires both lists to one click listener, and fills the folder tabs once
 * storage permission lets displayData run. onImagePickingChanged receives each image toggle, keeps
 * listImagesSelected in order and calls updateUI, which shows the Next bar and moves the layout
 * selection through setSelectedLayout. currentPositionLayoutItem is the shared state read by
 * goNext, the animation listener and both lists.
 */
package pic.jointer.picture.collage.screen.pick;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.common.BaseActivity;
import pic.jointer.picture.collage.common.BaseFragment;
import pic.jointer.picture.collage.common.PickImagePagerAdapter;
import pic.jointer.picture.collage.manager.AdsManager;
import pic.jointer.picture.collage.manager.BillDataManager;
import pic.jointer.picture.collage.model.ImageModel;
import pic.jointer.picture.collage.model.LayoutModel;
import pic.jointer.picture.collage.other.AccordionTransformer;
import pic.jointer.picture.collage.other.AppUtils;
import pic.jointer.picture.collage.other.GridLayoutItemInsetDecoration;
import pic.jointer.picture.collage.screen.main.MainActivity;
import pic.jointer.picture.collage.view.AppTextViewNormal;

public class PickImageAndLayoutActivity extends BaseActivity {
    @BindView(R.id.vpImages)
    protected ViewPager vpImages;
    @BindView(R.id.tabFolder)
    protected TabLayout tabFolder;
    @BindView(R.id.layoutNext)
    protected View layoutNext;
    @BindView(R.id.btnDeselect)
    protected View btnDeselect;
    @BindView(R.id.tvNumberSelected)
    protected TextView tvNumberSelected;
    @BindView(R.id.rvLayouts) protected RecyclerView rvLayouts;
    @BindView(R.id.layoutGridLayouts)  protected View layoutGridLayouts;
    @BindView(R.id.rvLayoutsGrid) protected RecyclerView rvLayoutsGrid;
    @BindView(R.id.vShadowTopLayoutPick)
    protected View vShadowTopLayoutPick;
    @BindView(R.id.ads_banner) protected AdView ads_banner;

    /**
     * One fragment per image folder, index-aligned with listTitleTab; vpAdapter is built over
     * these two lists and is notified after displayData refills them.
     */
    private List<BaseFragment> listFragmentTab = new ArrayList<>();
    private List<String> listTitleTab = new ArrayList<>();
    private PickImagePagerAdapter vpAdapter;
    /**
     * Images in the order picked, capped at four by onImagePickingChanged; the horizontal adapter
     * also receives it, and on Next it is sent to MainActivity.
     */
    private List<ImageModel> listImagesSelected = new ArrayList<>();
    /**
     * The 32 layouts from loadListLayouts, where index i holds key i + 1; setSelectedLayout marks
     * exactly the entry at a valid position as selected.
     */
    private List<LayoutModel> listLayouts = new ArrayList<>();
    private ListLayoutHorizontalRVAdapter  mListLayoutHorizontalRVAdapter;
    private ListLayoutGridRVAdapter mListLayoutGridRVAdapter;
    /**
     * Index into listLayouts of the chosen layout; goNext reads it for both the premium check and
     * the key it sends.
     */
    private int currentPositionLayoutItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image_and_layout);
        ButterKnife.bind(this);
        loadAdsBanner();
        // The layouts must exist before the two adapters are built over the same list.
        loadListLayouts();
        rvLayouts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mListLayoutGridRVAdapter = new ListLayoutGridRVAdapter(this, listLayouts);
        mListLayoutHorizontalRVAdapter = new ListLayoutHorizontalRVAdapter(this, listLayouts, listImagesSelected);

        // Both lists share itemLayoutClick, so a tap in either one routes to setSelectedLayout.
        mListLayoutGridRVAdapter.setItemClickListener(itemLayoutClick);
        mListLayoutHorizontalRVAdapter.setItemClickListener(itemLayoutClick);

        rvLayouts.setAdapter(mListLayoutHorizontalRVAdapter);
        rvLayoutsGrid.setLayoutManager(new GridLayoutManager(this, 4));
        rvLayoutsGrid.addItemDecoration(new GridLayoutItemInsetDecoration(this,4));
        rvLayoutsGrid.setAdapter(mListLayoutGridRVAdapter);

        vpAdapter = new PickImagePagerAdapter(getSupportFragmentManager(),listFragmentTab,listTitleTab);
        vpImages.setAdapter(vpAdapter);
        vpImages.setPageTransformer(true, new AccordionTransformer());
        // With autoRefresh true, the tabs are rebuilt whenever the pager adapter changes, which is
        // why displayData runs setTabLayout after notifyDataSetChanged.
        tabFolder.setupWithViewPager(vpImages,true);
        // Tabs appear only if the permission is held; otherwise onRestart tries again.
        checkPermissionAndLoadData();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Run again on return so that changed purchase flags show or hide the banner.
        loadAdsBanner();
        // Back from Settings, where the permission may have been granted, the folders load.
        if (listFragmentTab.isEmpty()) checkPermissionAndLoadData();
    }

    private void loadAdsBanner() {
        // The banner shows only when neither isBuyAll nor isMoveAds is set.
        if(!BillDataManager.getInstance(this).isBuyAll && !BillDataManager.getInstance(this).isMoveAds){
            ads_banner.setVisibility(View.VISIBLE);
            AdsManager.getInstance().init(this);
            AdsManager.getInstance().loadBanner(ads_banner);
        } else {
            ads_banner.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnDeselect,R.id.btnShowUp, R.id.btnNext, R.id.btnHideLayoutGrid})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDeselect:
                // Clears both the activity's list and each fragment's own marks; updateUI then
                // hides the Next bar and the Deselect button, and the selected layout stays as it
                // was.
                listImagesSelected.clear();
                for (BaseFragment f: listFragmentTab){
                    f.clearSelection();
                }
                updateUI();
                break;
            case R.id.btnShowUp:
                doDisplayGridLayouts(true);
                break;
            case R.id.btnNext:
                goNext();
                break;
            case R.id.btnHideLayoutGrid:
                doDisplayGridLayouts(false);
                break;
        }

    }

    private void goNext() {
        // Layouts from position 17 on require a purchase
        boolean idPermium = currentPositionLayoutItem >= 17;
        // A premium position opens the upgrade dialog unless isBuyAll or isBuyItem is set. With
        // three images updateUI selects position 16, which passes; with four it selects 24, which
        // needs a purchase. Both flags are read even for a free position, because & does not
        // short-circuit.
        boolean check = idPermium&(!BillDataManager.getInstance(this).isBuyAll&!BillDataManager.getInstance(this).isBuyItem);

        if(check){
            showDialogUpgrade(this);
        } else{
            Intent intent = new Intent(this, MainActivity.class);
            // The extra is the layout key (position + 1), not the position; the cast works because
            // listImagesSelected is created as an ArrayList.
            intent.putExtra("layout_id", listLayouts.get(currentPositionLayoutItem).getKey());
            intent.putParcelableArrayListExtra("list_image", (ArrayList<? extends Parcelable>) listImagesSelected);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private void doDisplayGridLayouts(boolean isShow) {
        if (isShow){
            // Starts at the shadow view's Y offset and ends at the panel's own place, so the grid
            // slides up from the shadow line.
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, vShadowTopLayoutPick.getY(), Animation.RELATIVE_TO_PARENT, 0);
            animation.setDuration(500);
            animation.setAnimationListener(animationListener);
            layoutGridLayouts.setVisibility(View.VISIBLE);
            layoutGridLayouts.startAnimation(animation);
        } else {
            // Moves the panel down by the screen height plus 100 pixels, past the bottom edge.
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, getResources().getDisplayMetrics().heightPixels+100);
            animation.setDuration(500);
            animation.setAnimationListener(animationListener);
            layoutGridLayouts.startAnimation(animation);
            layoutGridLayouts.setVisibility(View.GONE);
        }

    }

    /**
     * Both the show and the hide animation use this listener; only the end callback acts.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // After either slide, both lists scroll to the current layout so the strip and the
            // grid agree.
            rvLayouts.scrollToPosition(currentPositionLayoutItem);
            rvLayoutsGrid.scrollToPosition(currentPositionLayoutItem);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The model arrives with its selected flag already at the new state. A fifth pick is undone by
     * clearing that flag, and the method returns before updateUI, so the count and the layout stay
     * unchanged.
     */
    public void onImagePickingChanged(ImageModel imageModel) {
        if (imageModel.isSelected()){
            if (listImagesSelected.size() >= 4){
                Toast.makeText(this, "You have selected the maximum number of images", Toast.LENGTH_SHORT).show();
                imageModel.setSelected(false);
                return;
            }
            listImagesSelected.add(imageModel);
        } else {
            // Deselection removes the model through AppUtils rather than List.remove.
            AppUtils.safeRemoveImageItem(this.listImagesSelected, imageModel);
        }
        updateUI();
    }

    private void loadListLayouts() {
        // Keys run from 1 to 32, and both paths are built from the key: key 5 gives the asset URL
        // of layout/5.png and the asset path layout/5.json.
        for (int i = 1; i <=   32; i++) {
            LayoutModel layoutModel = new LayoutModel();
            layoutModel.setKey(i);
            layoutModel.setThumb("file:///android_asset/" +"layout/" + i + ".png");
            layoutModel.setPath("layout/" + i + ".json");
            // Key 1 starts out marked as selected.
            if (i == 1){
                currentPositionLayoutItem = 1;
                layoutModel.setSelected(true);
            }
            listLayouts.add(layoutModel);
        }
    }
    private void updateUI(){

        // With no images, the Next bar and Deselect hide; the count text and the layout selection
        // are left untouched.
        if (listImagesSelected.size() == 0){
            displayView(layoutNext, false);
            displayView(btnDeselect, false);
        } else {
            displayView(layoutNext, true);
            displayView(btnDeselect, true);
            String selecPicture;
            // One image reads "1 Photo " followed by the selected string, and more images use
            // "Photos".
            if (listImagesSelected.size()==1){
                selecPicture = listImagesSelected.size() + " Photo "+ getString(R.string.text_selected);
            } else {
                selecPicture = listImagesSelected.size() + " Photos "+ getString(R.string.text_selected);
            }
            tvNumberSelected.setText(selecPicture);

            // Jump to the first layout matching the number of selected images
            if (listImagesSelected.size()==1){
                // Each added image moves eight positions on: one image picks 0 (key 1), two pick
                // 8, three pick 16 and four pick 24 (key 25). setSelectedLayout also closes the
                // grid if it is open.
                rvLayouts.scrollToPosition(0);
                setSelectedLayout(0);
            } else if (listImagesSelected.size()==2){
                rvLayouts.scrollToPosition(8);
                setSelectedLayout(8);
            } else if (listImagesSelected.size()==3){
                rvLayouts.scrollToPosition(16);
                setSelectedLayout(16);
            } else if (listImagesSelected.size()==4){
                rvLayouts.scrollToPosition(24);
                setSelectedLayout(24);
            }
        }

    }

    public void setSelectedLayout(int position) {
        // An out-of-range position leaves the flags as they were, but it is still stored in
        // currentPositionLayoutItem and both lists are redrawn.
        if (position >= 0 && position < listLayouts.size()){
            for (int i = 0; i < listLayouts.size(); i++) {
                listLayouts.get(i).setSelected(i == position);
            }
        }
        mListLayoutHorizontalRVAdapter.notifyDataSetChanged();
        mListLayoutGridRVAdapter.notifyDataSetChanged();
        currentPositionLayoutItem = position;
        // Picking from the grid closes it, and the hide animation's end then scrolls both lists to
        // the new item.
        if (layoutGridLayouts.getVisibility() == View.VISIBLE){
            doDisplayGridLayouts(false);
        }
    }

    public int getSizeListImageSelect(){
        // Gives the current selection count, or 0 when the list is null.
        if (listImagesSelected == null) {
            return 0;
        } else {
            return listImagesSelected.size();
        }
    }

    private void checkPermissionAndLoadData(){
        // Below Android 6.0 no runtime check applies, and the folders load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, no runtime request is made. The dialog only offers the
                // app settings screen, and no tabs are built until onRestart loads data again.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(null);
                alertDialog.setMessage(getString(R.string.no_permission_write_message));
                alertDialog.setNegativeButton(getString(R.string.cancel),null);
                alertDialog.setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppUtils.goToAppSetting(PickImageAndLayoutActivity.this);
                    }
                });
                alertDialog.show();
            } else {
                displayData();
            }
        } else {
            displayData();
        }
    }

    private void displayData(){
        // Both lists are cleared first so that a repeated call does not duplicate tabs.
        listTitleTab.clear();
        listFragmentTab.clear();
        // Each folder name becomes a tab title and a ListImageFragment holding that bucket's
        // images, which keeps the two lists index-aligned.
        List<String> listImageFolder = AppUtils.getListImageFolder(this);
        for (String folder: listImageFolder){
            listTitleTab.add(folder);
            listFragmentTab.add(ListImageFragment.getInstance(AppUtils.getImagesByBucket(this, folder)));
        }
        vpAdapter.notifyDataSetChanged();
        setTabLayout();
    }

    private void setTabLayout(){
        // Relies on the tab count equalling the size of listTitleTab, which holds once displayData
        // has refilled both lists and the tabs are rebuilt.
        for (int i = 0; i < tabFolder.getTabCount(); i++) {
            tabFolder.getTabAt(i).setCustomView(getTabView(this, listTitleTab.get(i)));
        }
    }

    private View getTabView(Context context, CharSequence charSequence){
        if (context == null){
            return null;
        } else {
            AppTextViewNormal tab = new AppTextViewNormal(context);
            tab.setTextColor(Color.BLACK);
            tab.setText(charSequence);
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            // getDimension returns pixels, and dividing by density turns them back into a unit
            // value before it is set as SP; at density 2, a 28 px value gives 14.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getDimension(R.dimen.sp14)/getResources().getDisplayMetrics().density);
            return tab;
        }
    }
    /**
     * Both adapters share this listener, and a tap on any position selects it.
     */
    private OnItemClickListener itemLayoutClick = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            setSelectedLayout(position);
        }
    };

    private void showDialogUpgrade(final Context context){
        // After a success, and again when the dialog finishes, both layout lists are redrawn; a
        // failure changes nothing.
        BillDataManager.getInstance(context).showDialogUpgrade(context, new BillDataManager.RequestSkuListenner() {
            @Override
            public void onSuccess() {
                if (mListLayoutGridRVAdapter != null) {
                    mListLayoutGridRVAdapter.notifyDataSetChanged();
                }
                if (mListLayoutHorizontalRVAdapter != null) {
                    mListLayoutHorizontalRVAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                if (mListLayoutGridRVAdapter != null) {
                    mListLayoutGridRVAdapter.notifyDataSetChanged();
                }
                if (mListLayoutHorizontalRVAdapter != null) {
                    mListLayoutHorizontalRVAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
}
