/*
 * Builds the start screen's tab strip. Each time a tab is selected, it replaces the container's
 * fragment with a new TodayFragment for the first tab or an OldFragment for any other. Reselecting
 * a tab does nothing, so the fragment already shown is kept.
 */
package com.ixnoro.nagalandlotteryresult;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixnoro.nagalandlotteryresult.fragments.OldFragment;
import com.ixnoro.nagalandlotteryresult.fragments.TodayFragment;

/**
 * Start screen: a Today tab and an Old tab, the selected one's fragment shown below them.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = findViewById(R.id.tabs);
        // The listener must be attached before the tabs are added. The first addTab selects its
        // tab at once, and a listener added later would miss that and leave the container empty.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        tab.getPosition() == 0 ? new TodayFragment() : new OldFragment()).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        // The first tab added is selected, which shows TodayFragment.
        tabs.addTab(tabs.newTab().setText("Today"));
        tabs.addTab(tabs.newTab().setText("Old"));
    }
}
