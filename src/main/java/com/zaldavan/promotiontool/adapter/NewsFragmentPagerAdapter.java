/*
 * Feeds a fragment list to a ViewPager and can swap the whole list at once. setFragments removes
 * the old fragments in one transaction and runs it immediately, then getItemPosition returns
 * POSITION_NONE for every page so the pager drops all pages and calls getItem again.
 */
package com.zaldavan.promotiontool.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;

/**
 * 频道页的ViewPager适配器，页标题取Fragment参数中的"text"(频道名)
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fm = fm;
		this.fragments = fragments;
	}

	/** 替换全部页面：先移除旧的Fragment，否则FragmentPagerAdapter会按位置复用它们 */
	public void setFragments(ArrayList<Fragment> fragments) {
		if (this.fragments != null) {
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment f : this.fragments) {
				ft.remove(f);
			}
			ft.commitAllowingStateLoss();
			// Runs the removal now, so the old fragments are gone before notifyDataSetChanged
			// makes the pager rebuild its pages.
			fm.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is reported as gone, so any data change rebuilds all of them.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Fragment f = fragments.get(position);
		// A fragment without arguments gets an empty title; one whose arguments lack "text" gets
		// null.
		return f.getArguments() == null ? "" : f.getArguments().getString("text");
	}
}
