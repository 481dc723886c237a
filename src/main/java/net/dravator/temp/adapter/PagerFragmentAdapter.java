/*
 * Serves a list of fragments as pages with titles, saving each fragment's state as it leaves;
 * callers set fragments and titles, notify the adapter themselves and may listen for each
 * destroyed page.
 */
package net.dravator.temp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of fragments with titles (ShowLinkedModel items or strings).
 */
public class PagerFragmentAdapter extends FragmentStatePagerAdapter {

    public interface OnItemDestroyListener {
        public void itemDestroy(int position);
    }

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<Object> titles = new ArrayList<Object>();
    private OnItemDestroyListener itemDestroyListener;

    public PagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Neither this nor setFragments calls notifyDataSetChanged; titles must have at least as many
     * entries as fragments, or getPageTitle throws for the extra positions.
     */
    public void setTitel(ArrayList<Object> titles) {
        this.titles = titles;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setItemDestoryListener(OnItemDestroyListener itemDestroyListener) {
        this.itemDestroyListener = itemDestroyListener;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt when the adapter is notified, so a replaced fragment
        // list takes effect.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : TvItemTabAdapter.titleOf(titles.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass saves and removes the fragment first, so the listener hears about a page
        // that is already gone.
        super.destroyItem(container, position, object);
        if (itemDestroyListener != null) {
            itemDestroyListener.itemDestroy(position);
        }
    }
}
