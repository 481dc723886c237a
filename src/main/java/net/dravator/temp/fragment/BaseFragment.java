/*
 * Gives list fragments shared wiring for an XListView: pull-to-refresh and load-more both set
 * isRefresh and call onLoadData, which subclasses override to fetch data, and they read isRefresh
 * when results arrive to choose between replacing and appending. initXListView must run first,
 * because the list helpers all use the listView it finds.
 */
package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.dravator.d2001.R;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;
import net.dravator.temp.view.XListView;

public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {
    protected XListView listView;
    protected UINotDataView uiNotDataView;
    protected UIAlertView alertView;
    /**
     * True for a pull-to-refresh, false for load-more; it keeps its value until the next gesture.
     */
    protected boolean isRefresh;

    public void initXListView(View root) {
        listView = (XListView) root.findViewById(R.id.listView);
        alertView = (UIAlertView) root.findViewById(R.id.alertView);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                onLoadData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                onLoadData();
            }
        });
    }

    public void initNotDataView(View root) {
        uiNotDataView = (UINotDataView) root.findViewById(R.id.uiNotDataView);
    }

    /**
     * The layout must contain tvTitle, btnBack and btnRight; both buttons are hidden, leaving only
     * the title.
     */
    public void hidenAllButton(View root, String title) {
        ((TextView) root.findViewById(R.id.tvTitle)).setText(title);
        root.findViewById(R.id.btnBack).setVisibility(View.GONE);
        root.findViewById(R.id.btnRight).setVisibility(View.GONE);
    }

    public void setAdater(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * True when the adapter holds no items.
     */
    public boolean hasData(BaseAdapter adapter) {
        // A null adapter also counts as empty.
        return adapter == null || adapter.getCount() == 0;
    }

    public void startRefresh() {
        listView.startRefresh();
    }

    public void stopRefresh() {
        // Ends both indicators so either gesture's spinner stops with one call.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void showLoadMore(boolean show) {
        listView.setPullLoadEnable(show);
    }

    public void onLoadData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
