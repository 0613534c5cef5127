/*
 * Launches the collage editor with a layout id and a list of photo models, then reads the preview
 * frame's children. Image slots are SubsamplingScaleImageView children, and a SolTextView is
 * placed after them. A slot's shown photo is read from its private uri field by reflection. The
 * tests cover template geometry, picking a photo for a slot, drag-and-drop swaps, shuffle, the
 * template and colour panels, and the back confirmation. Five Camera photos are installed before
 * each test, and all purchase flags are cleared so no earlier state unlocks anything.
 */
package pic.jointer.picture.collage.screen.main;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceControl;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.TestPhotos;
import pic.jointer.picture.collage.manager.BillDataManager;
import pic.jointer.picture.collage.model.ImageModel;
import pic.jointer.picture.collage.screen.pick.ListImageFragment;
import pic.jointer.picture.collage.view.SolTextView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private List<String> photos;
    private MainActivity activity;
    private FrameLayout preview;

    @Before
    public void setUp() throws Exception {
        BillDataManager bill = BillDataManager.getInstance(RuntimeEnvironment.getApplication());
        bill.isBuyAll = bill.isBuyItem = bill.isMoveAds = false;
        photos = TestPhotos.install(5, "Camera");
    }

    /**
     * key goes into "layout_id", and the first count photos become the "list_image" models. For
     * example, launch(26, 3) passes photos 0, 1 and 2.
     */
    private void launch(long key, int count) {
        ArrayList<ImageModel> list = new ArrayList<>();
        for (String p : photos.subList(0, count)) list.add(new ImageModel(p));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("layout_id", key).putParcelableArrayListExtra("list_image", list);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        preview = activity.findViewById(R.id.layoutPreview);
    }

    private void idle() {
        // Advancing the clock by 300 ms also runs delayed posts, not only tasks that are already
        // due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Keeps only image slots, in child order, so the SolTextView and any other children are
     * excluded.
     */
    private List<View> slots() {
        List<View> slots = new ArrayList<>();
        for (int i = 0; i < preview.getChildCount(); i++) {
            if (preview.getChildAt(i) instanceof SubsamplingScaleImageView) slots.add(preview.getChildAt(i));
        }
        return slots;
    }

    /**
     * An empty slot shows the add drawable, whose uri path is "/" followed by the resource id.
     */
    private static String shown(View slot) {
        return ((Uri) ReflectionHelpers.getField(slot, "uri")).getPath();
    }

    private List<String> shownAll() {
        List<String> shown = new ArrayList<>();
        for (View slot : slots()) shown.add(shown(slot));
        return shown;
    }

    private View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Layout 26 has four slots. With three photos, the fourth shows the add placeholder on a
     * colorPrimary background. Geometry scales with the preview: for a width of 1000 the last slot
     * sits at x 515 and is 455 wide. The text, child 4, is shifted by 200 and is 600 wide.
     */
    @Test
    public void previewPlacesSlotsPhotosAndTextFromTemplate() {
        launch(26, 3);
        int w = preview.getWidth(), h = preview.getHeight();
        assertTrue(w > 0 && h > 0);
        List<View> slots = slots();
        assertEquals(4, slots.size());
        View last = slots.get(3);
        assertEquals(Math.round(0.515 * w), (int) last.getX());
        assertEquals(Math.round(0.515 * h), (int) last.getY());
        assertEquals(Math.round(0.455 * w), last.getLayoutParams().width);
        assertEquals(Math.round(0.455 * h), last.getLayoutParams().height);
        assertEquals(Arrays.asList(photos.get(0), photos.get(1), photos.get(2), "/" + R.drawable.ic_add), shownAll());
        assertEquals(activity.getColor(R.color.colorPrimary), ((ColorDrawable) last.getBackground()).getColor());
        SolTextView text = (SolTextView) preview.getChildAt(4);
        assertEquals(0xFF00BCD4, text.getEditText().getCurrentTextColor());
        assertEquals(Math.round(0.2 * w), (int) text.getEditText().getTranslationX());
        assertEquals(Math.round(0.6 * w), text.getEditText().getLayoutParams().width);
    }

    @Test
    public void missingTemplateShowsError() {
        // Layout id 0 has no template, so the activity shows the Error toast and adds no children
        // to the preview.
        launch(0, 1);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, preview.getChildCount());
    }

    @Test
    public void tapOnSlotOpensPickerWhosePhotoReplacesIt() {
        launch(9, 2);
        // The first tap opens the picker, and closing it must remove both the pager and the list
        // fragment while leaving the photos unchanged.
        click(slots().get(0));
        click(activity.findViewById(R.id.btnClose));
        assertNull(activity.findViewById(R.id.vpImages));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ListImageFragment));
        assertEquals(Arrays.asList(photos.get(0), photos.get(1)), shownAll());

        pickFor(slots().get(1), 4);
        assertNull(activity.findViewById(R.id.vpImages));
        assertEquals(Arrays.asList(photos.get(0), photos.get(4)), shownAll());
    }

    /** Taps the slot, then photo n in the picker that opens. */
    private void pickFor(View slot, int n) {
        click(slot);
        ViewPager pager = activity.findViewById(R.id.vpImages);
        // A single page, because the installed photos are all in one folder.
        assertEquals(1, pager.getAdapter().getCount());
        RecyclerView grid = pager.findViewById(R.id.rvImages);
        click(item(grid, n).findViewById(R.id.imvItemImage));
    }

    private void drop(View source, View target) throws Exception {
        SubsamplingScaleImageView image = (SubsamplingScaleImageView) source;
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The view only becomes ready after it has decoded, so it is drawn onto a throwaway canvas
        // up to 100 times, 50 ms apart, until isReady.
        for (int i = 0; i < 100 && !image.isReady(); i++) {
            image.draw(canvas);
            Thread.sleep(50);
            idle();
        }
        // Holding the press for 700 ms of looper time passes the long-press delay. The cancel then
        // ends the gesture, and the root's local drag state must now be the source view, which
        // shows that a drag began.
        source.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        source.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        Object state = ReflectionHelpers.getField(source.getViewRootImpl(), "mLocalDragState");
        assertSame(source, state);
        // The clip carries the source's tag as text, in case the drop handler reads it.
        ClipData clip = ClipData.newPlainText("", (String) source.getTag());
        Class permissions = Class.forName("com.android.internal.view.IDragAndDropPermissions");
        // Dropped on the preview over the target's centre, so the preview picks the view that takes it.
        float x = target.getX() + target.getWidth() / 2f, y = target.getY() + target.getHeight() / 2f;
        // DragEvent has no public constructor, so the hidden static obtain is called by
        // reflection. Events go to the preview in the order started, drop, ended, which is how a
        // real drag is delivered.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            preview.dispatchDragEvent(ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                    ClassParameter.from(int.class, action), ClassParameter.from(float.class, x),
                    ClassParameter.from(float.class, y), ClassParameter.from(float.class, 0f),
                    ClassParameter.from(float.class, 0f), ClassParameter.from(int.class, 0),
                    ClassParameter.from(Object.class, state),
                    ClassParameter.from(ClipDescription.class, clip.getDescription()),
                    ClassParameter.from(ClipData.class, clip),
                    ClassParameter.from(SurfaceControl.class, null),
                    ClassParameter.from(permissions, null), ClassParameter.from(boolean.class, false)));
        }
        idle();
    }

    @Test
    public void dragSwapsPhotosOfTwoFilledSlotsBeneathTheText() throws Exception {
        launch(10, 2);
        // Layout 10 puts the text view at child 2, after its two slots, so the drop has to land on
        // a slot even though the text sits above them.
        assertTrue(preview.getChildAt(2) instanceof SolTextView);
        drop(slots().get(0), slots().get(1));
        assertEquals(Arrays.asList(photos.get(1), photos.get(0)), shownAll().subList(0, 2));
    }

    @Test
    public void dropOnEmptySlotChangesNothing() throws Exception {
        launch(17, 2);
        // Layout 17 has three slots, and with two photos slot 2 keeps its placeholder path.
        String empty = shown(slots().get(2));
        drop(slots().get(0), slots().get(2));
        assertEquals(Arrays.asList(photos.get(0), photos.get(1), empty), shownAll());
    }

    @Test
    public void shuffleReordersPhotosAndRebuildsPreview() {
        launch(25, 4);
        View first = slots().get(0);
        // Shuffle rebuilds the preview with new slot views. The first slot must show a different
        // photo, while the set of shown photos stays photos 0 to 3.
        click(activity.findViewById(R.id.btnSwapImages));
        assertNotSame(first, slots().get(0));
        assertNotEquals(photos.get(0), shown(slots().get(0)));
        assertEquals(new HashSet<>(photos.subList(0, 4)), new HashSet<>(shownAll()));

        // Both slots showing photo 0 share one model once slot 0 gets photo 3: shuffle still ends.
        launch(9, 2);
        pickFor(slots().get(1), 0);
        pickFor(slots().get(0), 3);
        click(activity.findViewById(R.id.btnSwapImages));
        assertEquals(Arrays.asList(photos.get(3), photos.get(3)), shownAll());
    }

    @Test
    public void shuffleEnabledOnlyForTwoPhotosOnLayoutsFrom9() {
        // Layout 9 with two photos starts with shuffle enabled. Template list positions are the
        // layout id minus one, so position 4 picks layout 5, which disables it, and position 8
        // returns to layout 9, which enables it again. With only one photo, layout 9 leaves it
        // disabled.
        launch(9, 2);
        View swap = activity.findViewById(R.id.btnSwapImages);
        assertTrue(swap.isEnabled());
        click(activity.findViewById(R.id.btnTemplate));
        RecyclerView list = activity.findViewById(R.id.rvLayouts);
        click(item(list, 4));
        assertFalse(swap.isEnabled());
        click(activity.findViewById(R.id.btnTemplate));
        click(item(list, 8));
        assertTrue(swap.isEnabled());
        launch(9, 1);
        assertFalse(activity.findViewById(R.id.btnSwapImages).isEnabled());
    }

    @Test
    public void templatePanelHighlightsCurrentAndAppliesTap() {
        launch(9, 2);
        click(activity.findViewById(R.id.btnTemplate));
        RecyclerView list = activity.findViewById(R.id.rvLayouts);
        View panel = (View) list.getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The list has 32 templates. Launched with layout 9, item 8 is marked, and tapping item 9
        // switches to layout 10: two slots and the text at child 2.
        assertEquals(32, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(list, 8).findViewById(R.id.vItemSelected).getVisibility());
        assertEquals(View.INVISIBLE, item(list, 0).findViewById(R.id.vItemSelected).getVisibility());
        click(item(list, 9));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(2, slots().size());
        assertTrue(preview.getChildAt(2) instanceof SolTextView);

        click(activity.findViewById(R.id.btnTemplate));
        // Reopening the panel must move the mark to the newly applied item 9.
        assertEquals(View.VISIBLE, item(list, 9).findViewById(R.id.vItemSelected).getVisibility());
        click(panel.findViewById(R.id.btnDone));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void colourPanelMarksSwatchAndColoursPreview() {
        launch(9, 2);
        click(activity.findViewById(R.id.btnBackgroundColor));
        RecyclerView list = activity.findViewById(R.id.rvColors);
        View panel = (View) list.getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Swatch 7 colours the preview 0xFFCD0000. The selected swatch loses its top margin while
        // the others keep a positive one.
        click(item(list, 7));
        assertEquals(0xFFCD0000, ((ColorDrawable) preview.getBackground()).getColor());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) item(list, 7).getLayoutParams()).topMargin);
        assertTrue(((ViewGroup.MarginLayoutParams) item(list, 6).getLayoutParams()).topMargin > 0);
        click(panel.findViewById(R.id.btnDone));
        assertEquals(View.GONE, panel.getVisibility());
    }

    private AlertDialog back() {
        // Both key-down and key-up are sent so that back is handled as a full press. The dialog it
        // raises must be showing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAsksBeforeLeaving() {
        launch(9, 2);
        AlertDialog dialog = back();
        // Negative keeps the activity open. On the second back, positive finishes it, and that
        // dialog's message is the warning string.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing() || activity.isFinishing());
        dialog = back();
        assertEquals(activity.getString(R.string.warning_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
