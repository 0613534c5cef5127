/*
 * Drives the text-editing panel for a SolTextView placed on the collage. It fills a horizontal
 * color list and, once the font list has been laid out, a font list, and turns item taps and seek
 * bar drags into color, typeface, scale and rotation changes on the current text view. The text
 * view arrives later through setSolTextView, so the edit paths read the shared mSolTextView field.
 * Keyboard height reaches the panel through adjustView, which moves the button bar above the
 * keyboard and asks MainActivity to push the preview up. doDone and the decorate tab undo this,
 * returning the bar to the originY recorded after first layout.
 */
package pic.jointer.picture.collage.screen.main;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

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
import pic.jointer.picture.collage.model.FontModel;
import pic.jointer.picture.collage.other.AppUtils;
import pic.jointer.picture.collage.view.SolTextView;

class TextController extends BaseController implements View.OnFocusChangeListener {

    @BindView(R.id.rvColors)protected RecyclerView rvColors;
    @BindView(R.id.rvFonts)protected RecyclerView rvFonts;
    @BindView(R.id.sbSize)protected SeekBar sbSize;
    @BindView(R.id.sbRotation)protected SeekBar sbRotation;
    @BindView(R.id.tvDecorate)protected TextView tvDecorate;
    @BindView(R.id.tvKeyboard)protected TextView tvKeyboard;
    @BindView(R.id.layoutButton) protected View layoutButton;
    @BindView(R.id.layoutTools)protected View layoutTools;

    private SolTextView mSolTextView;

    /**
     * Hex color strings shown as swatches; loadListColors uses each entry's index as its
     * ColorModel key, so the order here is the order in the list.
     */
    private String[] colors = {"#000000", "#1C1C1C", "#696969", "#BEBEBE", "#D3D3D3", "#F5F5F5", "#FFFFFF", "#CD0000", "#EE0000", "#fe0000", "#fe3200", "#fe6400", "#fd9800", "#fecb00", "#fde500", "#fefe00", "#fffe32", "#fefd65", "#fdfe98", "#fefecc", "#fefee6", "#008637", "#329f2a", "#64b71f", "#7ec11a", "#98ce16", "#cce609", "#e5f202", "#191970", "#27408B", "#0000CD", "#0000FF", "#436EEE", "#4876FF", "#1E90FF", "#63B8FF", "#98d7e6", "#caebf2", "#009fc6", "#32b2cf", "#66c4dd", "#98d7e8", "#ef007f", "#f33599", "#f567b1", "#f799cb", "#fbcbe3", "#fce4f1", "#f815db", "#e938d2", "#ef66dd", "#c840b6", "#ff43e7", "#3f0b44", "#310a35", "#af24bc", "#c328d1", "#d734e6", "#e63bf5"};

    private List<ColorModel> listColors = new ArrayList<>();
    private List<FontModel> listFonts = new ArrayList<>();

    private ListFontRVAdapter mFontRVAdapter;
    /**
     * Marks only the tapped font as chosen by comparing string keys; keys are distinct indices
     * from loadFonts, so exactly one entry stays chosen. The whole list is redrawn because the
     * previous choice may be anywhere in it.
     */
    private ListFontRVAdapter.OnItemClickListener itemFontAdapter = new ListFontRVAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            for (FontModel fontModel : listFonts) {
                if (fontModel.getKey().equals(listFonts.get(position).getKey())) {
                    fontModel.setChosen(true);
                } else {
                    fontModel.setChosen(false);
                }
            }
            mFontRVAdapter.notifyDataSetChanged();
            if(mSolTextView != null) {
                // The adapter resolves the typeface from the tapped position; with no current text
                // view, only the highlight changes.
                mSolTextView.setFont(mFontRVAdapter.getTypeFace(position));
            }
        }
    };

    private ListColorRVAdapter mColorAdapter;
    private ListColorRVAdapter.OnItemClickListener itemColorClick = new ListColorRVAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Same single-selection pass as for fonts, keyed by the integer index set in
            // loadListColors.
            for (ColorModel colorModel : listColors) {
                if (colorModel.getKey() == listColors.get(position).getKey()) {
                    colorModel.setSelected(true);
                } else {
                    colorModel.setSelected(false);
                }
            }
            mColorAdapter.notifyDataSetChanged();
            if(mSolTextView != null) {
                // The stored hex string is parsed to a color int with Color.parseColor only at tap
                // time.
                mSolTextView.setTextColor(Color.parseColor(listColors.get(position).getHex()));
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are applied. setSolTextView sets sbSize in code, and without the
            // fromUser check that value would be fed straight back into setScale.
            if(fromUser && mSolTextView != null) {
                if(seekBar == sbRotation) {
                    // Progress is used directly as degrees, 0 to 360 per the setMax call in the
                    // constructor.
                    mSolTextView.setRotation(progress);
                } else if(seekBar == sbSize) {
                    // Raw progress, 0 to 780, goes to setScale unchanged; setSolTextView reads
                    // getScale back into this bar on the same scale.
                    mSolTextView.setScale(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    TextController(Activity mActivity, View mContentView) {
        // Binding must come first, since every field used below is injected here; the returned
        // unbinder is kept for later release.
        unbinder = ButterKnife.bind(this, mContentView);
        this.mActivity = mActivity;
        this.mContentView = mContentView;

        // Colors are built at once because, unlike fonts, they need no measured size.
        loadListColors();
        rvColors.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mColorAdapter = new ListColorRVAdapter(mActivity, listColors);
        mColorAdapter.setItemClickListener(itemColorClick);
        rvColors.setAdapter(mColorAdapter);

        rvFonts.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Fonts are loaded once the list is laid out, so item height can follow the list height
        rvFonts.post(new Runnable() {
            @Override
            public void run() {
                loadFonts();
                // Item height is the list's measured height less a dp3 margin at top and bottom.
                // The dimension is cast to int before doubling, so a 120 px list with dp3 at 7.5
                // px gives 120 - 7*2 = 106.
                int height = rvFonts.getHeight() - (int) (mActivity.getResources().getDimension(R.dimen.dp3)) * 2;
                mFontRVAdapter = new ListFontRVAdapter(mActivity, listFonts, height);
                mFontRVAdapter.setItemClickListener(itemFontAdapter);
                rvFonts.setAdapter(mFontRVAdapter);
                // Runs here, not directly in the constructor, because the panel heights it sums
                // are only known after layout.
                pushPreviewNoKeyboard();

                // Rest position of the button bar, recorded once after layout; doDone and
                // adjustView animate back to it.
                originY = layoutButton.getY();
            }
        });

        sbRotation.setMax(360);
        sbSize.setMax(780);
        sbRotation.setOnSeekBarChangeListener(seekBarChangeListener);
        sbSize.setOnSeekBarChangeListener(seekBarChangeListener);

        tvDecorate.setSelected(true);
        tvKeyboard.setSelected(false);
    }

    /**
     * Lifts the preview by the combined height of the button bar and tools area, the space the
     * panel takes when no keyboard is shown; other activity types are ignored.
     */
    void pushPreviewNoKeyboard() {
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).pushUpPreview(layoutButton.getHeight() + layoutTools.getHeight());
        }
    }

    private void loadFonts() {
        listFonts.clear();
        // Builds 80 entries with keys "0" to "79", each pointing at the asset path fonts/<i>.ttf.
        for (int i = 0; i < 80; i++) {
            FontModel fontModel = new FontModel();
            fontModel.setKey(String.valueOf(i));
            fontModel.setPath("fonts/" + i + ".ttf");
            listFonts.add(fontModel);
        }
    }

    /**
     * The generated view binding routes clicks on these four views here.
     */
    @OnClick({R.id.btnDone, R.id.btnDelete, R.id.tvDecorate, R.id.tvKeyboard})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDelete :
                // Removal is left to MainActivity, which receives the current text view.
                if(mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).deleteText(mSolTextView);
                }
                break;
            case R.id.btnDone :
                doDone();
                break;
            case R.id.tvDecorate :
                tvDecorate.setSelected(true);
                tvKeyboard.setSelected(false);
                // Decorate mode hides the keyboard and reserves room for the tools instead.
                AppUtils.displaySoftKeyboard(mActivity, mSolTextView.getEditText(), false);
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).pushUpPreview(layoutButton.getHeight() + layoutTools.getHeight());
                }
                break;
            case R.id.tvKeyboard :
                tvDecorate.setSelected(false);
                tvKeyboard.setSelected(true);
                // Only the keyboard is requested here; adjustView moves the bar once it gets a
                // positive keyboard height.
                AppUtils.displaySoftKeyboard(mActivity, mSolTextView.getEditText(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Leaves edit mode. The bar returns to originY, the tabs reset to decorate, the box outline
     * and keyboard go away, and the panel is hidden before the preview offset drops to zero.
     */
    void doDone() {
        layoutButton.animate().y(originY);
        tvDecorate.setSelected(true);
        tvKeyboard.setSelected(false);
        mSolTextView.clearBoxFocus();
        AppUtils.displaySoftKeyboard(mActivity, mSolTextView.getEditText(), false);
        mSolTextView.getEditText().clearFocus();
        displayWindow(false);
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).pushUpPreview(0);
        }
    }

    /**
     * Handles the keyboard being dismissed. Unlike doDone, it keeps the panel open and the box
     * focus, and only switches back to the decorate tab and the tools spacing.
     */
    private void onHideKeyboard() {
        mSolTextView.getEditText().clearFocus();
        tvDecorate.setSelected(true);
        tvKeyboard.setSelected(false);
        pushPreviewNoKeyboard();
    }

    private void loadListColors() {
        listColors.clear();
        for (int i = 0; i < colors.length; i++) {
            ColorModel colorModel = new ColorModel();
            colorModel.setKey(i);
            colorModel.setHex(colors[i]);
            listColors.add(colorModel);
        }
    }

    /**
     * Must be called before any tap on decorate, keyboard or done, since those paths dereference
     * mSolTextView without a check.
     */
    void setSolTextView(SolTextView solTextView) {
        this.mSolTextView = solTextView;
        this.mSolTextView.getEditText().setOnFocusChangeListener(this);
        solTextView.showBoxFocus();
        // Syncs the size bar to the view's current scale; fromUser is false for this call, so the
        // listener does not write the value back.
        sbSize.setProgress(solTextView.getScale());
    }

    private float originY;

    // A positive height means the soft keyboard is showing; the button bar moves above it
    void adjustView(int keyboardHeight) {
        if (keyboardHeight > 0) {
            // Example: on a 1920 px screen with a 700 px keyboard and a 150 px bar, the bar moves
            // to y = 1920 - 700 - 150 = 1070, resting on top of the keyboard.
            int y = mActivity.getResources().getDisplayMetrics().heightPixels - keyboardHeight - layoutButton.getHeight();
            layoutButton.animate().y(y);
            tvDecorate.setSelected(false);
            tvKeyboard.setSelected(true);

            if (mActivity instanceof MainActivity) {
                // The preview is lifted by at least the tools height. With tools at 800 px and the
                // same 700 px keyboard, the push is 800 + 150 = 950.
                if (layoutTools.getHeight() > keyboardHeight) {
                    keyboardHeight = layoutTools.getHeight();
                }
                ((MainActivity) mActivity).pushUpPreview(keyboardHeight + layoutButton.getHeight());
            }
        } else {
            // A zero or negative height is treated as the keyboard being hidden, and is acted on
            // only while isShown is set.
            if (isShown) {
                layoutButton.animate().y(originY);
                onHideKeyboard();
            }
        }
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        // The selection move is posted so that it runs after the focus change has been processed,
        // leaving the cursor at the end of the existing text.
        if (hasFocus && v instanceof EditText) {
            v.post(new Runnable() {
                @Override
                public void run() {
                    ((EditText) v).setSelection(((EditText) v).getText().length());
                }
            });
        }
    }
}
