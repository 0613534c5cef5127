/*
 * Opens the result screen on a small JPEG written at AppConstants.APP_PATH and passed in the
 * "image" extra. Each test clicks a button and inspects the intent the activity started next. It
 * checks the decoded preview, the chooser share, sharing to a named installed app, and the store
 * fallbacks for a missing app. Installed packages and resolvable intents are set up through
 * Robolectric's package manager shadow.
 */
package pic.jointer.picture.collage.screen.gallery;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.other.AppConstants;
import pic.jointer.picture.collage.screen.pick.PickImageAndLayoutActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Paired by index with BUTTONS: the button at position i shares to the package at position i.
     */
    private static final String[] APPS = {"com.instagram.android", "com.facebook.katana", "com.twitter.android"};
    private static final int[] BUTTONS = {R.id.save_insta, R.id.save_face, R.id.save_twiter};
    private final Application app = RuntimeEnvironment.getApplication();
    private GalleryActivity activity;

    @Before
    public void setUp() throws Exception {
        File file = new File(AppConstants.APP_PATH, "collage.jpg");
        file.getParentFile().mkdirs();
        // APP_PATH is fixed at first class load; each test gets new storage, so point it back there.
        ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().getParentFile().toPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The image is passed as an absolute file path under the "image" key.
        Intent intent = new Intent(app, GalleryActivity.class).putExtra("image", file.getAbsolutePath());
        activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    /**
     * Returns the intent the click started, or null if no activity was started.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsSavedImage() throws Exception {
        ImageView imv = activity.findViewById(R.id.imvResult);
        // The drawable may appear only after work off the main thread, so this polls up to 100
        // times, 50 ms apart, idling the looper on each pass.
        for (int i = 0; i < 100 && imv.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(imv.getDrawable());
    }

    @Test
    public void shareOpensChooserWithContentUri() {
        Intent chooser = click(R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a file-provider content Uri built from the collages path, not a file Uri.
        assertEquals(Uri.parse("content://pic.jointer.picture.collage.fileprovider/collages/collage.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void installedAppGetsTheShareIntent() {
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = APPS[i];
            // Each package is installed just before its button is tapped, so every send intent
            // targets that package.
            shadowOf(app.getPackageManager()).installPackage(info);
            Intent send = click(BUTTONS[i]);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(APPS[i], send.getPackage());
            assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://"));
        }
        // From here Robolectric throws ActivityNotFoundException for an intent that no activity
        // resolves. The Instagram tap therefore ends in the toast instead of starting anything.
        shadowOf(app).checkActivities(true);
        click(R.id.save_insta);
        assertEquals("This app not support uploading more than two images!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingAppShowsToastThenStore() {
        // No package is installed, so the tap shows the install toast and then opens the market
        // details page for that package.
        Intent store = click(R.id.save_face);
        assertEquals("You need install Facebook first!", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.facebook.katana", store.getDataString());
    }

    @Test
    public void missingAppFallsBackToWebStoreWithoutMarket() {
        // The market intent no longer resolves, and only the web store URL has a resolving
        // activity, the fake browser. The Twitter tap must therefore fall back to the https page.
        shadowOf(app).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.twitter.android";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, click(R.id.save_twiter).getDataString());
    }

    @Test
    public void homeClearsToPickScreenAndBackCloses() throws Exception {
        // Home restarts the pick screen with CLEAR_TOP and finishes this activity.
        Intent home = click(R.id.btnHome);
        assertEquals(PickImageAndLayoutActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());

        // Building a fresh activity is needed because the previous one is already finishing.
        setUp();
        click(R.id.btnBack);
        assertTrue(activity.isFinishing());
    }
}
