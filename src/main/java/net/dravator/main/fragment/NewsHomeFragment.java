/*
 * Loads the home columns and turns each one into a page fragment. init sends ACTION_HOME with
 * HOME_DTATA_KEY through a ShowLinkedModelAction. When that task finishes, the loading view is
 * hidden and each column is passed through TemplateLogic.skipToTemplate in fragment mode. The
 * fragments and the columns are then handed together to addData.
 */
package net.dravator.main.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;

/**
 * 新闻首页: one page per column of the key IndexList.
 */
public class NewsHomeFragment extends BasePageFragment {

    private ShowLinkedModelAction columnAction;

    @Override
    protected void init() {
        super.init();
        columnAction = new ShowLinkedModelAction(getActivity());
        columnAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // Hidden before the null check, so a failed load also clears the loading view.
                proloading.setVisibility(View.GONE);
                List<ShowLinkedModel> columns = (List<ShowLinkedModel>) columnAction.getData();
                if (columns == null) {
                    return;
                }
                ArrayList<Fragment> fragments = new ArrayList<Fragment>();
                for (ShowLinkedModel column : columns) {
                    // Each column adds exactly one entry, so fragments and columns stay aligned by
                    // index for addData.
                    fragments.add(TemplateLogic.skipToTemplate(getActivity(), column, 2));
                }
                // Copies the columns into a new list of Object, in the same order as the
                // fragments.
                addData(fragments, new ArrayList<Object>(columns));
            }
        });
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", TempHttpParams.ACTION_HOME);
        map.put("key", TempHttpParams.HOME_DTATA_KEY);
        columnAction.setRequestParams(map);
        columnAction.execute(true);
    }
}
