/*
 * Hosts two pages in a ViewPager2 under a TabLayout: the alert map page, built from the city and
 * latlng arguments, and the city alerts list. onCreateView builds both child fragments up front
 * and hands them to a FragmentStateAdapter. It links tabs and pages with a TabLayoutMediator and
 * two listeners, one moving the tab strip when a page is swiped to and one moving the pager when a
 * tab is tapped.
 */
package com.apps.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.seltevex.libyaweather.R;

import java.util.ArrayList;
import java.util.List;

public class AlertsParentFragment extends Fragment {

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private String city = "";
    private String latlng = "";

    /**
     * The arguments stay in the Bundle across recreation; onCreateView passes them unchanged to
     * the map page.
     */
    public static AlertsParentFragment newInstance(String city, String latlng) {
        Bundle args = new Bundle();
        args.putString("city", city);
        args.putString("latlng", latlng);
        AlertsParentFragment fragment = new AlertsParentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.parent_fragment_layout, container, false);
        viewPager = view.findViewById(R.id.childViewPager);
        tabLayout = view.findViewById(R.id.childTabLayout);

        // The order matters: index 0 is the map and index 1 is the cities list, matching the
        // titles that the mediator below picks by position.
        List<Fragment> fragments = new ArrayList<>();
        if (getArguments() != null) {
            if (getArguments().getString("city") != null) {
                city = getArguments().getString("city");
            }
            if (getArguments().getString("latlng") != null) {
                latlng = getArguments().getString("latlng");
            }
        }
        fragments.add(AlertWebViewFragment.newInstance(city, latlng));
        fragments.add(new CityAlertsFragment());
        // The child fragment manager and this fragment's view lifecycle tie the pages to this
        // fragment's view rather than to the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle(), fragments);
        viewPager.setAdapter(adapter);

        tabLayout.addTab(tabLayout.newTab().setText(this.getString(R.string.weather_notification_alertmap_tab)));
        tabLayout.addTab(tabLayout.newTab().setText(this.getString(R.string.weather_notification_cities_tab)));

        // attach() fills the tabs from the adapter, one per page, and calls this lambda for each;
        // position 0 is titled as the map and any other position as the cities tab.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // The view is inflated with a null parent because the tab adopts it through
            // setCustomView.
            View customView = LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab_layout, null);
            TextView tabTitle = customView.findViewById(R.id.tabTitle);
            if (position == 0) {
                tabTitle.setText(getString(R.string.weather_notification_alertmap_tab));
            } else {
                tabTitle.setText(getString(R.string.weather_notification_cities_tab));
            }


            tab.setCustomView(customView);
        }).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A positionOffset of 0 puts the indicator exactly on the selected tab, with no
                // partial slide.
                tabLayout.setScrollPosition(position, 0, true); // Animate tab selection
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing true makes the pager scroll smoothly to the tapped page.
                viewPager.setCurrentItem(tab.getPosition(), true);
            }
        });

        return view;
    }

    /**
     * Serves the prebuilt fragment instances instead of creating new ones, so the page count and
     * order come only from the list passed in.
     */
    private static class TabPagerAdapter extends FragmentStateAdapter {
        private final List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fragmentManager, androidx.lifecycle.Lifecycle lifecycle, List<Fragment> fragments) {
            super(fragmentManager, lifecycle);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position); // Return the appropriate fragment
        }

        @Override
        public int getItemCount() {
            return fragments.size(); // Total number of tabs
        }
    }
}
