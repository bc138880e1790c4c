/*
 * Fragment base that inflates the subclass's layout without attaching it. Once the view exists, it
 * calls initView and then initData on it, so data loading always finds the views already set up.
 */
package com.github.StormWyrm.wanandroid.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab fragments: inflates the layout, then runs initView and initData.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutResID();

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }
}
