/*
 * Builds and caches page fragments for three tab groups keyed by position: each create method
 * looks in its own static map, creates the fragment for position 0 or 1 on a miss, and stores it,
 * so later calls for that position return the same instance. Because the maps are static, cached
 * instances are shared by every caller for as long as the class stays loaded.
 */
package com.valledex.ice.fadasikao.fragment;

import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;

import java.util.HashMap;

public class FragmetFactory {
    //收藏的ViewPage的集合
    private static HashMap<Integer, BaseDetailFragmentTwo> myCollect = new HashMap<Integer, BaseDetailFragmentTwo>();
    //视频的ViewPage的集合
    private static HashMap<Integer, BaseDetailFragmentTwo> myVideo = new HashMap<Integer, BaseDetailFragmentTwo>();
    //缓存视频的ViewPage的集合
    private static HashMap<Integer, BaseDetailFragmentTwo> myCacheVideo = new HashMap<Integer, BaseDetailFragmentTwo>();
    //邮件的ViewPage的集合
    private static HashMap<Integer, BaseDetailFragmentTwo> myEmail = new HashMap<Integer, BaseDetailFragmentTwo>();

    public static BaseDetailFragmentTwo createMyCollectFragment(int position) {
        // A null from the map means this position has not been created yet; the first call builds
        // it, e.g. position 1 gives a ShopCollectFragment that every later call reuses.
        BaseDetailFragmentTwo baseDetauilFragment = myCollect.get(position);
        if (baseDetauilFragment == null) {
            // 根据位置创建不同的Fragment
            switch (position) {
                case 0:
                    baseDetauilFragment = new ProductCollectFragment();
                    break;
                case 1:
                    baseDetauilFragment = new ShopCollectFragment();
                    break;
            }
            myCollect.put(position, baseDetauilFragment);
        }
        return baseDetauilFragment;

    }

    public static BaseDetailFragmentTwo createMyVideoFragment(int position) {
        // Same lookup-then-create pattern over the video map: 0 free, 1 charge.
        BaseDetailFragmentTwo baseDetauilFragment = myVideo.get(position);
        if (baseDetauilFragment == null) {
            // 根据位置创建不同的Fragment
            switch (position) {
                case 0:
                    baseDetauilFragment = new FreeVideoFragment();
                    break;
                case 1:
                    baseDetauilFragment = new ChargeVideoFragment();
                    break;
            }
            myVideo.put(position, baseDetauilFragment);
        }
        return baseDetauilFragment;

    }

    public static BaseDetailFragmentTwo createEmailFragment(int position) {
        // Same pattern over the email map: 0 new information, 1 topic project.
        BaseDetailFragmentTwo baseDetauilFragment = myEmail.get(position);
        if (baseDetauilFragment == null) {
            // 根据位置创建不同的Fragment
            switch (position) {
                case 0:
                    baseDetauilFragment = new NewInformationVideoFragment();
                    break;
                case 1:
                  baseDetauilFragment = new TopicProjectFragment();
          break;
            }
            myEmail.put(position, baseDetauilFragment);
        }
        return baseDetauilFragment;

    }
}
