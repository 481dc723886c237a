/*
 * Fetches one page of linked-show items with the caller's parameter map. It puts the current page
 * number into that map before each request, so the map must be set before execute.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.data.HttpRequestHelper;

public class ShowLinkedModelAction extends BaseAction {
    private HashMap<String, Object> requestParams;

    public ShowLinkedModelAction(Context context) {
        super(context);
    }

    public void setRequestParams(HashMap<String, Object> requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    protected void doInbackground() {
        requestParams.put("pageNo", getCurrentPage());
        update(HttpRequestHelper.getShowLinkedModelList(requestParams));
    }
}
