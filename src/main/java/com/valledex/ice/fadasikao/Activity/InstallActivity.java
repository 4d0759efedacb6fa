/*
 * Shows a three-page swipeable intro with a row of three indicator dots, and the last page has a
 * button that opens MainActivity and closes this screen. onCreate looks up the views first, then
 * adds the dots, then wires the pager. When a page is selected, the pager's listener clears every
 * dot and flags only the selected one. Each page fragment reads its index from its arguments:
 * pages 0 and 1 are full-size images, and page 2 is the entry layout.
 */
package com.valledex.ice.fadasikao.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.InstallView;
import com.umeng.analytics.MobclickAgent;

public class InstallActivity extends FragmentActivity {
    private ViewPager vp_install;
    private LinearLayout linear_install;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdsk_activity_install);
        // findview must run first, since addView and initViewpager both use the fields it sets.
        findview();
        addView();
        initViewpager();
    }

    /**
     * Adds one dot per page and flags the first one, because the pager opens on page 0.
     */
    private void addView() {
        // 通过循环添加点
        for (int i = 0; i < 3; i++) {
            InstallView view = new InstallView(getApplicationContext());
            // Each dot is 20 pixels wide and fills the row's height; the width and height
            // arguments of addView are in pixels.
            linear_install.addView(view, 20, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ((InstallView) linear_install.getChildAt(0)).setFlag(true);
    }

    private void initViewpager() {
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Must equal the three dots added in addView and the fragment's branches, where
                // index 2 is the last page.
                return 3;
            }

            @Override
            public Fragment getItem(int arg0) {
                // The page index goes into the arguments rather than a field, so a fragment
                // rebuilt by the framework still knows its page.
                InstallFragment fragment = new InstallFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("install", arg0);
                fragment.setArguments(bundle);
                return fragment;
            }
        };
        vp_install.setAdapter(adapter);
        // Only onPageSelected does work. It clears all dots and then flags the one at the new
        // index, so exactly one dot is lit.
        vp_install.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // 默认情况下都是false
                for (int i = 0; i < linear_install.getChildCount(); i++) {
                    ((InstallView) linear_install.getChildAt(i)).setFlag(false);
                }
                ((InstallView) linear_install.getChildAt(arg0)).setFlag(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * A static nested class with no constructor arguments, so the framework can recreate it; all
     * its state travels in the arguments.
     */
    @SuppressLint("ValidFragment")
    public static class InstallFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int install = getArguments().getInt("install");
            View view = null;
            // Index 2 is the last page, and only it gets the button that leaves the intro.
            if (install == 2) {
                view = inflater.inflate(R.layout.fdsk_lastinstall, null);
                Button bt_enter_install = (Button) view.findViewById(R.id.bt_enter_install);
                bt_enter_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the intro from the back stack, so Back from
                        // MainActivity does not return here.
                        getActivity().finish();
                    }
                });
            } else {
                ImageView iv = new ImageView(getActivity());
                // Indexed by page number; only 0 and 1 reach this branch, and all three entries
                // are the same icon.
                int[] drawable = {R.mipmap.fdsk_icon, R.mipmap.fdsk_icon, R.mipmap.fdsk_icon};
                iv.setImageResource(drawable[install]);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                view = iv;
            }
            return view;
        }
    }

    private void findview() {
        vp_install = (ViewPager) findViewById(R.id.vp_install);
        linear_install = (LinearLayout) findViewById(R.id.linear_install);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is closed by onPageEnd in onPause with the same name.
        MobclickAgent.onPageStart("install");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("install");
        MobclickAgent.onPause(this);
    }
}
