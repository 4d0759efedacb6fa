/*
 * Switches the visible fragment in a tab container. It hides the current fragment and then adds
 * the target into resId on its first use, or shows it again if it was already added. This keeps
 * each fragment's view and state alive instead of replacing them.
 */
package com.valledex.ice.fadasikao.Utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentBackStack {

    public static void switchFragment(int currentTabIndex, FragmentManager fm, FragmentTransaction ft, List<Fragment> fragments, int tag, int resId) {

        // Choosing the tab that is already current does nothing, and no transaction is started.
        if (currentTabIndex != tag) {
            // The ft argument is replaced by a fresh transaction, because a committed transaction
            // cannot be used again.
            ft = fm.beginTransaction();
            Fragment currentFragment = fragments.get(currentTabIndex);
            Fragment targetFragment = fragments.get(tag);
            /**
             * 判断目标fragment是否已经添加
             */
            if (!targetFragment.isAdded()) {
                ft.hide(currentFragment).add(resId, targetFragment);
            } else {
                ft.hide(currentFragment).show(targetFragment);
            }
            // commit schedules the hide and the add or show to run on the main thread; they do not
            // run at once.
            ft.commit();
        }
    }
}
