package com.valledex.ice.fadasikao.View;

import android.content.Context;

import com.valledex.ice.fadasikao.Utils.UIUtils;

/**
 * LoadingPagerTwo that runs load() itself: show() loads in a background thread until a load
 * succeeds, and the error view's reload button loads again.
 */
public abstract class LoadingPager extends LoadingPagerTwo {

    private boolean loading;//正在加载
    private boolean succeed;//已加载成功

    public LoadingPager(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // Once a load has succeeded, show() stops reloading.
        if (!succeed) {
            startLoad();
        }
    }

    @Override
    public void reload() {
        startLoad();
    }

    private void startLoad() {
        // Requests made while a load is running are ignored, so load() never runs twice at once.
        if (loading) {
            return;
        }
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // load() runs off the main thread, and showResult runs back on it.
                final LoadResult result = load();
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flags change only on the main thread, in the same step as showing
                        // the result.
                        loading = false;
                        succeed = result == LoadResult.SUCCEED;
                        showResult(result);
                    }
                });
            }
        }).start();
    }
}
