/*
 * Runs the collage editor. It takes an image list and a layout id from the intent, reads a JSON
 * layout from assets, and places image cells and text items in the preview at percentage
 * positions. Image cells can be refilled from a picker or swapped by dragging. Tool panels for
 * templates, background colour, stickers and text are inflated on first use and pinned to the
 * bottom of the root layout. Saving draws the export area into a bitmap, hands it to ExportTask
 * and opens the gallery screen with the result. Billing flags decide whether the banner shows and
 * whether an interstitial ad runs before saving.
 */
package pic.jointer.picture.collage.screen.main;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.common.BaseActivity;
import pic.jointer.picture.collage.manager.AdsManager;
import pic.jointer.picture.collage.manager.BillDataManager;
import pic.jointer.picture.collage.model.ImageModel;
import pic.jointer.picture.collage.other.AppUtils;
import pic.jointer.picture.collage.other.KeyboardHeightObserver;
import pic.jointer.picture.collage.other.KeyboardHeightProvider;
import pic.jointer.picture.collage.other.LoadingDialog;
import pic.jointer.picture.collage.other.MyDragShadowBuilder;
import pic.jointer.picture.collage.params.Config;
import pic.jointer.picture.collage.params.ElementsItem;
import pic.jointer.picture.collage.screen.gallery.GalleryActivity;
import pic.jointer.picture.collage.view.SolStickerView;
import pic.jointer.picture.collage.view.SolTextView;

import timber.log.Timber;

/**
 * Each image cell uses this activity as its drag listener, and so does every text item as its
 * change listener. It is also the keyboard observer, but only between onResume and onPause.
 */
public class MainActivity extends BaseActivity implements View.OnDragListener, SolTextView.OnChangeLayoutListener, KeyboardHeightObserver {

    @BindView(R.id.layoutMain)
    protected ConstraintLayout layoutMain;
    @BindView(R.id.layoutPreview)
    protected FrameLayout layoutPreview;
    @BindView(R.id.btnSwapImages)
    protected AppCompatImageButton btnSwapImages;
    @BindView(R.id.layoutExport)
    protected FrameLayout layoutExport;
    @BindView(R.id.layoutPreviewTopping)
    protected FrameLayout layoutPreviewTopping;
    @BindView(R.id.vShadowTop)
    protected View vShadowTop;
    @BindView(R.id.ads_ViewMain)
    protected AdView ads_ViewMain;
    @BindView(R.id.vShadowBottom)
    protected View vShadowBottom;
    /**
     * The order of this list decides which picture fills which cell in generatePreview.
     * shuffleImages and setImage change it in place.
     */
    private List<ImageModel> listImages;

    private KeyboardHeightProvider keyboardHeightProvider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        loadAdsBanner();

        AdsManager.getInstance().initInterstitialAd(this);

        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // The caller must supply this extra, because later code calls size() on the list without a
        // null check.
        listImages = getIntent().getParcelableArrayListExtra("list_image");
        // This runs after the first layout pass, so layoutPreview has its real size when
        // generatePreview turns percentages into pixels. The recorded Y positions are where
        // pushUpPreview moves views back when the keyboard closes.
        layoutPreview.post(new Runnable() {
            @Override
            public void run() {
                // With no layout_id extra the key is 0, which loads "layout/layout0.json".
                generatePreview(getIntent().getLongExtra("layout_id", 0));
                keyboardHeightProvider.start();
                originYTop = vShadowTop.getY();
                originYBottom = vShadowBottom.getY();
                originYMiddle = layoutExport.getY();
            }
        });

        loadingDialog = new LoadingDialog(this);

        Timber.plant(new Timber.DebugTree());
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        loadAdsBanner();
    }

    private void doSave() {

        // Edit handles and text focus boxes are turned off first so they are not drawn into the
        // exported bitmap. Every sticker over the preview leaves edit mode.
        for (int i = 0; i < layoutPreviewTopping.getChildCount(); i++) {
            if (layoutPreviewTopping.getChildAt(i) instanceof SolStickerView) {
                ((SolStickerView) layoutPreviewTopping.getChildAt(i)).setInEdit(false);
            }
        }

        for (int i = 0; i < listSolTextView.size(); i++) {
            listSolTextView.get(i).clearBoxFocus();
        }

        // The bitmap passed to execute is drawn now on the UI thread, after edit handles and focus
        // boxes were cleared above, so the export task only gets finished pixels.
        ExportTask task = new ExportTask();
        task.setListener(new ExecuteTaskListener() {
            @Override
            public void onStart() {
                loadingDialog.showWindow();
            }

            @Override
            public void onResultSuccessfully(String path) {
                // Registers the new file so gallery apps can see it before the gallery screen
                // opens with the same path under "image".
                AppUtils.refreshGallery(new File(path), MainActivity.this);
                loadingDialog.closeWindow();

                Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                intent.putExtra("image", path);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            @Override
            public void onResultFailed() {
                loadingDialog.closeWindow();
            }
        });
        task.execute(getBitmapView(layoutExport));
    }

    /**
     * The canvas is filled white first so any transparent areas of the view export as white. The
     * view must already be laid out, because Bitmap.createBitmap rejects a zero width or height.
     * At 1080x1080, ARGB_8888 needs 1080*1080*4 = 4,665,600 bytes.
     */
    private Bitmap getBitmapView(View image) {
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        image.draw(canvas);
        return bitmap;
    }

    /**
     * These three positions are captured once, after the first layout, and act as the rest
     * positions for pushUpPreview.
     */
    private float originYTop;
    private float originYBottom;
    private float originYMiddle;

    public void pushUpPreview(int keyboardHeight) {
        if (keyboardHeight != 0) {
            // This is how far the keyboard top reaches above the bottom shadow. For example, with
            // a screen height of 2000, the shadow at y 1500 and a keyboard of 800, the result is
            // 800 - (2000 - 1500) = 300, so all three views rise by 300. A keyboard shorter than
            // the space below the shadow gives a negative value and moves them down.
            int marginBottom = (int) (keyboardHeight - (getResources().getDisplayMetrics().heightPixels - vShadowBottom.getY()));
            // yBy is relative, so each nonzero call moves the views from where they are now. Only
            // the zero branch returns them to fixed positions.
            vShadowTop.animate().yBy(-marginBottom);
            vShadowBottom.animate().yBy(-marginBottom);
            layoutExport.animate().yBy(-marginBottom);
        } else {
            vShadowTop.animate().y(originYTop);
            vShadowBottom.animate().y(originYBottom);
            layoutExport.animate().y(originYMiddle);
        }
    }

    private TemplateController mTemplateController;

    /**
     * The panel is inflated and attached only once, then reused. It needs a generated id because
     * ConstraintSet works by view id. clone copies the current constraints, so the views already
     * in layoutMain keep theirs when the new bottom constraint is applied.
     */
    private void showLayoutWindow() {
        if (mTemplateController == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_list_template, layoutMain, false);
            view.setId(View.generateViewId());
            layoutMain.addView(view);
            ConstraintSet set = new ConstraintSet();
            set.clone(layoutMain);
            set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(layoutMain);

            mTemplateController = new TemplateController(this, view);
            mTemplateController.setNewLayoutListener(new TemplateController.NewLayoutListener() {
                @Override
                public void onNewLayout(long layout) {
                    // Choosing a template rebuilds the whole preview, which drops the existing
                    // cells and the picture assignments kept in pathMap.
                    generatePreview(layout);
                }
            });
        }
        mTemplateController.displayWindow(true);
        // The panel highlights the layout now shown, taken from layoutKey as set by the last
        // generatePreview.
        mTemplateController.setCurrentLayout(layoutKey);
    }

    private BackgroundColorController mBackgroundColorController;

    private void showBackgroundColorWindow() {
        if (mBackgroundColorController == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_list_solid_color, layoutMain, false);
            view.setId(View.generateViewId());
            layoutMain.addView(view);
            ConstraintSet set = new ConstraintSet();
            set.clone(layoutMain);
            set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(layoutMain);

            mBackgroundColorController = new BackgroundColorController(this, view);
            mBackgroundColorController.setListener(new BackgroundColorController.ChangeColorListener() {
                @Override
                public void onNewColor(String color) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the panel must send a valid colour string.
                    layoutPreview.setBackgroundColor(Color.parseColor(color));
                }
            });
        }
        mBackgroundColorController.displayWindow(true);
    }

    private StickerController mStickerController;
    /**
     * Holds only the sticker added most recently. Earlier stickers are reached only as children of
     * layoutPreviewTopping.
     */
    private SolStickerView sticker;

    private void showStickerWindow() {
        if (mStickerController == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_list_sticker, layoutMain, false);
            view.setId(View.generateViewId());
            layoutMain.addView(view);
            ConstraintSet set = new ConstraintSet();
            set.clone(layoutMain);
            set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(layoutMain);

            mStickerController = new StickerController(this, view);
            mStickerController.setListener(new StickerController.AddStickerListener() {
                @Override
                public void onNewSticker(long index) {
                    // Each pick creates a new sticker view over the whole topping layer. The asset
                    // path is built from the index, so index 3 loads "sticker/3.png". The same
                    // path is passed to setBitmap with the bitmap.
                    sticker = new SolStickerView(MainActivity.this);
                    sticker.setDimension(layoutPreviewTopping.getWidth(), layoutPreviewTopping.getHeight());
                    sticker.setScaleType(ImageView.ScaleType.MATRIX);
                    sticker.setBitmap(AppUtils.getBitmapFromAsset(getAssets(), "sticker/" + index + ".png"), "sticker/" + index + ".png");
                    layoutPreviewTopping.addView(sticker, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    ));

                    sticker.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.pop_enter));
                    sticker.setOperationListener(new SolStickerView.OperationListener() {
                        @Override
                        public void onDelete(SolStickerView masterViewToRemove) {
                            // Deleting a sticker only removes its view. No other list in this
                            // class tracks stickers.
                            layoutPreviewTopping.removeView(masterViewToRemove);
                        }

                        @Override
                        public void onEdit(SolStickerView masterViewToRemove) {

                        }
                    });
                }
            });
        }
        mStickerController.displayWindow(true);
    }

    private TextController mTextController;

    /**
     * The first call creates the panel. Later calls call pushPreviewNoKeyboard instead. When isNew
     * is true, a black text item with scale 10 is added over the whole topping layer and becomes
     * currentText and the panel's target.
     */
    public void showTextWindow(boolean isNew) {
        if (mTextController == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_text_tools, layoutMain, false);
            view.setId(View.generateViewId());
            layoutMain.addView(view);
            ConstraintSet set = new ConstraintSet();
            set.clone(layoutMain);
            set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(layoutMain);

            mTextController = new TextController(this, view);
        } else {
            mTextController.pushPreviewNoKeyboard();
        }

        mTextController.displayWindow(true);
        if (isNew) {
            SolTextView tvItem = new SolTextView(this);
            tvItem.setListener(this);
            tvItem.setTextColor(Color.BLACK);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            tvItem.setScale(10);
            tvItem.setDimension(layoutPreviewTopping.getWidth(), layoutPreviewTopping.getHeight());
            layoutPreviewTopping.addView(tvItem, params);
            mTextController.setSolTextView(tvItem);
            currentText = tvItem;
        }
        // currentText is added on every call, new or not, so the same view can appear in the list
        // more than once. doSave walks this list to clear focus boxes.
        listSolTextView.add(currentText);
    }

    /**
     * Reshuffles until a different model is first, so the first slot changes unless every entry
     * is that model. Models are compared with equals.
     */
    private void shuffleImages() {
        // For example, with [A, B, A] the frequency of A is 2, which is less than 3, so the list
        // reshuffles until B is first. With [A, A] the loop never runs. The list has at least two
        // entries here, because the swap button is enabled only in that case.
        ImageModel imageModel = listImages.get(0);
        while (imageModel.equals(listImages.get(0)) && Collections.frequency(listImages, imageModel) < listImages.size()) {
            Collections.shuffle(listImages);
        }
        // Rebuilds the current layout so the cells pick up the new order.
        generatePreview(layoutKey);
    }

    /**
     * Routes every toolbar button to its handler through its view id.
     */
    @OnClick({R.id.btnTemplate, R.id.btnBackgroundColor, R.id.btnSave, R.id.btnText, R.id.btnSwapImages, R.id.btnBack, R.id.btnSticker, R.id.btnShopping})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTemplate:
                showLayoutWindow();
                break;
            case R.id.btnBackgroundColor:
                showBackgroundColorWindow();
                break;

            case R.id.btnSave:
                saveClick();
                break;

            case R.id.btnSwapImages:
                shuffleImages();
                break;

            case R.id.btnBack:
                doBack();
                break;

            case R.id.btnText:
                showTextWindow(true);
                break;

            case R.id.btnSticker:
                showStickerWindow();
                break;
            case R.id.btnShopping: {
                showDialogShopping();
            }
            break;
            default:
                break;
        }
    }

    /**
     * After a successful purchase the banner is reloaded. That hides it if a purchase flag is now
     * set, and it refreshes the shopping button state.
     */
    private void showDialogShopping() {
        BillDataManager.getInstance(this).showDialogBilling(this, new BillDataManager.RequestSkuListenner() {
            @Override
            public void onSuccess() {
                loadAdsBanner();
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void saveClick() {

        // Users with either purchase flag save straight away. Everyone else saves only after the
        // interstitial ad is closed.
        if (BillDataManager.getInstance(this).isBuyAll || BillDataManager.getInstance(this).isMoveAds) {
            doSave();
        } else {
            AdsManager.getInstance().showInterstitialAd(new AdsManager.AdCloseListenner() {
                @Override
                public void onAdClosed() {
                    // The ad can close after the activity is gone. doSave would then touch
                    // detached views and start a new activity.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    doSave();
                }
            });
        }

    }

    /**
     * Runs at creation, on restart and after a purchase, so the banner and the shopping button
     * always follow the current billing flags.
     */
    private void loadAdsBanner() {
        if (BillDataManager.getInstance(this).isBuyAll || BillDataManager.getInstance(this).isMoveAds) {
            ads_ViewMain.setVisibility(View.GONE);
        } else {
            ads_ViewMain.setVisibility(View.VISIBLE);
            AdsManager.getInstance().loadBanner(ads_ViewMain);
        }
        updateUi_Button();

    }

    /**
     * Returning true for DRAG_STARTED is what makes a cell receive the later drop events. Any
     * action not listed returns false.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // The local state is the dragged cell itself, passed as the third argument to
                // startDrag in onImageLongClick.
                View sourceView = (View) event.getLocalState();
                // Swap the images of the dragged view and the drop target
                if (sourceView instanceof SubsamplingScaleImageView && view instanceof SubsamplingScaleImageView) {
                    String pathSource = pathMap.get(sourceView.getId());
                    String pathTarget = pathMap.get(view.getId());
                    // A placeholder cell has no entry in pathMap, so dropping on it does nothing.
                    // For example, if cell 5 shows path a and cell 7 shows path b, after a drop
                    // from 5 onto 7 the map holds 5→b and 7→a, and both views reload.
                    if (pathTarget != null) {
                        pathMap.put(sourceView.getId(), pathTarget);
                        pathMap.put(view.getId(), pathSource);
                        ((SubsamplingScaleImageView) view).setImage(ImageSource.uri(pathSource));
                        ((SubsamplingScaleImageView) sourceView).setImage(ImageSource.uri(pathTarget));
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                view.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * Set by onImageClick to the cell tapped last. It tells setImage which cell the picked image
     * goes into.
     */
    private int currentImageId;
    private ImageModel currentImageModel;

    /**
     * Loads the picked model into the tapped cell. A former placeholder also gains the long-click
     * drag handler and a pathMap entry.
     */
    public void setImage(ImageModel imageModel) {
        SubsamplingScaleImageView imageView = layoutPreview.findViewById(currentImageId);
        if (imageView != null) {
            imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            imageView.setMaxScale(2.0f);
            imageView.setImage(ImageSource.uri(imageModel.getPath()));
            imageView.setBackgroundResource(android.R.color.transparent);
            imageView.setOnLongClickListener(onImageLongClick);
            // Every list entry with the cell's old path is replaced, so a picture used twice is
            // replaced in both places. For a placeholder the old path is null, equals never
            // matches, and listImages stays unchanged.
            String oldPath = pathMap.get(imageView.getId());
            for (int i = 0; i < listImages.size(); i++) {
                if (listImages.get(i).getPath().equals(oldPath)) {
                    listImages.set(i, imageModel);
                }
            }

            pathMap.put(imageView.getId(), imageModel.getPath());
        }
        // Closes the picker that onImageClick added to the back stack. This happens even when the
        // cell was not found.
        getSupportFragmentManager().popBackStackImmediate();
    }

    private void doBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.warning_message);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goBack(MainActivity.this);
            }
        });
        builder.show();
    }

    /**
     * The id of the layout on screen. It chooses the asset file and, with the image count, whether
     * swapping is enabled.
     */
    private long layoutKey;
    private Config config = null;
    /**
     * Maps each filled cell's view id to its image path. Placeholders have no entry. It is cleared
     * and rebuilt by every generatePreview and updated by drag swaps and setImage.
     */
    private SparseArray<String> pathMap = new SparseArray<>();

    private void generatePreview(long key) {
        pathMap.clear();
        layoutKey = key;
        layoutPreview.removeAllViews();
        int indexImage = 0;

        // Swapping is offered only for layout keys from 9 up, and only with at least two images.
        btnSwapImages.setEnabled(key >= 9 && listImages.size() >= 2);
        try {
            // For example, key 12 reads "layout/layout12.json" from assets.
            String configName = "layout/layout" + key + ".json";
            InputStream inputStream = getAssets().open(configName);
            Gson gson = new Gson();
            Reader reader = new InputStreamReader(inputStream);
            config = gson.fromJson(reader, Config.class);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int preferredWidth = layoutPreview.getWidth();
        int preferredHeight = layoutPreview.getHeight();

        // If opening or reading the asset fails, the exception is only logged, and config keeps
        // whatever was parsed last.
        if (config == null) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            return;
        }

        // Elements are handled in config order. Each image element takes the next picture from
        // listImages. Once the list is used up, the remaining image cells become add-placeholders.
        // A left of 0.5 on a 1080-pixel-wide preview gives x 540.
        for (final ElementsItem item : config.getElements()) {
            if (item.getType().equals("image")) {
                SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(this);
                imageView.setId(View.generateViewId());
                // The id stored as a string tag becomes the text of the clip data when this cell
                // is dragged.
                imageView.setTag(String.valueOf(imageView.getId()));
                imageView.setOnDragListener(this);
                imageView.setOnClickListener(onImageClick);
                imageView.setX(Math.round(item.getConstraints().getLeft().getPercentage() * preferredWidth));
                imageView.setY(Math.round(item.getConstraints().getTop().getPercentage() * preferredHeight));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.width = (int) Math.round(item.getConstraints().getWidth().getPercentage() * preferredWidth);
                params.height = (int) Math.round(item.getConstraints().getHeight().getPercentage() * preferredHeight);
                layoutPreview.addView(imageView, params);
                // Only filled cells get a pathMap entry and a long-click handler, so placeholders
                // can neither be dragged nor accept drops.
                if (indexImage < listImages.size()) {
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    imageView.setImage(ImageSource.uri(listImages.get(indexImage).getPath()));
                    imageView.setBackgroundResource(android.R.color.transparent);
                    pathMap.put(imageView.getId(), listImages.get(indexImage).getPath());
                    imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                    indexImage++;
                    imageView.setOnLongClickListener(onImageLongClick);
                } else {
                    // CENTER_INSIDE with a maximum scale of 0.5 keeps the add icon small inside
                    // the coloured placeholder.
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                    imageView.setMaxScale(0.5f);
                    imageView.setImage(ImageSource.resource(R.drawable.ic_add));
                    imageView.setBackgroundResource(R.color.colorPrimary);
                }
            } else {
                // Text elements from the config go into layoutPreview, not the topping layer, and
                // are not added to listSolTextView. They are colored from the config's string.
                final SolTextView tvItem = new SolTextView(this);
                tvItem.setListener(this);
                tvItem.setTextColor(Color.parseColor(item.getColor()));
                layoutPreview.addView(tvItem);
                tvItem.setScale(10);
                tvItem.setDimension(preferredWidth, preferredHeight);
                // Position and size are applied 300 ms later, using the preview size captured in
                // this call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        float width = Math.round(item.getConstraints().getWidth().getPercentage() * preferredWidth);
                        float height = Math.round(item.getConstraints().getHeight().getPercentage() * preferredHeight);
                        float pos_x = Math.round(item.getConstraints().getLeft().getPercentage() * preferredWidth);
                        float pos_y = Math.round(item.getConstraints().getTop().getPercentage() * preferredHeight);
                        tvItem.setPosition(pos_x, pos_y, width, height);
                    }
                }, 300);

            }
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard provider is closed before the activity is torn down. Only the template and
        // sticker controllers have views to release.
        keyboardHeightProvider.close();
        super.onDestroy();
        if (mTemplateController != null) {
            mTemplateController.onDestroyView();
        }

        if (mStickerController != null) {
            mStickerController.onDestroyView();
        }
    }

    /**
     * Records which cell was tapped, then shows the picker over layoutMain with a back-stack
     * entry. setImage later pops that entry.
     */
    private View.OnClickListener onImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentImageId = v.getId();
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack("pick_image")
                    .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_bottom, R.anim.in_from_bottom, R.anim.out_to_bottom)
                    .add(R.id.layoutMain, PickImageFragment.getInstance(0, 0, listImages))
                    .commit();
        }
    };

    private View.OnLongClickListener onImageLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // The clip carries the cell's tag as plain text. The cell itself goes in as local
            // state, which onDrag uses to find the source of a swap.
            ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());
            String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipData dragData = new ClipData(view.getTag().toString(), clipDescription, item);
            View.DragShadowBuilder myShadow = new MyDragShadowBuilder(view);
            view.startDrag(dragData, myShadow, view, 0);
            return true;
        }
    };

    /**
     * The text item tapped or created last. The keyboard handler binds the text panel to it.
     */
    private SolTextView currentText;

    private ArrayList<SolTextView> listSolTextView = new ArrayList<>();

    @Override
    public void onTap(SolTextView solTextView) {
        currentText = solTextView;
    }

    /**
     * Opens the text panel without creating a new item, then points the panel at the double-tapped
     * view.
     */
    @Override
    public void onDoubleTap(SolTextView solTextView) {
        showTextWindow(false);
        mTextController.setSolTextView(solTextView);
    }

    private LoadingDialog loadingDialog;

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Any nonzero keyboard height opens the text panel bound to currentText, so typing always
        // edits the item selected last.
        if (height > 0) {
            showTextWindow(false);
            if (mTextController != null) {
                mTextController.setSolTextView(currentText);
            }
        }
        if (mTextController != null) {
            // The panel is offset by the display height minus the provider's screen height plus
            // the keyboard height. For example, 1920 - 2000 + 700 = 620. When the keyboard closes,
            // the height is 0 and only the difference remains.
            mTextController.adjustView(getResources().getDisplayMetrics().heightPixels - keyboardHeightProvider.getScreenHeight() + height);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is set only while the activity is resumed, so keyboard changes while paused
        // are ignored.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    /**
     * Asks for confirmation, then removes the text from its layer and closes the text
     * panel.
     */
    public void deleteText(final SolTextView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.warning_delete_message);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ViewGroup) view.getParent()).removeView(view);
                mTextController.doDone();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    private BillDataManager.RequestSkuListenner requestSkuListenner = new BillDataManager.RequestSkuListenner() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail() {
            hideLoading();
            updatePurchaseFail();
        }

        @Override
        public void onFinish() {
            hideLoading();
        }
    };

    public void updatePurchaseFail() {
        Toast.makeText(this, "Purchase Error!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only isBuyAll disables the shopping button and gives it the disabled background. With
     * isMoveAds alone the button stays usable.
     */
    private void updateUi_Button() {

        if (BillDataManager.getInstance(this).isBuyAll) {
            findViewById(R.id.btnShopping).setEnabled(false);
            findViewById(R.id.btnShopping).setBackground(getDrawable(R.drawable.rip_bt_adsn_disable));
        } else {
            findViewById(R.id.btnShopping).setEnabled(true);
            findViewById(R.id.btnShopping).setBackground(getDrawable(R.drawable.rip_bt_adsn));
        }
    }

    private void hideLoading() {
    }
}
