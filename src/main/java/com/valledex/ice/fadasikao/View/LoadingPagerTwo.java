/*
 * A frame layout that shows one of a loading, error, empty or loaded page, chosen by mState. The
 * loading, error and empty pages are built in the constructor from overridable factory methods.
 * The loaded page comes from the subclass and is created the first time the state becomes SUCCEED.
 * Callers change mState through show, the showResult methods, the retry button or againLoad, and
 * each path ends in showPagerView, which sets each page's visibility from mState. TaskRunnable
 * runs load and posts its result back to the main thread.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.UIUtils;

/**
 * 各界面需要不同，但是内部尽量缩减业务代码。
 */

public abstract class LoadingPagerTwo extends FrameLayout{
    /**
     * These are private int codes; LoadResult maps its constants onto the last three, so a result
     * can be stored straight into mState.
     */
    private static final int STATE_UNLOADED=1;//无状态
    private static final int STATE_LOADING=2;//正在加载状态
    private static final int STATE_ERROR=3;//加载失败状态
    private static final int STATE_EMPTY=4;//返回结果为空状态
    private static final int STATE_SUCCEED=5;//加载成功

    //当前状态
    private int mState;
    //加载页面时可见
    private View mLoadingView;

    //加载出错时可见
    private View mErrorView;
    private Button btn_reload;//重新加载按钮

    //返回结果为空时可见
    private View mEmptyView;
    private ImageView iv_empty;
    private TextView tv_empty_tip;

    //加载成功时可见
    private View mSucceedView;//成功显示界面的布局类型不同，需子类提供。

    public LoadingPagerTwo(Context context) {
        super(context);
        init();
    }

    public LoadingPagerTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadingPagerTwo(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    //创建三种状态布局并添加到帧布局中
    private void init(){
        //创建一种状态
        mState=STATE_UNLOADED;

        //如果加载状态时候的布局不为空，则向帧布局中添加，默认是有的
        mLoadingView=createLoadingView();
        // init runs inside this class's constructor, so a subclass's overridden create methods run
        // before that subclass's own field initialisers.
        if(mLoadingView!=null){
            // Children are added in the order loading, error, empty; the loaded page is added
            // later and so is drawn on top of them.
            addView(mLoadingView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        mErrorView=createErrorView();
        if(mErrorView!=null){
            addView(mErrorView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        mEmptyView=createEmptyView();
        if(mEmptyView!=null){
            addView(mEmptyView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        //初始不可见布局
        showSafePagerView();
    }

    //在主线程中更新ui
    private void showSafePagerView(){
        // Every state change goes through this wrapper rather than calling showPagerView directly,
        // so the visibility update is handed to UIUtils.runInMainThread.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPagerView();
            }
        });
    }

    //确保此时mState一定有值
    private void showPagerView(){
        if(mLoadingView!=null){
            // The loading page also covers UNLOADED, so the loading page is what appears before
            // the first call to show.
            mLoadingView.setVisibility(((mState==STATE_UNLOADED))||(mState==STATE_LOADING)?View.VISIBLE:View.INVISIBLE);

        }
        if(mErrorView!=null){
            mErrorView.setVisibility((mState==STATE_ERROR)?View.VISIBLE:View.INVISIBLE);
        }
        if(mEmptyView!=null){
            mEmptyView.setVisibility(mState==STATE_EMPTY?View.VISIBLE:View.INVISIBLE);
        }
        //切换状态为加载成功
        if(mState==STATE_SUCCEED&&mSucceedView==null){
            // Created lazily and only once; later switches to SUCCEED reuse this instance and only
            // toggle its visibility.
            mSucceedView=createLoadedView();
            addView(mSucceedView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        }
        if(mSucceedView!=null){
            mSucceedView.setVisibility((mState==STATE_SUCCEED)?View.VISIBLE:View.INVISIBLE);
        }
    }

    //切换到加载状态并刷新界面
    public void show(){


        // Example: from ERROR the state becomes UNLOADED, then the next check turns it into
        // LOADING. LOADING and SUCCEED are left unchanged, so calling show on a loaded page keeps
        // that page.
        if(mState==STATE_ERROR||mState==STATE_EMPTY){
            mState=STATE_UNLOADED;

        }
        if(mState==STATE_UNLOADED){
            mState=STATE_LOADING;

        }

        showSafePagerView();

    }

    public void showResult(LoadResult loadResult){

        // The state comes straight from the enum's value, so only ERROR, EMPTY or SUCCEED can be
        // set here.
        mState=loadResult.getValue();
        showSafePagerView();
    }

    /**
     * 加载失败或者空时还要显示错误信息且可以显示图片
     */
    public void showResultAndTip(LoadResult loadResult, String tip){
        mState=loadResult.getValue();
        // Uses the tip view found by the default createEmptyView. The tip is set for any result,
        // but it sits inside the empty page, so it is seen only in the EMPTY state.
        tv_empty_tip.setText(tip);
        tv_empty_tip.setVisibility(VISIBLE);
        showSafePagerView();
    }

    public void showResultAndTipImage(LoadResult loadResult, String tip, int sourceID){
        mState=loadResult.getValue();
        tv_empty_tip.setText(tip);
        tv_empty_tip.setVisibility(VISIBLE);
        // sourceID is a drawable resource id for the empty-page image.
        iv_empty.setImageResource(sourceID);
        showSafePagerView();
    }

    //加载过程中的操作枚举
    public enum LoadResult{
        ERROR(STATE_ERROR),
        EMPTY(STATE_EMPTY),
        SUCCEED(STATE_SUCCEED);
        int value;
        LoadResult(int value) {
            this.value=value;

        }

        public int getValue() {
            return value;
        }
    }

    //执行加载任务并在主线程更新视图
    class TaskRunnable implements Runnable{

        @Override
        public void run() {
            // load runs on whichever thread executes this Runnable. Its result is dereferenced on
            // the main thread, so an override must return a non-null LoadResult.
            final LoadResult loadResult=load();
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // mState is written on the main thread here, and showPagerView is called
                    // directly because this code already runs inside the main-thread Runnable.
                    mState=loadResult.getValue();
                    //执行完加载任务就在主线程更新视图
                    showPagerView();
                }
            });

        }
    }
    protected View createLoadingView(){
        return UIUtils.inflate(R.layout.fdsk_page_loading);
    }

    protected View createEmptyView(){
        View emptyView=UIUtils.inflate(R.layout.fdsk_page_empty);
        iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tv_empty_tip = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
        return emptyView;
    }

    protected View createErrorView(){
        View errorView=UIUtils.inflate(R.layout.fdsk_page_error);
        btn_reload = (Button) errorView.findViewById(R.id.btn_reload);
        // Retry sets LOADING before calling reload, so the loading page shows while the subclass's
        // reload works.
        btn_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载
                mState=STATE_LOADING;
                reload();
                showSafePagerView();
            }
        });
        return errorView;
    }

    /**
     * Runs the same sequence as the retry button, for callers outside the error page.
     */
    public void againLoad(){
        mState=STATE_LOADING;
        reload();
        showSafePagerView();
    };

    /**
     * Hook for subclasses; the base version does nothing.
     */
    public void reload(){};

    public LoadResult load(){
        return null;
    };

    //加载完成的时候的界面，默认不创建，不同的界面的布局也不一样。
    public abstract View createLoadedView();
}
