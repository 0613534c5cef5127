/*
 * Displays a finished image whose file path arrives in the "image" intent extra, and lets the user
 * share it. onCreate stores that path in a field, and every later step reads it: showResult loads
 * it into imvResult with Glide, and shareImsges turns it into a file URI. Button clicks all go
 * through onClick. Back and home leave the screen, and the share button opens the system chooser.
 * Each social button first checks that its package is installed, then sends the image straight to
 * that app, or shows a toast and opens the app's store page.
 */
package pic.jointer.picture.collage.screen.gallery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.common.BaseActivity;
import pic.jointer.picture.collage.screen.pick.PickImageAndLayoutActivity;

public class GalleryActivity extends BaseActivity {
    /**
     * Package names used three ways: to check that an app is installed, to aim the share intent at
     * it, and as the id in the store page link.
     */
    private static final String Facebook = "com.facebook.katana";
    private static final String Instagram = "com.instagram.android";
    private static final String Twitter = "com.twitter.android";

    /**
     * Sentinel passed to shareImsges in place of a package name, meaning "let the user pick the
     * app from a chooser".
     */
    private static final String More = "more";
    @BindView(R.id.imvResult)
    protected ImageView imvResult;
    /**
     * Set once in onCreate and read by every share path, so a missing "image" extra leaves it null
     * and new File(path) would throw.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and imvResult stays null until then.
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("image");
        // Runs after path is assigned, since showResult reads it.
        showResult();
    }

    private void showResult() {
        Glide.with(this).load(path).into(imvResult);
    }

    private void doShare() {
        File f = new File(path);
        Intent intent = new Intent();
        Uri uriURL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriURL = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                grantUriPermission(packageName, uriURL, flags);
            }
        } else {
            uriURL = Uri.fromFile(f);
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uriURL);
        intent.setType("image/*");
        startActivity(intent);
    }

    /**
     * Every id listed here must exist in activity_gallery, because the generated binding requires
     * each one and throws at bind time if one is missing.
     */
    @OnClick({R.id.btnBack, R.id.btnHome, R.id.btnShare, R.id.save_insta, R.id.save_face, R.id.save_twiter})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                goBack(this);
                break;
            case R.id.btnHome:
                doBackHome();
                break;
            case R.id.btnShare:
                shareImsges(More);
                break;
            case R.id.save_insta:
                // When the package is not installed, checkAppInstall throws NameNotFoundException,
                // so shareImsges is skipped and the catch shows a toast and opens the store page
                // instead.
                try {
                    checkAppInstall(Instagram);
                    shareImsges(Instagram);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "You need install Instagram first!", Toast.LENGTH_SHORT).show();
                    downloadApp(Instagram);
                }
                break;
            case R.id.save_face:
                try {
                    checkAppInstall(Facebook);
                    shareImsges(Facebook);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "You need install Facebook first!", Toast.LENGTH_SHORT).show();

                    downloadApp(Facebook);
                }
                break;
            case R.id.save_twiter:
                try {
                    checkAppInstall(Twitter);
                    shareImsges(Twitter);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "You need install Twitter first!", Toast.LENGTH_SHORT).show();
                    downloadApp(Twitter);
                }
                break;
        }
    }

    public void doBackHome() {
        Intent intent = new Intent(this, PickImageAndLayoutActivity.class);
        // With CLEAR_TOP, if the pick screen is already in the task, the activities above it are
        // closed and it is brought to the front; finish() then removes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
        startActivity(intent);
        finish();
    }

    public void shareImsges(String packagName) {
        File f = new File(path);
        Intent intent = new Intent();
        Uri uriURL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriURL = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                grantUriPermission(packageName, uriURL, flags);
            }
        } else {
            uriURL = Uri.fromFile(f);
        }
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uriURL);

        // For the "more" sentinel, the chooser lists every app that accepts the image; any failure
        // to start it only shows a toast.
        if (packagName.equals(More)) {
            try {
                startActivity(Intent.createChooser(intent, "Share image"));
            } catch (Exception e) {
                Toast.makeText(GalleryActivity.this, "Some thing error!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // setPackage limits delivery to that one app; if none of its activities accepts
                // the intent, startActivity throws and the catch shows the toast.
                intent.setPackage(packagName);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(GalleryActivity.this, "This app not support uploading more than two images!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The returned PackageInfo is discarded; only whether getPackageInfo throws matters, which
     * makes this an installed-or-not check.
     */
    private void checkAppInstall(String uri) throws PackageManager.NameNotFoundException {
        PackageManager pm = getPackageManager();

        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
    }

    public void downloadApp(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
        }
    }
}
