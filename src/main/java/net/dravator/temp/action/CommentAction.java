/*
 * Builds a comment request in a shared parameter map and fetches it on the background thread. Each
 * setter clears the map and sets the do-type that doInbackground branches on. The two list setters
 * only prepare the request, so the caller then calls execute with its refresh flag, while
 * submitComment sends at once. A listener can check getDoType to know how to cast getData.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

/**
 * Do-type 0 lists a news item's comments, 1 the user's own, 2 submits one (a StatusModel).
 */
public class CommentAction extends BaseAction {
    /**
     * Reused across requests, and clearing it in each setter keeps keys such as content from
     * leaking into the next request type.
     */
    private HashMap<String, Object> requestParams = new HashMap<String, Object>();
    private int doType;

    public CommentAction(Context context) {
        super(context);
    }

    public int getDoType() {
        return doType;
    }

    public void setDoCommentListType(String newsId) {
        doType = 0;
        requestParams.clear();
        requestParams.put("action", TempHttpParams.ACTION_COMMENTLIST);
        requestParams.put("newsId", newsId);
    }

    public void setDoMyCommentListType(String userId) {
        doType = 1;
        requestParams.clear();
        requestParams.put("action", TempHttpParams.ACTION_MYCOMMENTLIST);
        requestParams.put("userId", userId);
    }

    public void submitComment(String content, String newsId) {
        doType = 2;
        UserModel user = UIApplication.getInstance().getUserModel();
        requestParams.clear();
        requestParams.put("action", TempHttpParams.ACTION_SUBMITCOMMENT);
        requestParams.put("newsId", newsId);
        // With no logged-in user an empty id is sent instead of calling into a null user.
        requestParams.put("userId", user == null ? "" : user.getUserId());
        requestParams.put("content", content);
        // A submission always goes as page 1 because it is not paged.
        execute(true);
    }

    @Override
    protected void doInbackground() {
        if (doType == 2) {
            update(GsonTools.getObject(HttpRequestHelper.doPost(requestParams), StatusModel.class));
        } else {
            // Added at run time so each execute carries the current page, while submissions never
            // get one.
            requestParams.put("pageNo", getCurrentPage());
            update(HttpRequestHelper.getList(requestParams, CommentModel.class));
        }
    }
}
