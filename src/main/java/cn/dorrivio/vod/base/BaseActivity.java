/*
 * Template for the screens: onCreate sets the layout from getLayoutResID, then calls initView
 * before initData, so views found in initView are ready when data work starts. Subscriptions
 * passed to addDisposable are held in one CompositeDisposable and cleared in onDestroy.
 */
package cn.dorrivio.vod.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: sets the layout, then runs initView and initData; disposes the
 * screen's subscriptions when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutResID();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        initView();
        initData();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void _$_clearFindViewByIdCache() {
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    public void clearFindViewByIdCache() {
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so pending results stop being delivered to a screen being
        // torn down; clear, unlike dispose, leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }
}
