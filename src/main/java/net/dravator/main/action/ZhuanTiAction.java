/*
 * Loads one page of news models on a background task. Before each load, the current page number is
 * written into the caller-supplied map as pageNo. The map then goes to the list helper, and the
 * resulting list is handed to update.
 */
package net.dravator.main.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.HttpRequestHelper;

public class ZhuanTiAction extends BaseAction {
	
	private HashMap<String, Object> requestParams;
	private String result;

	public ZhuanTiAction(Context context) {
		super(context);		
	}

	public void setRequestParams(HashMap<String, Object> value){
		this.requestParams = value;
	}
	
	@Override
	protected void doInbackground() {
		// Without setRequestParams the map stays null and is passed on with no page number.
		if(requestParams != null){
			requestParams.put("pageNo", getCurrentPage());
		}
		List<NewsModel> data = HttpRequestHelper.getNewsModleList(requestParams);
		update(data);
	}
}
