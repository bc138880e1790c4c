/*
 * Builds the two tabs in initView and starts the start-configuration fetch in initData. The home
 * fragment is held in a field so the fetch's success can store the configuration in MmkvStore and
 * then call showStartAd on that same fragment; the rank fragment is created inline. The options
 * menu adds one entry that opens the downloads screen.
 */
package cn.dorrivio.vod.ui;

import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.date.MmkvStore;
import app.error.ErrorInfo;
import app.net.observer.BaseObserver;
import app.rx2.RxHelper;
import app.ui.pager.TabPagerAdapter;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.api.Api;
import cn.dorrivio.vod.base.BaseActivity;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.ui.download.DownloadActivity;
import cn.dorrivio.vod.ui.home.HomeFragment;
import cn.dorrivio.vod.ui.rank.RankFragment;

/**
 * The launcher screen: the home tab and the rank tab in a ViewPager, under their own titles. At
 * the start it fetches the start configuration and keeps it; a failed fetch keeps the one before.
 */
public class MainActivity extends BaseActivity {
    /**
     * The same instance goes into the pager list and receives showStartAd after the fetch.
     */
    private final HomeFragment home = new HomeFragment();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(home);
        fragments.add(new RankFragment());
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, this);
        // Titles pair with the fragments by index: home first, rank second.
        adapter.tabTitles = new String[]{getString(R.string.tab_home), getString(R.string.tab_rank)};
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initData() {
        RxHelper.subscribe(this, Api.get().getStartConfig(), new BaseObserver<StartBean>(false) {
            @Override
            public void onSuccess(StartBean start) {
                // Stored first, since the home tab reads its ad from the stored configuration.
                MmkvStore.Companion.getInstance().saveStartBean(start);
                home.showStartAd();
            }

            // Does nothing: whatever configuration was stored before stays, and showStartAd is not
            // called.
            @Override
            public void onFailure(ErrorInfo error) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item carries its intent, so choosing it starts DownloadActivity without an
        // onOptionsItemSelected handler.
        menu.add(R.string.downloads).setIntent(new Intent(this, DownloadActivity.class));
        return true;
    }
}
