/*
 * Builds one page of the downloads pager: of stores the page number in the fragment arguments, and
 * initView uses it to take the matching adapter from the hosting DownloadActivity, so the page
 * keeps no list data of its own.
 */
package cn.dorrivio.vod.ui.download;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.StormWyrm.wanandroid.base.fragment.BaseFragment;

import cn.dorrivio.vod.R;

/**
 * A page of the downloads screen: the list of its page (0 in progress, 1 finished), with the
 * screen's adapter for that page.
 */
public class DownloadListFragment extends BaseFragment {
    private static final String PAGE = "page";

    /**
     * Arguments are kept by the framework when it recreates the fragment, so the page number
     * survives.
     */
    public static DownloadListFragment of(int page) {
        DownloadListFragment fragment = new DownloadListFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView(View view) {
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Works only inside DownloadActivity; page 0 gets the in-progress adapter and any other
        // number gets the finished one.
        list.setAdapter(((DownloadActivity) requireActivity()).pageAdapter(requireArguments().getInt(PAGE)));
    }

    @Override
    public void initData() {
    }
}
