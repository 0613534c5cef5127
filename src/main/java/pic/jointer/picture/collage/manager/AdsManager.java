/*
 * Single ad helper: init sets up the mobile ads SDK, loadBanner fills banner views, and the
 * interstitial part keeps one ad loaded and shows it on roughly half of the requests.
 * initInterstitialAd must run before showInterstitialAd, otherwise no ad is loaded and callers are
 * only told the ad closed. The listener passed to showInterstitialAd waits in a shared field until
 * the ad closes or a load fails, so callers continue their flow from that callback.
 */
package pic.jointer.picture.collage.manager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.Random;

import pic.jointer.picture.collage.R;

public class AdsManager {

    private static AdsManager sharedInstance;

    private Context context;

    /**
     * Created on the first call and reused afterwards.
     */
    public static AdsManager getInstance() {
        if (sharedInstance == null) sharedInstance = new AdsManager();
        return sharedInstance;
    }


    public void init(Context context) {
        MobileAds.initialize(context, context.getResources().getString(R.string.Ads_Id));
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(Collections.singletonList("YOUR_TEST_DEVICE_ID")).build();
        MobileAds.setRequestConfiguration(builder.build());
    }

    public void loadBanner(AdView adView) {
        adView.loadAd(requestAds());
    }

    private boolean isReloaded = false;
    private InterstitialAd interstitialAd;

    public void initInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.ads_popup));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The listener is read and cleared before reloading so a later load failure cannot
                // call it again. The reload prepares the next ad.
                AdCloseListenner listenner = adCloseListenner;
                adCloseListenner = null;
                loadInterstitialAd();
                if (listenner != null) listenner.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A pending caller is released here so its flow continues even when no ad arrives.
                if (adCloseListenner != null) adCloseListenner.onAdClosed();
                // Retry loading only once until the next successful show
                if (!isReloaded){
                    isReloaded = true;
                    loadInterstitialAd();

                }
            }
        });
        loadInterstitialAd();
    }

    public void showInterstitialAd(AdCloseListenner adCloseListenner) {
        Random random = new Random();
        // nextInt(2) yields 0 or 1, so about half of the calls try to show an ad. The rest report
        // closed at once.
        int randomNumber = random.nextInt(2);
        if (randomNumber == 0) {
            if (canShowInterstitialAd()) {
                // Resetting isReloaded lets the next load failure retry once more.
                isReloaded = false;
                this.adCloseListenner = adCloseListenner;
                interstitialAd.show();
            } else {
                loadInterstitialAd();
                if (adCloseListenner != null) adCloseListenner.onAdClosed();
            }
        }else {
            if (adCloseListenner != null) adCloseListenner.onAdClosed();
        }
    }

    private AdRequest requestAds() {
        return new AdRequest.Builder().build();
    }

    private boolean canShowInterstitialAd() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    private void loadInterstitialAd() {
        // Skips the request when no ad exists, one is already loading, or one is already loaded,
        // so repeated calls don't send duplicate requests.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded())
            interstitialAd.loadAd(requestAds());
    }

    private AdCloseListenner adCloseListenner;

    public interface AdCloseListenner {
        void onAdClosed();
    }

}
