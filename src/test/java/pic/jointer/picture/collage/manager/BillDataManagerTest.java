/*
 * Drives the purchase state through the pick screen and the billing dialog, using the
 * BillingClient's test hooks to record purchases. Before and after each test, the billing client
 * is reset and the BillDataManager singleton is nulled by reflection, so getInstance builds a
 * fresh manager. Helpers launch the pick activity from its launcher intent, scroll the layout list
 * to position 17, and open the product rows from that layout's lock dialog. One Camera photo is
 * installed so the pick screen has an image to list.
 */
package pic.jointer.picture.collage.manager;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.TestPhotos;
import pic.jointer.picture.collage.screen.pick.PickImageAndLayoutActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillDataManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs on both sides of every test so that neither recorded purchases nor a cached manager
     * leak into the next test.
     */
    @Before
    @After
    public void resetStore() {
        BillingClient.resetForTest();
        // Clearing the static field makes the next getInstance call construct a new manager
        // against the current application.
        ReflectionHelpers.setStaticField(BillDataManager.class, "billDataManager", null);
    }

    @Before
    public void setUp() throws Exception {
        TestPhotos.install(1, "Camera");
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private BillDataManager bill() {
        return BillDataManager.getInstance(app);
    }

    private ActivityController<PickImageAndLayoutActivity> pick() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<PickImageAndLayoutActivity> c = Robolectric.buildActivity(PickImageAndLayoutActivity.class, intent).setup();
        idle();
        return c;
    }

    /**
     * scrollToPosition only takes effect after a layout pass, so the looper is idled first.
     * Otherwise findViewHolderForAdapterPosition can return null for the off-screen item 17.
     */
    private View layout17(PickImageAndLayoutActivity a) {
        RecyclerView rv = a.findViewById(R.id.rvLayouts);
        rv.scrollToPosition(17);
        idle();
        return rv.findViewHolderForAdapterPosition(17).itemView;
    }

    /** Locked layout, then Upgrade: the rows of the billing dialog. */
    private ViewGroup openBilling(PickImageAndLayoutActivity a) {
        layout17(a).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // layoutSkus holds one child row per product, and each row has its own buy button.
        return ShadowDialog.getLatestDialog().findViewById(R.id.layoutSkus);
    }

    /**
     * Reads the text of view id inside child number row, for example row 2's buy button.
     */
    private static String text(ViewGroup rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void bannerShownWhileUnpaidHiddenOncePaid() {
        ActivityController<PickImageAndLayoutActivity> c = pick();
        View banner = c.get().findViewById(R.id.ads_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The flag is set directly, and the activity is cycled through restart and resume before
        // the banner is checked again.
        bill().isMoveAds = true;
        c.pause().stop().restart().resume();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * With no ad loaded, each of the 40 calls must run its continuation exactly once, so the
     * counter ends at 40.
     */
    @Test
    public void interstitialWithoutAdAlwaysLetsSavingGoOn() {
        AdsManager ads = AdsManager.getInstance();
        ads.initInterstitialAd(app);
        int[] calls = {0};
        for (int i = 0; i < 40; i++) {
            ads.showInterstitialAd(() -> calls[0]++);
            idle();
        }
        assertEquals(40, calls[0]);
    }

    @Test
    public void storeListsProductsAndPurchaseUnlocksLayouts() {
        ActivityController<PickImageAndLayoutActivity> c = pick();
        assertEquals(View.VISIBLE, layout17(c.get()).findViewById(R.id.isBlock).getVisibility());
        ViewGroup rows = openBilling(c.get());
        // Eight product rows. Row 2's button reads Buy until the buy-all purchase is recorded.
        assertEquals(8, rows.getChildCount());
        assertEquals("Buy", text(rows, 2, R.id.btnBuySku));

        // The same dialog rows and the same list item are checked again without reopening
        // anything, so both must update when the purchase lands.
        BillingClient.recordPurchaseForTest(BillDataManager.SKU_BUYALL, BillingClient.SkuType.INAPP, false);
        idle();
        assertEquals(View.GONE, layout17(c.get()).findViewById(R.id.isBlock).getVisibility());
        assertEquals("Purchased", text(rows, 2, R.id.btnBuySku));
    }

    @Test
    public void storePurchaseSetsFlagsAndGetsAcknowledged() {
        BillDataManager bill = bill();
        // The purchase is recorded with the third argument false, yet the cached purchase ends up
        // acknowledged.
        BillingClient.recordPurchaseForTest(BillDataManager.SKU_REMOVE_ADS, BillingClient.SkuType.INAPP, false);
        assertTrue(bill.isMoveAds);
        assertFalse(bill.isBuyItem || bill.isBuyAll);
        assertTrue(bill.getPurchasedCache().get(0).isAcknowledged());
        BillingClient.recordPurchaseForTest(BillDataManager.SKU_UNCLOCK_TEMPLATE, BillingClient.SkuType.INAPP, true);
        assertTrue(bill.isBuyItem);
        assertFalse(bill.isBuyAll);
        // Between the two SKUs only the billing client is reset, not the manager. The flags must
        // be rebuilt from the current purchases alone, so isBuyAll holds for both "buy_all"
        // (inapp) and "subs_a_year" (subs) while the other two flags stay false.
        for (String sku : new String[]{"buy_all", "subs_a_year"}) {
            BillingClient.resetForTest();
            BillingClient.recordPurchaseForTest(sku, sku.startsWith("subs") ? "subs" : "inapp", true);
            assertTrue(sku, bill.isBuyAll);
            assertFalse(sku, bill.isMoveAds || bill.isBuyItem);
        }
    }

    @Test
    public void boughtItemTappedAgainIsConsumed() {
        PickImageAndLayoutActivity a = pick().get();
        BillingClient.recordPurchaseForTest(BillDataManager.SKU_REMOVE_ADS, BillingClient.SkuType.INAPP, true);
        ViewGroup rows = openBilling(a);
        assertEquals("Purchased", text(rows, 0, R.id.btnBuySku));
        // Tapping a row already marked Purchased consumes the item. The label returns to Buy, the
        // purchase cache empties and isMoveAds clears.
        rows.getChildAt(0).findViewById(R.id.btnBuySku).performClick();
        idle();
        assertEquals("Buy", text(rows, 0, R.id.btnBuySku));
        assertTrue(bill().getPurchasedCache().isEmpty());
        assertFalse(bill().isMoveAds);
    }

    @Test
    public void notificationDialogShowsMessageUntilOk() {
        PickImageAndLayoutActivity a = pick().get();
        a.showNotificationDialog("Saved!");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saved!", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        // The second call takes a string resource id instead of text, and the message must be that
        // resource's string.
        a.showNotificationDialog(R.string.warning_message);
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.warning_message), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }
}
