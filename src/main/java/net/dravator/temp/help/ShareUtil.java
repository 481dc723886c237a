/*
 * Sends a news item's title as subject and title plus short URL as text to a chooser, then records
 * a share statistics event for the news id.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.content.Intent;

import net.dravator.d2001.R;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.data.TempHttpParams;

/**
 * Shares a news title and link through the system share sheet.
 */
public class ShareUtil {
    private Context context;

    private ShareUtil(Context context) {
        this.context = context;
    }

    public static ShareUtil getStance(Context context) {
        return new ShareUtil(context);
    }

    public void shareNews(NewsDetailModel model, String newsId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, model.getTitle() + " " + model.getShortUrl());
        // The chooser returns at once, so the event below is recorded whether or not the user
        // completes a share.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
        BeHaviorUtils.customEventStatistics(context, newsId, TempHttpParams.Acqu_Share_News, "分享");
    }

    /**
     * Same behaviour as shareNews.
     */
    public void shareDetailNews(NewsDetailModel model, String newsId) {
        shareNews(model, newsId);
    }
}
