/*
 * Manages Google Play Billing for the app's one-time products and subscriptions through one shared
 * instance, and turns owned purchases into entitlement flags. A BillingClient starts connecting on
 * construction, and requests for product details, the purchase flow, consumes and purchase queries
 * are each wrapped in the single runnable field. That runnable runs at once when connected, or
 * from the setup callback after a reconnect. Product details are fetched in two rounds, in-app
 * then subscriptions, reordered into MySku rows and shown in DialogInAPP. Purchases flow through
 * handlePurchaseList, handlePurchase and checkPurchase, which raise subLever, set the flags, save
 * isBuyAll and report to the latest RequestSkuListenner.
 */
package pic.jointer.picture.collage.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pic.jointer.picture.collage.R;

public class BillDataManager {

    /**
     * Product ids: remove ads, buy item and buy all are queried as in-app products, the
     * month-based ids as subscriptions, and the test id only when IS_DEBUG is true.
     */
    public static final String SKU_SUBS_TEST = "android.test.purchased";
    public static final String SKU_REMOVE_ADS = "remove_ads";
    public static final String SKU_UNCLOCK_TEMPLATE = "buy_item";
    public static final String SKU_BUYALL = "buy_all";
    public static final String SKU_SUBS_A_WEEK = "subs_a_week";
    public static final String SKU_SUBS_ONE = "subs_one_month";
    public static final String SKU_SUBS_THREE = "subs_three_month";
    public static final String SKU_SUBS_NINE = "subs_nine_month";
    public static final String SKU_SUBS_SIX = "subs_six_month";
    public static final String SKU_SUBS_A_YEAR = "subs_a_year";

    public static final String COSUME_ALL = "cosume";
    public static final String BASE_64_ENCODED_PUBLIC_KEY="YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Preferences file name and the key under which saveDataBill stores isBuyAll.
     */
    public static final String PRE_BILL="preference_bill";
    public static final String PRE_BUY_ALL="pre_buy_all";

    /**
     * Entitlement flags set by checkPurchase and cleared by queryPurchasesCache and consumeAll:
     * isBuyItem for the template unlock, isMoveAds for remove ads, isBuyAll for buy-all or any
     * subscription.
     */
    public boolean isBuyItem;
    public boolean isBuyAll ;
    public boolean isMoveAds;

    /**
     * Id the user last chose to buy; checkPurchase calls onSuccess only for a purchase with this
     * id and then sets it to "" so success fires once per request.
     */
    private String currentSkuID;
    private BillingClient mBillingClient;
    /**
     * Set by the connection callbacks and read by exexecuteServiceRequest to decide between
     * running the request now and reconnecting first.
     */
    private boolean isBillingClientConnect;
    /**
     * The one pending request; each request method replaces it, so if several are issued before
     * the connection is ready only the last one runs.
     */
    private Runnable runnable;
    /**
     * Listener of the most recent caller; showDialogBilling and requestSku overwrite it, and all
     * later results go to whichever was set last.
     */
    private RequestSkuListenner requestSkuListenner;


    private DialogInAPP dialogInAPP ;

    private AlertDialog dialog;
    private CharSequence[] options;
    private int checkedItem = 0;
    private Context context;
    /**
     * When true the test product is included and a long press on the dialog's back control
     * consumes every cached purchase.
     */
    private boolean IS_DEBUG = false;
    private boolean isfirt;
    private SharedPreferences sharedPreferences;

    /**
     * One row of the purchase dialog: the product details, its owned purchase if any, and whether
     * it can be bought at the current subLever.
     */
    public class MySku {
        private String skuID;
        private SkuDetails skuDetails;
        private Purchase purchase;
        private boolean isPurchased;
        private boolean isCanBuy;

        public boolean isPurchased() {
            return isPurchased;
        }

        public void setPurchased(boolean purchased) {
            isPurchased = purchased;
        }

        public MySku(String skuID) {
            this.skuID = skuID;
        }

        /**
         * Takes the id from the details so rows built from query results always match their
         * product.
         */
        public MySku(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            skuID = skuDetails.getSku();
        }

        public String getSkuID() {
            return skuID;
        }

        public void setSkuID(String skuID) {
            this.skuID = skuID;
        }

        public SkuDetails getSkuDetails() {
            return skuDetails;
        }

        public void setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }

        public Purchase getPurchase() {
            return purchase;
        }

        public void setPurchase(Purchase purchase) {
            this.purchase = purchase;
        }

        public boolean isCanBuy() {
            return isCanBuy;
        }

        public void setCanBuy(boolean canBuy) {
            isCanBuy = canBuy;
        }
    }

    /**
     * Progress counters for one batch of purchases: handlePurchaseList sets size, and checkFinish
     * adds one to count per purchase handled.
     */
    private int count =0;
    private int size=0;
    /**
     * onSuccess comes when the requested product's purchase is processed or a consume completes,
     * onFail on a failed or empty query or flow, and onFinish once every purchase in a batch is
     * handled.
     */
    public interface RequestSkuListenner {
        void onFinish();
        void onSuccess();
        void onFail();
    }
    public interface OnQueryPurchaseCacheListenner {
        void onFinish();
    }
    private static BillDataManager billDataManager;

    /**
     * Lazily creates the shared instance; only the context of the first call is kept by the
     * constructor, later calls ignore their argument.
     */
    public static BillDataManager getInstance(Context context) {
        if (billDataManager == null) {
            billDataManager = new BillDataManager(context);
        }
        return billDataManager;
    }

    /**
     * Opens the billing preferences and starts connecting, so the client exists before any request
     * method runs.
     */
    private BillDataManager(Context context) {
        this.context = context;

        sharedPreferences  = context.getSharedPreferences(PRE_BILL, Context.MODE_PRIVATE);
        initBillingClient();

    }


    interface FinishListener {
        void onFinish();
    }

    /**
     * Builds the ordered id list, in-app ids first then subscriptions, and queries in-app details;
     * the subscription query starts only inside the first callback, so both results are collected
     * before rows are built.
     */
    private void initSkuList(FinishListener finishListener) {

        ArrayList<String> skuIDlist = new ArrayList<>();
        ArrayList<String> skuIDlistSub = new ArrayList<>();
        skuDetailsList.clear();
        mySkuIDlist.clear();
        if (IS_DEBUG)
            skuIDlist.add(SKU_SUBS_TEST);
        skuIDlist.add(SKU_REMOVE_ADS);
        skuIDlist.add(SKU_UNCLOCK_TEMPLATE);
        skuIDlist.add(SKU_BUYALL);

        // mySkuIDlist fixes the display order that addMySkuDetails applies.
        mySkuIDlist.addAll(skuIDlist);
        skuIDlistSub.add(SKU_SUBS_ONE);
        skuIDlistSub.add(SKU_SUBS_THREE);
        skuIDlistSub.add(SKU_SUBS_SIX);
        skuIDlistSub.add(SKU_SUBS_NINE);
        skuIDlistSub.add(SKU_SUBS_A_YEAR);

        mySkuIDlist.addAll(skuIDlistSub);
        getSkuDetails(skuIDlist, true, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                skuDetailsList.addAll(list);
                getSkuDetails(skuIDlistSub, false, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        skuDetailsList.addAll(list);
                        // Rows are rebuilt from both result sets, then the caller is told and any
                        // open dialog refreshed.
                        addMySkuDetails(skuDetailsList);
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        notifyDialog();
                    }
                });
            }
        });

    }

    /**
     * Receives results of launchBillingFlow; it first rebuilds state from the cached purchases,
     * then processes the returned list, and a non-OK code such as a cancel, or a null list,
     * reports onFail.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {


        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
            resetMySkuList();
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                handlePurchaseList(list);
            } else if (requestSkuListenner != null) {
                requestSkuListenner.onFail();
            }

        }
    };

    /**
     * Clears and rebuilds entitlements from cached purchases, then reloads product details so rows
     * show the new owned and buyable states.
     */
    private void resetMySkuList() {
        queryPurchasesCache(new OnQueryPurchaseCacheListenner() {
            @Override
            public void onFinish() {
                initSkuList(null);
            }
        });
    }

    private ArrayList<String> mySkuIDlist = new ArrayList<>();

    private ArrayList<MySku> mySkuList = new ArrayList<>();

    private ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();

    /**
     * Reorders the details to follow mySkuIDlist and drops ids not in it, modifying the passed
     * list in place. Example: ids remove_ads, buy_item, buy_all and results buy_all, remove_ads
     * give remove_ads then buy_all. A matched detail is removed from the input, so each is used at
     * most once.
     */
    private void addMySkuDetails(List<SkuDetails> list) {

        //GIU NGUYEN QUAN HE VOI LIST SKU ID

        if (list != null) {
            mySkuList.clear();
            ArrayList<SkuDetails> list1 = new ArrayList<>();
            for (int i = 0; i < mySkuIDlist.size(); i++) {

                for (int h = 0; h < list.size(); h++) {
                    SkuDetails details = list.get(h);
                    if (details.getSku().equals(mySkuIDlist.get(i))) {
                        list1.add(details);
                        list.remove(h);
                        break;
                    }
                }

            }
            list.clear();
            list.addAll(list1);
            for (SkuDetails details : list) {
                MySku mySku = new MySku(details);
                setCanBuySku(mySku);

                // A row counts as owned only when a cached purchase with the same id is in the
                // PURCHASED state; purchasedList is filled by queryPurchasesCache.
                if (purchasedList != null) {
                    for (Purchase purchase : purchasedList) {
                        if (purchase.getSku().equals(mySku.getSkuID())) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                mySku.setPurchase(purchase);
                                mySku.setPurchased(true);

                            }
                        }
                    }
                }

                mySkuList.add(mySku);

            }
        } else {
            for (SkuDetails skuDetails : list) {
                MySku mySku = new MySku(skuDetails);
                mySkuList.add(mySku);
            }

        }

    }

    /**
     * Highest level owned: 1, 3, 6, 9 or 12 for the month subscriptions and 100 for buy-all;
     * queryPurchasesCache resets it to 0.
     */
    private int subLever;
    /**
     * Maps each id to a level and lets setCanBuySku compare it with subLever; unknown ids keep
     * isCanBuy false.
     */
    private void setCanBuySku(MySku mySku) {
        //kiem tra la consum hay subs hay thuong
        switch (mySku.getSkuID()) {

            // Buy-all is set buyable after the level check, so it stays buyable at any level.
            case BillDataManager.SKU_BUYALL:
                setCanBuySku(mySku,100);
                mySku.setCanBuy(true);
                break;

            case BillDataManager.SKU_SUBS_ONE:
                setCanBuySku(mySku,1);
                break;
            case BillDataManager.SKU_SUBS_THREE:
                setCanBuySku(mySku,3);
                break;
            case BillDataManager.SKU_SUBS_SIX:
                setCanBuySku(mySku,6);
                break;
            case BillDataManager.SKU_SUBS_NINE:
                setCanBuySku(mySku,9);
                break;
            case BillDataManager.SKU_SUBS_A_YEAR:
                setCanBuySku(mySku,12);
                break;

            // Remove ads and the template unlock use level 1, so they become unbuyable once any
            // subscription or buy-all raises subLever to 1 or more.
            case BillDataManager.SKU_REMOVE_ADS:
                setCanBuySku(mySku,1);

                break;
            case BillDataManager.SKU_UNCLOCK_TEMPLATE:
                setCanBuySku(mySku,1);

                break;
            case BillDataManager.SKU_SUBS_TEST:
                if (IS_DEBUG) {
                    setCanBuySku(mySku,1);

                }

                break;
            default:
                break;
        }

    }

    /**
     * A row is buyable only when its level is strictly above the owned level. Example: with
     * subLever 3 the one- and three-month plans are not buyable, while six (6), nine (9) and a
     * year (12) are.
     */
    private void setCanBuySku(MySku mySku, int myLever) {
        if (myLever > subLever) {
            mySku.setCanBuy(true);
        } else {
            mySku.setCanBuy(false);
        }
    }

    /**
     * Returns null for a null or empty list; otherwise each entry is description and price, with
     * the subscription period appended for subscriptions.
     */
    private String[] getArraySkuDesc(ArrayList<SkuDetails> list) {

        String[] str = null;
        if (list == null || list.size() == 0) {
            return str;
        }
        str = new String[list.size()];


        for (int i = 0; i < list.size(); i++) {
            SkuDetails details = list.get(i);
            if (!details.getType().equals("subs")) {
                str[i] = details.getDescription() + " - " + details.getPrice();
            } else {
                str[i] = details.getDescription() + " - " + details.getPrice() + " /" + details.getSubscriptionPeriod();
            }
        }

        return str;
    }

    /**
     * The stored context is later cast to Activity to launch a purchase, so it must be an
     * Activity; rows are loaded first when none exist yet.
     */
    public void showDialogBilling(Context context, RequestSkuListenner requestSkuListenner) {
        this.context = context;
        this.requestSkuListenner = requestSkuListenner;
        if (mySkuList.size() > 0) {
            showDialog(context);
        } else {
            initSkuList(new FinishListener() {
                @Override
                public void onFinish() {

                   showDialog(context);

                }
            });

        }

    }

    /**
     * Builds a new dialog over mySkuList each time; click positions index that same list.
     */
    private void showDialog(Context context) {
        dialogInAPP = new DialogInAPP(context, mySkuList, new DialogInAPP.DialogClickListener() {

            @Override
            public void onBackClick() {

            }

            @Override
            public void onBackLongClick() {
                if (IS_DEBUG) {
                    consumeAll();
                }
            }

            @Override
            public void onBuyClick(int pos) {
                currentSkuID = mySkuList.get(pos).getSkuID();
                // Tapping an owned in-app product consumes it; subscriptions and products not yet
                // owned start the purchase flow.
                if (mySkuList.get(pos).isPurchased && mySkuList.get(pos).getSkuDetails().getType().equals(BillingClient.SkuType.INAPP)) {
                    consumePurChase(currentSkuID);

                } else {
                    requestChplaySku((Activity) BillDataManager.this.context, mySkuList.get(pos).getSkuDetails());
                }

            }
        });
        dialogInAPP.show();

    }


    /**
     * Refreshes the most recently built dialog so it shows the current rows.
     */
    public void notifyDialog() {
        if (dialogInAPP != null) {
            dialogInAPP.notifyDataChange();
        }
    }


    /**
     * Applies the entitlement of one acknowledged purchase; every path, including a null purchase,
     * ends in exactly one checkFinish so the batch count stays correct.
     */
    private void checkPurchase(Purchase purchase) {

        if (purchase == null) {
            checkFinish();
            return;
        }

        switch (purchase.getSku()) {

            case BillDataManager.SKU_SUBS_ONE:
                initSubLever(1);
                break;
            case BillDataManager.SKU_SUBS_THREE:
                initSubLever(3);
                break;
            case BillDataManager.SKU_SUBS_SIX:
                initSubLever(6);
                break;
            case BillDataManager.SKU_SUBS_NINE:
                initSubLever(9);
                break;
            case BillDataManager.SKU_SUBS_A_YEAR:
                initSubLever(12);
                break;

            // Remove ads sets isMoveAds, but saveDataBill stores only isBuyAll.
            case BillDataManager.SKU_REMOVE_ADS:
                isMoveAds = true;
                saveDataBill();
                break;

            // The template unlock sets isBuyItem in memory only.
            case BillDataManager.SKU_UNCLOCK_TEMPLATE:
                isBuyItem = true;
                break;
            case BillDataManager.SKU_BUYALL:
                initSubLever(100);
                break;
            case BillDataManager.SKU_SUBS_TEST:
                if (IS_DEBUG) {

                    isBuyAll = true;
                    saveDataBill();
                }

                break;
            default:
                break;
        }

        // Buyability of every row is recomputed because subLever may have just risen.
        if (mySkuList != null) {

            for (MySku mySku : mySkuList) {

                if (mySku.getSkuID().equals(purchase.getSku())) {
                    mySku.setPurchase(purchase);
                    mySku.setPurchased(true);
                }
                setCanBuySku(mySku);
            }

            // Success is reported only for the product the user chose, then the dialog is
            // refreshed.
            if (currentSkuID != null && purchase.getSku().equals(currentSkuID)) {
                currentSkuID = "";
                if (requestSkuListenner != null) {
                    requestSkuListenner.onSuccess();
                }
                notifyDialog();
            }


        }
        checkFinish();
    }

    /**
     * Keeps the highest level seen. Example: a three-month plan then a one-month plan leaves
     * subLever at 3; any level also sets and saves isBuyAll.
     */
    private void initSubLever(int myLever) {
        if (subLever < myLever) {
            subLever = myLever;
        }
        isBuyAll = true;
        saveDataBill();
    }

    public void readDataBill() {
        isBuyAll = sharedPreferences.getBoolean(PRE_BUY_ALL,false);
        isBuyAll = false;

    }

    /**
     * Stores only isBuyAll; apply writes asynchronously.
     */
    public void saveDataBill(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PRE_BUY_ALL,isBuyAll);
        editor.apply();
    }

    /**
     * When isBuyAll is set no dialog is shown and the caller gets onFail.
     */
    public void showRandomDialogBilling(Context context, RequestSkuListenner requestSkuListenner) {

        if (isBuyAll) {
            if (requestSkuListenner != null) {
                requestSkuListenner.onFail();
            }
            return;
        }

        int ran = new Random().nextInt(1);
        if (ran == 0) {
            showDialogBilling(context, requestSkuListenner);
        } else {
            if (requestSkuListenner != null) {
                requestSkuListenner.onFail();
            }
        }


    }


    /**
     * Clears and saves the flags, then consumes every cached purchase; while connected each
     * consume call runs at once.
     */
    private void consumeAll() {
        isMoveAds = false;
        isBuyAll = false;
        isBuyItem = false;
        saveDataBill();
        ArrayList<Purchase> purchaseList = getPurchasedCache();
        for (Purchase purchase : purchaseList) {
            consumePurChase(purchase);
        }
    }


    /**
     * Returns the first key whose value equals the given value in the map's iteration order, or
     * null when none does; value must not be null.
     */
    public static String getKey(Map<String, String> map, String value) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Resets count and size before handling, so checkFinish fires onFinish for this batch only;
     * with an empty list onFinish is not called.
     */
    public void handlePurchaseList(List<Purchase> list) {

        if (list == null) {

            if (requestSkuListenner != null) {
                requestSkuListenner.onFail();
            }
            return;
        }
        count = 0;
        size = list.size();
        for (Purchase purchase : list

        ) {
            handlePurchase(purchase);
        }

    }

    /**
     * Fires onFinish once, when the handled count equals the batch size.
     */
    private void checkFinish() {
        count++;
        if (count==size) {
            if (requestSkuListenner != null) {
                requestSkuListenner.onFinish();
            }
        }
    }

    /**
     * Only PURCHASED items grant entitlements; pending and other states only count toward the
     * batch. An unacknowledged purchase is acknowledged first and granted only on an OK reply,
     * otherwise it just counts.
     */
    private void handlePurchase(Purchase purchase) {
        //noi nhung purchase da thanh toan
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                if (purchase.isAcknowledged()) {
                    checkPurchase(purchase);
                    return;
                } else {
                    if (mBillingClient == null) {
                        checkFinish();
                        return;
                    }
                    String purchaseToken = purchase.getPurchaseToken();

                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchaseToken)
                                    .build();

                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse( BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                checkPurchase(purchase);
                            } else {
                                checkFinish();
                            }
                        }
                    });

                }

        } else {
            checkFinish();
        }
    }


    /**
     * Builds the client once on the application context with pending purchases enabled; every call
     * starts a new connection attempt, which exexecuteServiceRequest relies on to reconnect.
     */
    private void initBillingClient() {
        //khoi tao client
        if (mBillingClient == null) {
            mBillingClient = BillingClient
                    .newBuilder(context.getApplicationContext())
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
        }
       startServiceConnection();
    }


    /**
     * On OK the pending runnable runs here, which is how requests queued before the connection are
     * carried out; a failure or disconnect clears the flag so the next request reconnects.
     */
    private void startServiceConnection() {
        //bat dau ket noi voi google service
        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isBillingClientConnect = true;
                    if (runnable != null)
                        runnable.run();
                }
                else {
                    isBillingClientConnect = false;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

                isBillingClientConnect = false;
            }
        });
    }


    /**
     * Looks up one product and launches its purchase flow; onFail comes when the query fails or
     * the id is missing from the results.
     */
    public void requestSku(Activity activity, String skuID, boolean isInApp, RequestSkuListenner requestSkuListenner) {
        //tim chi tiet du lieu cho sku can mua
        currentSkuID = skuID;
        this.requestSkuListenner = requestSkuListenner;
        List<String> skuList = new ArrayList<>();
        skuList.add(skuID);
        getSkuDetails(skuList, isInApp, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (SkuDetails details : list) {
                        if (details.getSku().equals(skuID)) {
                            requestChplaySku(activity, details);
                            return;
                        }
                    }
                    if (BillDataManager.this.requestSkuListenner != null) {
                        BillDataManager.this.requestSkuListenner.onFail();
                    }
                } else {
                    if (BillDataManager.this.requestSkuListenner != null) {
                        BillDataManager.this.requestSkuListenner.onFail();
                    }
                }
            }
        });
    }

    /**
     * isInApp chooses between in-app and subscription type; the query itself is deferred through
     * the pending runnable.
     */
    public void getSkuDetails(List<String> skuList,boolean isInApp,SkuDetailsResponseListener skuDetailsResponseListener){
        runnable = new Runnable() {
            @Override
            public void run() {

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                if (isInApp) {
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                }else {
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

                }
                mBillingClient.querySkuDetailsAsync(params.build(),skuDetailsResponseListener);

            }
        };
        exexecuteServiceRequest();
    }

    /**
     * When not connected the request waits in runnable until onBillingSetupFinished runs it.
     */
    private void exexecuteServiceRequest() {
        if (isBillingClientConnect) {
            runnable.run();
        } else {
            initBillingClient();
        }
    }

    /**
     * The purchase result does not come back here; it arrives in purchasesUpdatedListener.
     */
    private void requestChplaySku(Activity activity, SkuDetails skuDetails){
        runnable = new Runnable() {
            @Override
            public void run() {

                BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                mBillingClient.launchBillingFlow(activity, billingParams);

            }
        };
        exexecuteServiceRequest();
    }


    /**
     * Queries in-app purchase history through the pending request path; without a client nothing
     * is queued.
     */
    public void queryPurchaseHistoryAsync() {
        if (mBillingClient == null) {
            return;
        }
        runnable = new Runnable() {
            @Override
            public void run() {

                mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse( BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                        billingResult.getResponseCode();
                    }
                });

            }
        };
        exexecuteServiceRequest();
    }

    private ArrayList<Purchase> purchasedList;
    /**
     * Resets subLever and the flags first, so entitlements reflect only the purchases the client
     * returns now; the result is also kept in purchasedList for addMySkuDetails.
     */
    public void queryPurchasesCache(OnQueryPurchaseCacheListenner cacheListenner) {
        runnable = new Runnable() {
            @Override
            public void run() {
                subLever =  0;
                isMoveAds = false;
                isBuyAll  = false;
                isBuyItem=false;
                if (mBillingClient == null) {
                    return;
                }
                // queryPurchases returns synchronously from the client's cache, and both types are
                // merged into one list.
                Purchase.PurchasesResult purChaseInAppResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                Purchase.PurchasesResult purChaseSubResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                purchasedList = new ArrayList<>();
                if (purChaseInAppResult.getPurchasesList() != null) {
                    purchasedList.addAll(purChaseInAppResult.getPurchasesList());
                }
                if (purChaseSubResult.getPurchasesList() != null) {
                    purchasedList.addAll(purChaseSubResult.getPurchasesList());
                }
                if (purchasedList.size() == 0) {

                    if (cacheListenner != null) {
                        cacheListenner.onFinish();
                    }
                    return;
                }
                // The listener runs as soon as handlePurchaseList returns, which can be before
                // asynchronous acknowledgements finish.
                handlePurchaseList(purchasedList);
                if (cacheListenner != null) {
                    cacheListenner.onFinish();
                }
            }
        };
        exexecuteServiceRequest();

    }

    /**
     * The same synchronous cached query without touching state; returns null when no client
     * exists.
     */
    public ArrayList<Purchase> getPurchasedCache() {
        if (mBillingClient == null) {
            return null;
        }

        Purchase.PurchasesResult purChaseInAppResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Purchase.PurchasesResult purChaseSubResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
        ArrayList<Purchase> purchasedList = new ArrayList<>();
        if (purChaseInAppResult.getPurchasesList() != null) {
            purchasedList.addAll(purChaseInAppResult.getPurchasesList());
        }
        if (purChaseSubResult.getPurchasesList() != null) {
            purchasedList.addAll(purChaseSubResult.getPurchasesList());
        }
        return purchasedList;
    }

    /**
     * Consumes by purchase token; on the response the caller gets onSuccess and state is rebuilt
     * through resetMySkuList so the consumed product can be bought again.
     */
    public void consumePurChase(final Purchase purchase) {
        runnable = new Runnable() {
            @Override
            public void run() {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {


                        if (requestSkuListenner != null) {
                            requestSkuListenner.onSuccess();
                        }

                        resetMySkuList();
                    }
                };
                mBillingClient.consumeAsync(consumeParams, listener);

            }
        };

        exexecuteServiceRequest();
    }

    /**
     * Consumes the first cached purchase with the given id and does nothing when none matches; the
     * inner call replaces runnable and, being connected, runs at once.
     */
    public void consumePurChase(String skuID) {
        runnable = new Runnable() {
            @Override
            public void run() {

                List<Purchase> purchaseList = getPurchasedCache();
                if (purchaseList == null || purchaseList.size() == 0) {

                    return;
                }
                for (Purchase purchase : purchaseList) {
                    if (purchase.getSku().equals(skuID)) {
                        consumePurChase(purchase);
                        break;

                    }
                }

            }
        };
        exexecuteServiceRequest();
    }


    /**
     * Asks the user to upgrade; the Upgrade button is set as the negative button and Cancel as the
     * positive one, and Upgrade opens the billing dialog through the shared instance.
     */
    public void showDialogUpgrade(Context context, RequestSkuListenner requestSkuListenner) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(R.string.please_upgrade_to_use_this_design)
                .setNegativeButton(R.string.Upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BillDataManager.getInstance(context).showDialogBilling(context, requestSkuListenner);
                    }
                })
                .setPositiveButton(R.string.cancel, null)
                .setCancelable(true);
        builder.create().show();
    }


}
