/*
 * A BaoliaoFragment whose column id and request action come in through the constructor; only those
 * two are put into its arguments bundle.
 */
package net.dravator.main.fragment;

import android.os.Bundle;

/**
 * 报料栏目: the tip-off list of one column
 */
public class MyBaoliaoFragment extends BaoliaoFragment {

    public MyBaoliaoFragment(String id, String action, String template, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("action", action);
        setArguments(bundle);
    }
}
