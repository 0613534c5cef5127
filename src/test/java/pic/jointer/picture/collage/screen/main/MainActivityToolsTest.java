/*
 * Robolectric tests that drive MainActivity's editing tools through view clicks, touches and
 * seek-bar callbacks: the sticker panel, text styling, picking a text by double tap and deleting
 * it, the keyboard layout shift, saving, and the shop. setUp clears the billing flags and recorded
 * purchases, installs two Camera photos, and starts the activity with layout 10 and those photos.
 * Each helper that acts on a view then idles the main looper for one second, so delayed posts
 * settle before the asserts. Touches share a fake clock that only moves forward.
 */
package pic.jointer.picture.collage.screen.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.TestPhotos;
import pic.jointer.picture.collage.manager.BillDataManager;
import pic.jointer.picture.collage.manager.DialogInAPP;
import pic.jointer.picture.collage.model.ImageModel;
import pic.jointer.picture.collage.other.AppConstants;
import pic.jointer.picture.collage.screen.gallery.GalleryActivity;
import pic.jointer.picture.collage.view.SolStickerView;
import pic.jointer.picture.collage.view.SolTextView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityToolsTest {

    private MainActivity activity;
    private ViewGroup topping;
    private BillDataManager bill;

    @Before
    public void setUp() throws Exception {
        bill = BillDataManager.getInstance(RuntimeEnvironment.getApplication());
        // The manager comes from getInstance and the billing client keeps its purchases in static
        // state, so both are cleared before each launch; otherwise the shop test's purchase would
        // unlock features in later tests.
        bill.isBuyAll = bill.isBuyItem = bill.isMoveAds = false;
        BillingClient.resetForTest();
        ArrayList<ImageModel> images = new ArrayList<>();
        for (String path : TestPhotos.install(2, "Camera")) images.add(new ImageModel(path));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("layout_id", 10L).putParcelableArrayListExtra("list_image", images);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        topping = activity.findViewById(R.id.layoutPreviewTopping);
    }

    private static void idle() {
        // idleFor advances the paused looper's clock by a second and runs whatever falls due,
        // including delayed posts that a plain idle would leave queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private long time;

    private void touch(View view, int action, float x, float y) {
        time += 100;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    private static void click(RecyclerView list, int position) {
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void stickerPanelPlacesMovesAndDeletesSticker() {
        click(find(R.id.btnSticker));
        RecyclerView list = (RecyclerView) find(R.id.rvStickers);
        View panel = (View) list.getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(40, list.getAdapter().getItemCount());

        click(list, 2);
        assertEquals(1, topping.getChildCount());
        assertTrue(topping.getChildAt(0) instanceof SolStickerView);
        // The 96 px sticker starts centred; after the drag its delete handle (top-left corner)
        // lies inside where the sticker was before, so only a real move lets the tap delete it.
        float corner = (topping.getWidth() - 96) / 2f;
        // corner is the centred sticker's left edge and is also used as its top edge, so the
        // container is taken as square; a 400 px width gives (400 - 96) / 2 = 152. The down at
        // (160, 160) must land on the sticker to grab it. The drag then shifts the sticker 40 px
        // across and 60 px down, so its handle ends at (corner + 40, corner + 60), the point
        // tapped next.
        touch(topping, MotionEvent.ACTION_DOWN, 160, 160);
        touch(topping, MotionEvent.ACTION_MOVE, 200, 220);
        touch(topping, MotionEvent.ACTION_UP, 200, 220);
        touch(topping, MotionEvent.ACTION_DOWN, corner + 40, corner + 60);
        touch(topping, MotionEvent.ACTION_UP, corner + 40, corner + 60);
        assertEquals(0, topping.getChildCount());

        click(panel.findViewById(R.id.btnDone));
        assertEquals(View.GONE, panel.getVisibility());
    }

    private SolTextView addText() {
        click(find(R.id.btnText));
        return (SolTextView) topping.getChildAt(topping.getChildCount() - 1);
    }

    /** The text item that template 10 places on the preview. */
    private SolTextView templateText() {
        return (SolTextView) ((ViewGroup) find(R.id.layoutPreview)).getChildAt(2);
    }

    private void doubleTap(SolTextView text) {
        EditText edit = text.getEditText();
        // getX and getY are relative to the EditText's parent, so this centre is in the
        // SolTextView's coordinates only while the EditText sits directly inside it.
        float x = edit.getX() + edit.getWidth() / 2f, y = edit.getY() + edit.getHeight() / 2f;
        // On the shared clock the two downs are 200 ms apart, and each up comes 100 ms after its
        // down.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            touch(text, action, x, y);
        }
        idle();
    }

    private View textPanel() {
        return (View) find(R.id.layoutButton).getParent();
    }

    @Test
    public void textToolStylesTheNewText() {
        EditText edit = addText().getEditText();
        assertEquals(View.VISIBLE, textPanel().getVisibility());

        click((RecyclerView) find(R.id.rvColors), 7);
        assertEquals(Color.parseColor("#CD0000"), edit.getCurrentTextColor());

        RecyclerView fonts = (RecyclerView) find(R.id.rvFonts);
        assertEquals(80, fonts.getAdapter().getItemCount());
        click(fonts, 2);
        assertEquals(View.VISIBLE, fonts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewChosen).getVisibility());
        assertEquals(View.INVISIBLE, fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewChosen).getVisibility());
        // assertSame holds only if the font cache returns one Typeface object per asset path, and
        // it ties list position 2 to fonts/2.ttf.
        assertSame(ListFontRVAdapter.Typefaces.get(activity, "fonts/2.ttf"), edit.getTypeface());

        SeekBar size = (SeekBar) find(R.id.sbSize);
        SeekBar rotation = (SeekBar) find(R.id.sbRotation);
        // The listeners are called directly, so the bars' own progress never moves; user progress
        // 100 gives a 130 px text size, and 45 gives 45 degrees of rotation.
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 100, true);
        shadowOf(rotation).getOnSeekBarChangeListener().onProgressChanged(rotation, 45, true);
        // A change with fromUser false must be ignored, so the size stays at 130 px rather than
        // following progress 500.
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 500, false);
        assertEquals(130f, edit.getTextSize(), 0);
        assertEquals(45f, edit.getRotation(), 0);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        click(find(R.id.tvKeyboard));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(edit.hasFocus() && find(R.id.tvKeyboard).isSelected());
        click(find(R.id.tvDecorate));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertTrue(find(R.id.tvDecorate).isSelected());
    }

    @Test
    public void doneDoubleTapAndDeleteActOnTheTappedText() {
        SolTextView first = templateText();
        // The template text lives outside the container, while the added one becomes the
        // container's only child, so the later checks can tell which text each action reached.
        SolTextView second = addText();
        click(textPanel().findViewById(R.id.btnDone));
        assertEquals(View.GONE, textPanel().getVisibility());

        // The double tap must reopen the panel for the tapped template text, so the colour reaches
        // it while the added text keeps its default black.
        doubleTap(first);
        assertEquals(View.VISIBLE, textPanel().getVisibility());
        click((RecyclerView) find(R.id.rvColors), 7);
        assertEquals(Color.parseColor("#CD0000"), first.getEditText().getCurrentTextColor());
        assertEquals(Color.BLACK, second.getEditText().getCurrentTextColor());

        click(find(R.id.btnDelete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNotNull(first.getParent());
        click(find(R.id.btnDelete));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(first.getParent());
        assertSame(second, topping.getChildAt(0));
        assertEquals(View.GONE, textPanel().getVisibility());
    }

    private void keyboard(int height) {
        // Shrinking the display by height mimics a keyboard covering the bottom of the screen. The
        // global-layout dispatch goes to the latest popup window's content view, so its listeners
        // see the smaller display; keyboard(0) restores the full height.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(activity.getResources().getDisplayMetrics().heightPixels - height);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
    }

    @Test
    public void keyboardBringsUpThePanelAndLiftsThePreview() {
        View preview = find(R.id.layoutExport);
        float origin = preview.getY();
        addText();
        View bar = find(R.id.layoutButton);
        float withPanel = preview.getY();
        float barRest = bar.getY();
        click(textPanel().findViewById(R.id.btnDone));
        assertEquals(origin, preview.getY(), 0);

        keyboard(300);
        assertEquals(View.VISIBLE, textPanel().getVisibility());
        assertTrue(preview.getY() < withPanel);
        // The bar's bottom edge must meet the keyboard top; e.g. on an 800 px display with a 100
        // px bar, it sits at y = 800 - 300 - 100 = 400.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - 300 - bar.getHeight(), bar.getY(), 0);
        assertTrue(find(R.id.tvKeyboard).isSelected());

        // Once the keyboard goes, the preview and bar return to where the open text panel put
        // them, not to origin, and decorate mode is selected.
        keyboard(0);
        assertEquals(withPanel, preview.getY(), 0);
        assertEquals(barRest, bar.getY(), 0);
        assertTrue(find(R.id.tvDecorate).isSelected());
    }

    @Test
    public void saveWritesTheCollageAndOpensTheResult() throws Exception {
        // The double tap gives the template text its focus mark, and the two clicks add stickers 0
        // and 1, so the capture has edit decorations to strip.
        doubleTap(templateText());
        click(find(R.id.btnSticker));
        click((RecyclerView) find(R.id.rvStickers), 0);
        click((RecyclerView) find(R.id.rvStickers), 1);
        // The click is made without idling, so the loading dialog can be seen before the save
        // finishes.
        find(R.id.btnSave).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        Intent started = null;
        // Real sleeps let work running off the main looper make progress between idles; the loop
        // gives up after 100 rounds, about 5 s of sleep, and started then stays null.
        for (int i = 0; i < 100 && (started = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNotNull(started);
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        String path = started.getStringExtra("image");
        assertTrue(path.startsWith(AppConstants.APP_PATH) && path.endsWith(".jpg"));
        assertEquals(find(R.id.layoutExport).getWidth(), BitmapFactory.decodeFile(path).getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertFalse(loading.isShowing());
        // Focus marks and every sticker's handles are taken off before the capture.
        assertNull(templateText().getEditText().getBackground());
        for (int i = 0; i < 2; i++) assertFalse((Boolean) ReflectionHelpers.getField(topping.getChildAt(i), "mInEdit"));
    }

    @Test
    public void shopBuyStaysUnpaidUntilTheStoreReportsBuyAll() {
        click(find(R.id.btnShopping));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogInAPP && dialog.isShowing());
        ViewGroup skus = dialog.findViewById(R.id.layoutSkus);
        assertTrue(skus.getChildAt(0).findViewById(R.id.tvSkuDesc).getWidth() > 0);

        // The billing client answers every purchase flow with a user cancellation, so buying item
        // 2 must change no flag and leave the dialog, the ads and the shop button as they were.
        click(skus.getChildAt(2).findViewById(R.id.btnBuySku));
        assertFalse(bill.isBuyAll || bill.isBuyItem || bill.isMoveAds);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, find(R.id.ads_ViewMain).getVisibility());
        assertTrue(find(R.id.btnShopping).isEnabled());

        // Recording an unacknowledged buy-all purchase reports it to the listener at once, as the
        // store would; that alone must disable the shop button, tint it shopDisabled and hide the
        // ads.
        BillingClient.recordPurchaseForTest(BillDataManager.SKU_BUYALL, BillingClient.SkuType.INAPP, false);
        idle();
        assertFalse(find(R.id.btnShopping).isEnabled());
        assertEquals(activity.getColor(R.color.shopDisabled),
                ((GradientDrawable) find(R.id.btnShopping).getBackground()).getColor().getDefaultColor());
        assertEquals(View.GONE, find(R.id.ads_ViewMain).getVisibility());
    }
}
