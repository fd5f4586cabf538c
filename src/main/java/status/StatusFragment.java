/*
 * Builds a pager of two MediaListFragment pages inside this fragment and links a tab strip to it.
 */
package status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.media.MediaListFragment;
import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The Status tab: status images (type 6) and status videos (type 7) on two pages.
 */
public class StatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.status_pager);
        // The child fragment manager is used because the pages are nested in this fragment, so
        // they follow its lifecycle rather than the activity's.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 maps to type 6 and any other position to type 7; getCount keeps
                // positions to 0 and 1.
                return MediaListFragment.newInstance(position == 0 ? 6 : 7);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager below labels each tab with these titles.
                return position == 0 ? "Images" : "Videos";
            }
        });
        ((TabLayout) rootView.findViewById(R.id.status_tabs)).setupWithViewPager(viewPager);
        return rootView;
    }
}
