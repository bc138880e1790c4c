/*
 * Feeds a ViewPager the given fragments in list order, titling pages from a two-entry array
 * decoded when the adapter is built. The page count follows the list, so a list of more than two
 * fragments makes getPageTitle throw ArrayIndexOutOfBoundsException from position 2.
 */
package app.ui.pager;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    // Restores a string kept XOR-scrambled in scrambledKeys.
    private static String decrypt(int start, int end, int key) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < end - start; i++) {
            result.append((char) (scrambledKeys[start + i] ^ key));
        };
        return result.toString();
    }
    private static short[] scrambledKeys = {30808, 17427, 23856, -25530, 20864, 22526, 28258};

    public Context context;

    /**
     * Entries 0 to 3 of the table give the first title and entries 4 to 6 the second.
     */
    public String[] tabTitles = new String[]{decrypt(0, 4, 4923), decrypt(4, 7, 3186)};

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, Activity mainActivity) {
        super(fm);
        this.fragments = fragments;
        context = mainActivity;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet, so the same list instances are handed out.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
