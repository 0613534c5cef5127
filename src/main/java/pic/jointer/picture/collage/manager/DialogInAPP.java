/*
 * Shows a dialog of purchasable products built from a shared list of MySku entries, and passes
 * every user action to a DialogClickListener. The constructor sets the content view, finds the row
 * container, wires the back button and then builds the rows once. Later changes to the list appear
 * only after notifyDataChange runs again. Each row's buy button reports that row's index in the
 * list.
 */
package pic.jointer.picture.collage.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import pic.jointer.picture.collage.R;

/**
 * Lists the store products with one buy button each. The list is BillDataManager's own, refilled
 * in place, so notifyDataChange redraws it after the store answers.
 */
public class DialogInAPP extends Dialog {

    private List<BillDataManager.MySku> mList;
    private DialogClickListener mListener;
    private ViewGroup layoutSkus;

    public DialogInAPP(Context context, List<BillDataManager.MySku> list, DialogClickListener listener) {
        super(context);
        this.mList = list;
        this.mListener = listener;
        setContentView(R.layout.dialog_in_app);
        // Set after setContentView so the window spans the screen width and is only as tall as its
        // rows need.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must be found before notifyDataChange below, which adds rows to it.
        layoutSkus = findViewById(R.id.layoutSkus);

        View btnBack = findViewById(R.id.btnBackInApp);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBackClick();
                dismiss();
            }
        });
        btnBack.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.onBackLongClick();
                // Returning true consumes the long press, so no ordinary click follows it and the
                // dialog stays open.
                return true;
            }
        });

        notifyDataChange();
    }

    /**
     * Rebuilds one row per product: "description - price", plus " /period" for a subscription.
     */
    public void notifyDataChange() {
        // Clearing first stops repeated calls from stacking duplicate rows.
        layoutSkus.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mList.size(); i++) {
            final int position = i;
            BillDataManager.MySku mySku = mList.get(i);
            SkuDetails details = mySku.getSkuDetails();
            View item = inflater.inflate(R.layout.item_in_app, layoutSkus, false);

            String desc = details.getDescription() + " - " + details.getPrice();
            // A subscription with description Premium, price $2.99 and period P1M reads "Premium -
            // $2.99 /P1M".
            if (details.getType().equals("subs")) {
                desc += " /" + details.getSubscriptionPeriod();
            }
            ((TextView) item.findViewById(R.id.tvSkuDesc)).setText(desc);

            Button btnBuy = item.findViewById(R.id.btnBuySku);
            btnBuy.setText(mySku.isPurchased() ? R.string.billing_purchased : R.string.billing_buy);
            btnBuy.setEnabled(mySku.isCanBuy());
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onBuyClick(position);
                }
            });
            layoutSkus.addView(item);
        }
    }

    public interface DialogClickListener {
        void onBackClick();

        void onBackLongClick();

        void onBuyClick(int pos);
    }
}
