/*
 * Serves a fixed list of fragments and a parallel list of titles to a view pager. titleList must
 * hold a title for every fragment index.
 */
package pic.jointer.picture.collage.common;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PickImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragmentList;
    private List<String> titleList;

    public PickImagePagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titleList) {
        // With this behaviour only the current page's fragment is resumed, and the others are at
        // most started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = fragmentList.get(position);
        // Each time the pager needs this page, the fragment gets onRefresh before it is returned.
        fragment.onRefresh();
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
