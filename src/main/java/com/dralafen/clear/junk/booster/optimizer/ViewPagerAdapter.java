/*
 * Pager adapter with exactly one page, since getCount is fixed at 1. Each page is a TabFragment
 * built from the same list, and the title is always the first entry of tabs, whatever the
 * position.
 */
package com.dralafen.clear.junk.booster.optimizer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

class ViewPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<String> tabs = new ArrayList<>();
    public  ArrayList<String> list=new ArrayList<>();


    public ViewPagerAdapter(FragmentManager fm, ArrayList<String> tabs,ArrayList<String> list) {
        super(fm);
        this.tabs = tabs;
        this.list=list;

    }



    @Override
    public int getCount() {
        return 1;
    }


    @Override
    public Fragment getItem(int position) {
        return  TabFragment.getInstance(position, list);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(0);
    }
}
