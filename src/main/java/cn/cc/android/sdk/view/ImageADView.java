/*
 * Image view for an own advertisement that starts hidden, appears on showAD and hides on any
 * click. In mode 0 a click also reports ad completion, provided an ad was shown and a listener is
 * set; other modes only hide the view.
 */
package cn.cc.android.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.cc.android.sdk.impl.PlayerProperty.OwnAD;

/**
 * 图片广告视图：mode 0 为前/后贴片（点击即播放完成），mode 1 为暂停贴片（点击关闭）
 */
public class ImageADView extends ImageView implements View.OnClickListener {

    public interface ADCompletionListener {
        void onADCompletion();
    }

    private ADCompletionListener mCompletionListener;
    private int mMode;
    private OwnAD mAD;

    public ImageADView(Context context) {
        super(context);
        // The view is its own click listener, so onClick handles every tap.
        setOnClickListener(this);
        setVisibility(GONE);
    }

    public ADCompletionListener getCompletionListener() {
        return mCompletionListener;
    }

    public void setCompletionListener(ADCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void showAD(OwnAD ad) {
        mAD = ad;
        // The ad link is stored as the content description.
        setContentDescription(ad.getLink());
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        setVisibility(GONE);
        // mMode defaults to 0, so completion fires unless setMode chose another mode.
        if (mMode == 0 && mAD != null && mCompletionListener != null) {
            mCompletionListener.onADCompletion();
        }
    }
}
