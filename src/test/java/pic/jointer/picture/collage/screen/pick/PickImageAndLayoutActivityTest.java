/*
 * Robolectric tests for the photo-and-layout picker: photo folders become tabs and pager pages, up
 * to four photos are selected, a layout is chosen from the list or the full grid, locked layouts
 * ask for an upgrade, and Next opens the editor. Tests install photos through TestPhotos before
 * launching with the app's launch intent; the permission test installs none and gets the
 * write-permission dialog. Billing flags and recorded purchases are reset before and after every
 * test. Helpers run only the main-looper tasks already due after each action.
 */
package pic.jointer.picture.collage.screen.pick;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.TestPhotos;
import pic.jointer.picture.collage.manager.BillDataManager;
import pic.jointer.picture.collage.manager.DialogInAPP;
import pic.jointer.picture.collage.model.ImageModel;
import pic.jointer.picture.collage.screen.main.MainActivity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickImageAndLayoutActivityTest {

    private PickImageAndLayoutActivity activity;
    private ActivityController<PickImageAndLayoutActivity> controller;

    /**
     * Resetting after each test as well keeps a flag set here, such as isBuyItem, from reaching
     * other test classes that use the same manager.
     */
    @Before
    @After
    public void resetBilling() {
        BillDataManager bill = BillDataManager.getInstance(RuntimeEnvironment.getApplication());
        bill.isBuyItem = bill.isBuyAll = bill.isMoveAds = false;
        BillingClient.resetForTest();
    }

    private void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(PickImageAndLayoutActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    private void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Item n of the recycler, scrolled into view and laid out. */
    private View item(RecyclerView rv, int n) {
        // Without the scroll and idle, positions beyond the first screen have no bound holder, and
        // the lookup returns null.
        rv.scrollToPosition(n);
        shadowOf(getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(n).itemView;
    }

    private View layout(int n) {
        return item((RecyclerView) view(R.id.rvLayouts), n);
    }

    private View photo(int tab, int n) {
        ViewPager pager = (ViewPager) view(R.id.vpImages);
        // Calls the adapter's getItem directly and needs the returned fragment to already have a
        // view, so it must be the page the pager has attached.
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return item((RecyclerView) page.findViewById(R.id.rvImages), n);
    }

    private void pick(int tab, int n) {
        click(photo(tab, n).findViewById(R.id.imvItemImage));
    }

    private boolean shown(View item, int id) {
        return item.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String bar() {
        return ((TextView) view(R.id.tvNumberSelected)).getText().toString();
    }

    private Intent next() {
        click(view(R.id.btnNext));
        // Null when the click started nothing, as when the selected layout is locked.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsLayoutsAndOneTabPerFolder() throws Exception {
        // Two folders of three photos each should give one tab and one pager page per folder.
        TestPhotos.install(3, "Camera", "Download");
        launch();

        assertEquals(View.VISIBLE, view(R.id.ads_banner).getVisibility());
        assertEquals(32, ((RecyclerView) view(R.id.rvLayouts)).getAdapter().getItemCount());
        TabLayout tabs = (TabLayout) view(R.id.tabFolder);
        assertEquals(2, tabs.getTabCount());
        ViewPager pager = (ViewPager) view(R.id.vpImages);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView grid = pager.findViewById(R.id.rvImages);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void withoutPermissionDialogOffersSettingsOrCancel() throws Exception {
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_permission_write_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancel only closes the dialog: nothing is started and, without permission, the pager has
        // no pages.
        click(dialog.getButton(BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ((ViewPager) view(R.id.vpImages)).getAdapter().getCount());

        launch();
        // The second launch shows the dialog again; its positive button opens the app-details
        // settings screen for this package.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:pic.jointer.picture.collage", intent.getDataString());

        // Granted there: back on the screen, the folders are listed.
        TestPhotos.install(2, "Camera");
        // Stopping and restarting mimics returning from settings; the activity must read the
        // folders again on the way back for the newly installed Camera photos to give one page.
        controller.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((ViewPager) view(R.id.vpImages)).getAdapter().getCount());
    }

    @Test
    public void pickingUpToFourPhotosJumpsToTheirFirstLayout() throws Exception {
        TestPhotos.install(5, "Camera");
        launch();
        // Each extra photo moves the selection to the next multiple of eight, index 8 × n after n
        // + 1 picks; e.g. the third pick selects 16, and 32 layouts leave room for four such
        // steps.
        int[] firstLayout = {0, 8, 16, 24};
        for (int n = 0; n < 4; n++) {
            pick(0, n);
            assertTrue(shown(photo(0, n), R.id.vItemSelected));
            assertEquals((n + 1) + (n == 0 ? " Photo selected" : " Photos selected"),
                    bar());
            assertTrue(shown(layout(firstLayout[n]), R.id.vItemSelected));
        }
        assertEquals(View.VISIBLE, view(R.id.layoutNext).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnDeselect).getVisibility());

        pick(0, 4);
        assertEquals("You have selected the maximum number of images", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(photo(0, 4), R.id.vItemSelected));
        assertEquals("4 Photos selected", bar());

        // Tapping a selected photo unselects it; with three left, the selection returns to layout
        // 16, where three photos start.
        pick(0, 1);
        assertFalse(shown(photo(0, 1), R.id.vItemSelected));
        assertEquals("3 Photos selected", bar());
        assertTrue(shown(layout(16), R.id.vItemSelected));
    }

    @Test
    public void deselectAllClearsEveryTab() throws Exception {
        TestPhotos.install(2, "Camera", "Download");
        launch();
        pick(0, 0);
        pick(1, 1);
        assertEquals("2 Photos selected", bar());

        // One button clears the selections in every tab, not just the visible one, and hides the
        // Next bar and itself.
        click(view(R.id.btnDeselect));
        assertFalse(shown(photo(0, 0), R.id.vItemSelected));
        assertFalse(shown(photo(1, 1), R.id.vItemSelected));
        assertEquals(View.GONE, view(R.id.layoutNext).getVisibility());
        assertEquals(View.GONE, view(R.id.btnDeselect).getVisibility());
    }

    @Test
    public void layoutChosenInListOrGrid() throws Exception {
        TestPhotos.install(1, "Camera");
        launch();
        pick(0, 0);
        // With one photo chosen, tapping layout 5 moves the mark off layout 0, where the first
        // pick had put it.
        click(layout(5));
        assertTrue(shown(layout(5), R.id.vItemSelected));
        assertFalse(shown(layout(0), R.id.vItemSelected));

        click(view(R.id.btnShowUp));
        assertEquals(View.VISIBLE, view(R.id.layoutGridLayouts).getVisibility());
        click(item((RecyclerView) view(R.id.rvLayoutsGrid), 10));
        assertEquals(View.GONE, view(R.id.layoutGridLayouts).getVisibility());
        // Layout ids are one more than the list position: grid item 10 gives id 11.
        assertEquals(11L, next().getLongExtra("layout_id", 0));

        click(view(R.id.btnShowUp));
        click(view(R.id.btnHideLayoutGrid));
        assertEquals(View.GONE, view(R.id.layoutGridLayouts).getVisibility());
    }

    /**
     * Asserts that the latest dialog is the upgrade prompt and is showing, then returns it so the
     * caller can dismiss it or press a button.
     */
    private AlertDialog upgradeDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.please_upgrade_to_use_this_design),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void lockedLayoutsAskForUpgradeUntilPaid() throws Exception {
        TestPhotos.install(4, "Camera");
        launch();
        // Layout 16 is free and 17 locked in both the list and the grid; tapping a locked one
        // shows the upgrade prompt and does not select it.
        assertFalse(shown(layout(16), R.id.isBlock));
        assertTrue(shown(layout(17), R.id.isBlock));
        click(layout(17));
        upgradeDialog().dismiss();
        assertFalse(shown(layout(17), R.id.vItemSelected));
        click(view(R.id.btnShowUp));
        RecyclerView grid = (RecyclerView) view(R.id.rvLayoutsGrid);
        assertFalse(shown(item(grid, 16), R.id.isBlock));
        assertTrue(shown(item(grid, 17), R.id.isBlock));
        click(item(grid, 17));
        upgradeDialog().dismiss();
        click(view(R.id.btnHideLayoutGrid));

        // Four picks move the selection to layout 24, which is locked, so Next starts nothing and
        // shows the upgrade prompt again.
        for (int n = 0; n < 4; n++) pick(0, n);
        assertNull(next());
        // The prompt's negative button leads to the in-app purchase dialog; dismissing that
        // without buying leaves layout 17 locked.
        click(upgradeDialog().getButton(BUTTON_NEGATIVE));
        Dialog billing = ShadowDialog.getLatestDialog();
        assertTrue(billing instanceof DialogInAPP && billing.isShowing());
        billing.dismiss();
        assertTrue(shown(layout(17), R.id.isBlock));

        // Setting isBuyItem before a fresh launch unlocks the later layouts through 31, the last
        // one; the @After reset clears the flag again.
        BillDataManager.getInstance(activity).isBuyItem = true;
        launch();
        assertFalse(shown(layout(17), R.id.isBlock));
        assertFalse(shown(layout(31), R.id.isBlock));
        pick(0, 0);
        click(layout(17));
        assertEquals(18L, next().getLongExtra("layout_id", 0));
    }

    @Test
    public void nextOpensEditorWithLayoutAndPhotos() throws Exception {
        List<String> paths = TestPhotos.install(3, "Camera");
        launch();
        pick(0, 2);
        // The order of picks, not grid position, sets the order of the images sent, so photo 2
        // comes first; with two photos the selection is layout 8, sent as id 9.
        pick(0, 0);
        Intent intent = next();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9L, intent.getLongExtra("layout_id", 0));
        List<ImageModel> images = intent.getParcelableArrayListExtra("list_image");
        assertEquals(2, images.size());
        assertEquals(paths.get(2), images.get(0).getPath());
        assertEquals(paths.get(0), images.get(1).getPath());
    }
}
