/*
 * Shows a VIP guide screen with one text view; tapping it opens HomePagerDetailsActivity with a
 * keyword and a fixed page address, then closes this screen. getChidView builds the content, and
 * load sets the title and reports success at once because nothing is fetched. Umeng page tracking
 * starts in onResume and ends in onPause under the page name "myEarnings".
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class VIPGuidActivity extends LoadingBaseActivity {

    private View view;
    private TextView fdsk_vip_guid;

    @Override
    protected View getChidView() {
        // view must be assigned before findview runs, because findview looks up the text view
        // inside it.
        view = View.inflate(this, R.layout.fdsk_activity_vip_guid, null);
        findview();


        fdsk_vip_guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VIPGuidActivity.this, HomePagerDetailsActivity.class);
                intent.putExtra("keyword", "辅导计划");
                intent.putExtra("url", "http://app.tutoring.example/Home/IndexHtml/appfdjh/level_id/1");
                startActivity(intent);
                // Finishing here removes the guide from the back stack, so pressing back on the
                // details screen skips it.
                finish();
            }
        });

        return view;
    }

    private void findview() {
        fdsk_vip_guid = (TextView) view.findViewById(R.id.fdsk_vip_guid);
    }

    @Override
    protected void load() {
        setTitle("会员专享题库");

        // No request is made, so the loading page switches straight to its success state.
        contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must carry the same page name for Umeng to pair them.
        MobclickAgent.onPageStart("myEarnings");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myEarnings");
        MobclickAgent.onPause(this);
    }
}
