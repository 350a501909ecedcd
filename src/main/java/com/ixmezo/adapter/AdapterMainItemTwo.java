/*
 * Serves a fixed list of fragments to a ViewPager. On construction it removes fragments the
 * FragmentManager still holds for a pager with the same id, so that the fragments in the list are
 * the ones shown.
 */
package com.ixmezo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 主页产品界面数据适配器，采用FragmentPagerAdapter管理页面的切换
 */
public class AdapterMainItemTwo extends FragmentPagerAdapter {
    private List<Fragment> list;

    public AdapterMainItemTwo(FragmentManager fm, List<Fragment> list,
                              int viewPagerId) {
        super(fm);
        this.list = list;
        initFragmentManager(fm, viewPagerId);
    }

    /**
     * 移除并detach已存在的所有fragment
     */
    private void initFragmentManager(FragmentManager fm, int viewPagerId) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            // The tag uses the "android:switcher:<viewId>:<index>" form that FragmentPagerAdapter
            // gives its fragments, so leftovers for positions 0 to size-1 are found.
            Fragment f = fm.findFragmentByTag(makeFragmentName(viewPagerId, i));
            if (f != null) {
                ft.detach(f);
                ft.remove(f);
            }
        }
        // commitAllowingStateLoss lets the commit run even after the host has saved its state.
        ft.commitAllowingStateLoss();
    }

    /**
     * 标签规则
     */
    private String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each position returns the same instance from the list; FragmentPagerAdapter calls this
        // only when no fragment with that position's tag is found.
        return list.get(position);
    }

}
