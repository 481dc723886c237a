/*
 * Posts topic news requests on a background task and hands back the parsed result. Each Request
 * method records the pending request type, refills the shared parameter map and calls execute.
 * doInbackground then appends the action value to the base URL, posts every parameter and parses
 * the reply as a TopicNewsDetailResult or a TopicThemeContentResult, depending on requestType.
 */
package net.dravator.main.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.entitiy.TopicNewsDetailResult;
import net.dravator.main.entitiy.TopicThemeContentResult;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;

import org.apache.http.message.BasicNameValuePair;

public class TopicNewsAction extends BaseAction {

	private HashMap<String, Object> requestParams = new HashMap<String, Object>();
	/**
	 * Selects the class the reply is parsed into; setParams leaves it unchanged.
	 */
	private int requestType = 0;
	private static final int TYPE_TOPICNEWS = 0;
	private static final int TYPE_MORE_TOPICNEWS = 1;

	public TopicNewsAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		String url = TempHttpParams.appConfing[0];
		ArrayList<BasicNameValuePair> newParams = new ArrayList<BasicNameValuePair>();
		// The action entry both extends the URL and is still sent as a form pair, because the add
		// sits outside the if. Values are stringified with "" +, so a null value is sent as
		// "null".
		for (String key : requestParams.keySet()) {
			if (key.equals("action")) {
				url += requestParams.get(key);
			}
			newParams.add(new BasicNameValuePair(key, ""
					+ requestParams.get(key)));
		}
		String result = HttpPostHeader.getInstance().doPost(newParams, url);
		// An empty or null reply produces no update call at all.
		if (!TextUtils.isEmpty(result)) {
			if (requestType == TYPE_TOPICNEWS) {
				update(GsonTools.getObject(result, TopicNewsDetailResult.class));
			} else if (requestType == TYPE_MORE_TOPICNEWS) {
				update(GsonTools.getObject(result, TopicThemeContentResult.class));
			}
		}
	}

	/**
	 * After this call the field refers to the caller's map, so a later Request call clears that
	 * map.
	 */
	public void setParams(HashMap<String, Object> params) {
		requestParams.clear();
		requestParams = params;
	}

	public void RequestTopicResult(long newsId) {
		requestType = TYPE_TOPICNEWS;
		requestParams.clear();
		requestParams.put("action", TempHttpParams.ACTION_TOPICNEWS);
		requestParams.put("newsId", newsId);
		execute(true);
	}
	/**
	 * 获取更多专题调用
	 * @param typeid
	 * @param pageNO
	 */
	public void RequestMoreTopicNews(long typeid, int pageNO) {
		// Example: typeid 7 and pageNO 2 post typeid=7, pageSize, pageNo=2 and the action.
		requestType = TYPE_MORE_TOPICNEWS;
		requestParams.clear();
		requestParams.put("action", TempHttpParams.ACTION_MORE_TOPICNEWS);
		requestParams.put("typeid", typeid);
		requestParams.put("pageSize", TempHttpParams.PAGE_SIZE);
		requestParams.put("pageNo", pageNO);
		execute(true);
	}
}
