/*
 * Shows the device's image folders as tabs, each tab a ListImageFragment page in a ViewPager.
 * getInstance packs the arguments. onCreateView binds the views, reads list_image, and attaches an
 * adapter that shares the two tab lists by reference. It then calls displayData(), which fills
 * those lists from AppUtils folder queries, refreshes the adapter and replaces each tab header
 * with a custom text view. The close button pops this fragment off the back stack. Of the three
 * arguments, only list_image is read back in this class.
 */
package pic.jointer.picture.collage.screen.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pic.jointer.picture.collage.R;
import pic.jointer.picture.collage.common.BaseFragment;
import pic.jointer.picture.collage.common.PickImagePagerAdapter;
import pic.jointer.picture.collage.model.ImageModel;
import pic.jointer.picture.collage.other.AccordionTransformer;
import pic.jointer.picture.collage.other.AppUtils;
import pic.jointer.picture.collage.screen.pick.ListImageFragment;
import pic.jointer.picture.collage.view.AppTextViewNormal;

public class PickImageFragment extends BaseFragment {

    public static final String TAG = "pick_image";

    @NonNull
    public static PickImageFragment getInstance(int layoutId, int maxNumberImages, @NonNull List<ImageModel> listImages) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_id", layoutId);
        bundle.putInt("number_images", maxNumberImages);
        // The cast requires listImages to be an ArrayList at runtime. Any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList("list_image", (ArrayList<? extends Parcelable>) listImages);
        PickImageFragment fragment = new PickImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.vpImages)
    protected ViewPager vpImages;
    @BindView(R.id.tabFolder)
    protected TabLayout tabFolder;

    private List<ImageModel> listImage;

    /**
     * Both lists are shared with the adapter. Title i labels fragment i, so they must be added in
     * step.
     */
    private List<BaseFragment> listFragmentTab = new ArrayList<>();
    private List<String> listTitleTab = new ArrayList<>();
    private PickImagePagerAdapter vpAdapter;

    @OnClick(R.id.btnClose)
    protected void onClick() {
        // The manager is null when the fragment is not attached. popBackStackImmediate removes the
        // fragment synchronously.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_pick_image, container, false);
        setUnBinder(ButterKnife.bind(this, view));

        if (getArguments() != null) {
            listImage = getArguments().getParcelableArrayList("list_image");
        }

        // The adapter is built around the two tab lists while they are still empty. displayData()
        // fills them and notifies. The pages belong to this fragment's own manager.
        vpAdapter = new PickImagePagerAdapter(getChildFragmentManager(), listFragmentTab, listTitleTab);
        vpImages.setAdapter(vpAdapter);
        vpImages.setPageTransformer(true, new AccordionTransformer());
        // With autoRefresh set to true, the tabs are rebuilt from the adapter whenever it reports
        // a change.
        tabFolder.setupWithViewPager(vpImages, true);

        displayData();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void displayData() {
        // Clearing both lists first keeps them in step if displayData() runs again.
        listTitleTab.clear();
        listFragmentTab.clear();

        List<String> listFolder = AppUtils.getListImageFolder(getContext());

        for (String s : listFolder) {
            listTitleTab.add(s);
            listFragmentTab.add(ListImageFragment.getInstance(
                    AppUtils.getImagesByBucket(Objects.requireNonNull(getContext()), s)));
        }

        // This must come before setTabLayout(). The notify rebuilds the tabs, which would discard
        // custom views set earlier.
        vpAdapter.notifyDataSetChanged();

        setTabLayout();

    }

    private void setTabLayout() {
        for (int i = 0; i < tabFolder.getTabCount(); i++) {
            // Tab i matches listTitleTab index i, because both come from the same adapter data.
            tabFolder.getTabAt(i).setCustomView(getTabView(getContext(), listTitleTab.get(i)));
        }
    }

    /**
     * Returns null when there is no context. The tab then gets no custom view.
     */
    private View getTabView(Context mContext, CharSequence title) {
        if (mContext != null) {
            TextView view = new AppTextViewNormal(mContext);
            view.setTextColor(Color.BLACK);
            view.setText(title);
            view.setGravity(Gravity.CENTER);
            view.setMaxLines(1);
            // getDimension gives pixels, and dividing by density turns them back into a unit count
            // for SP. For example, 28 px at density 2 becomes a 14 sp text size.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, (getResources().getDimension(R.dimen.sp14) / getResources().getDisplayMetrics().density));
            return view;
        }
        return null;
    }
}
