/*
 * Shows a fixed menu of four setting-style rows and opens CategoryInformationActivity for
 * whichever row is tapped, passing a display title and a category id as string extras.
 * getChildView inflates the layout and makes this fragment the click listener of each row, so
 * onClick has to map every row id. load fetches nothing and immediately marks the pager as
 * succeeded, and isPullRefreshOff returns true, so the page content is static.
 */
package com.valledex.ice.fadasikao.fragment;

import android.content.Intent;
import android.view.View;

import com.valledex.ice.fadasikao.Activity.CategoryInformationActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.CustomSettingItemView;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;

public class TopicProjectFragment extends BaseDetailFragmentTwo implements View.OnClickListener{
    /**
     * Root of the inflated layout; it is assigned in getChildView before initChildView runs, and
     * initChildView needs it to be non-null.
     */
    private View mChildView;
    private CustomSettingItemView csi_boutique_handouts;//精品讲义
    private CustomSettingItemView csi_case_study;//案例分析
    private CustomSettingItemView csi_questions_study;//试题解析
    private CustomSettingItemView csi_questions_download;//试题下载
    @Override
    public View getChildView() {
        mChildView = View.inflate(mContext, R.layout.fdsk_fragment_topic_project, null);
        initChildView();
        return mChildView;
    }
    //子视图
    private void initChildView() {
        // Each lookup is cast to CustomSettingItemView, so the layout's views with these ids must
        // be of that type or the cast throws ClassCastException.
        csi_boutique_handouts = (CustomSettingItemView) mChildView.findViewById(R.id.csi_boutique_handouts);
        csi_case_study = (CustomSettingItemView) mChildView.findViewById(R.id.csi_case_study);
        csi_questions_study = (CustomSettingItemView) mChildView.findViewById(R.id.csi_questions_study);
        csi_questions_download = (CustomSettingItemView) mChildView.findViewById(R.id.csi_questions_download);

        // Registering this fragment as the listener for all four rows sends every tap into the
        // single onClick switch below.
        csi_boutique_handouts.setOnClickListener(this);
        csi_case_study.setOnClickListener(this);
        csi_questions_study.setOnClickListener(this);
        csi_questions_download.setOnClickListener(this);
    }
    @Override
    protected void load() {
        // No data is requested; reporting SUCCEED straight away lets the pager show the child view
        // at once.
        mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
    }

    @Override
    protected boolean Refresh() {
        return false;
    }

    @Override
    public boolean isPullRefreshOff() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // intent stays null for any view id the switch does not match, and the null check before
        // startActivity relies on that.
        Intent intent = null;
        switch(v.getId()){
            case R.id.csi_boutique_handouts://精品讲义
                // The category id is put as a String rather than an int, so the receiving activity
                // must read it with getStringExtra to get a value.
                intent = new Intent(mContext, CategoryInformationActivity.class);
                intent.putExtra("title","精品讲义");
                intent.putExtra("categoryid","30");
                break;
            case R.id.csi_case_study://案例分析
                intent = new Intent(mContext, CategoryInformationActivity.class);
                intent.putExtra("title","案例分析");
                intent.putExtra("categoryid","31");
                break;
            case R.id.csi_questions_study://试题解析
                intent = new Intent(mContext, CategoryInformationActivity.class);
                intent.putExtra("title","试题解析");
                intent.putExtra("categoryid","33");
                break;
            case R.id.csi_questions_download://试题下载
                intent = new Intent(mContext, CategoryInformationActivity.class);
                intent.putExtra("title","试题下载");
                intent.putExtra("categoryid","35");
                break;
        }
        // Clicks from any view other than the four rows leave intent null and start nothing.
        if(intent != null)
            startActivity(intent);
    }
}
