/*
 * Routes a ShowLinkedModel by its template string. With mode TemplateDef.LaunchActivity,
 * skipToTemplate starts a screen and returns null. With any other mode it builds and returns the
 * template's fragment, adding id and sometimes title arguments. skipToDetail opens a NewsModel
 * based on its link flag and news type. The same five templates are listed in both switches: they
 * go to FragmentActivity in launch mode and have their own fragments otherwise, so a new template
 * usually needs a case in both.
 */
package net.dravator.main.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.NewsGroupActivity;
import net.dravator.main.activity.NewsPageActivity;
import net.dravator.main.activity.TopicSubUnLoadNewsActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.fragment.CommunityFragment;
import net.dravator.main.fragment.MediaFragment;
import net.dravator.main.fragment.MyBaoliaoFragment;
import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.main.fragment.PlaceFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.SayingFragment;

/**
 * 模板跳转: mode 1 opens a screen and returns null, mode 2 returns the template's fragment.
 */
public class TemplateLogic {

    /**
     * info must not be null; mode equal to TemplateDef.LaunchActivity starts an activity, and any
     * other value returns a Fragment, as NewsHomeFragment does with 2.
     */
    public static Fragment skipToTemplate(Context context, ShowLinkedModel info, int mode) {
        // A switch on a null String throws NullPointerException, so a null template becomes "" and
        // takes the default branch.
        String t = info.getTemplate() == null ? "" : info.getTemplate();
        Bundle bundle = new Bundle();
        // Every path in this branch returns null.
        if (mode == TemplateDef.LaunchActivity) {
            switch (t) {
                case TemplateDef.ImageTemplate:
                    // Ids go into the bundle as strings through + "". "up" is fixed at "0" here,
                    // while skipToDetail passes the item's own up count.
                    bundle.putString("themeId", info.getLinkedDataId() + "");
                    bundle.putString("up", "0");
                    bundle.putString("title", info.getTitle());
                    SubjectPhotoBrowserActivity.launcher(context, SubjectPhotoBrowserActivity.class, bundle);
                    return null;
                case TemplateDef.GroupTemplate:
                    bundle.putString("id", info.getLinkedDataId() + "");
                    bundle.putString("title", info.getTitle());
                    NewsGroupActivity.launcher(context, NewsGroupActivity.class, bundle);
                    return null;
                case TemplateDef.NewTemplateThree:
                    // The whole model goes under "data" along with its id.
                    bundle.putSerializable("data", info);
                    bundle.putString("id", info.getLinkedDataId() + "");
                    NewsPageActivity.launcher(context, NewsPageActivity.class, bundle);
                    return null;
                case TemplateDef.BaoLiaoTemplate:
                case TemplateDef.SayingTemplate:
                case TemplateDef.ConvenWithWeatherTemplate:
                case TemplateDef.TypesTemplateOne:
                case TemplateDef.TourTemplate:
                    // These five templates leave the switch and are opened in FragmentActivity
                    // with the model under "data".
                    break;
                default:
                    // A default template with an out link opens it in WapDetailActivity; without
                    // one it falls through to FragmentActivity. For example, template "" with
                    // outLink set opens the web page, and with outLink empty it opens
                    // FragmentActivity.
                    if (!TextUtils.isEmpty(info.getOutLink())) {
                        bundle.putString("linkUrl", info.getOutLink());
                        bundle.putString("title", info.getTitle());
                        WapDetailActivity.launcher(context, WapDetailActivity.class, bundle);
                        return null;
                    }
            }
            // Reached by the five templates listed above and by any other template that has no out
            // link.
            bundle.putSerializable("data", info);
            FragmentActivity.launcher(context, FragmentActivity.class, bundle);
            return null;
        }
        // Three templates return their fragment at once; the others share the argument code after
        // the switch.
        Fragment fragment;
        switch (t) {
            case TemplateDef.BaoLiaoTemplate:
                // This fragment gets its id and action through its constructor, not through the
                // shared bundle.
                return new MyBaoliaoFragment(info.getLinkedDataId() + "", TempHttpParams.ACTION_NEWSLIST,
                        TemplateDef.BaoLiaoTemplate, false);
            case TemplateDef.SayingTemplate:
                // Gets only the id argument added below, with no title, unlike MediaFragment and
                // NewsPageFragment.
                fragment = new SayingFragment();
                break;
            case TemplateDef.ConvenWithWeatherTemplate:
                return new CommunityFragment();
            case TemplateDef.TypesTemplateOne:
                fragment = new MediaFragment();
                bundle.putString("title", info.getTitle());
                break;
            case TemplateDef.TourTemplate:
                return new PlaceFragment();
            default:
                // OUT_PARAM_ADD makes WapFragment append the client query parameters to the link.
                if (!TextUtils.isEmpty(info.getOutLink())) {
                    return new WapFragment(info.getOutLink(), false, TempHttpParams.OUT_PARAM_ADD);
                }
                fragment = new NewsPageFragment();
                bundle.putString("title", info.getTitle());
        }
        // Every fragment that reaches this point gets the id as a string; MediaFragment and
        // NewsPageFragment also received a title above.
        bundle.putString("id", info.getLinkedDataId() + "");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Checks isLink first and then newsType, and the first match wins, so an item with isLink 2
     * opens in an outside app whatever its type.
     */
    public static void skipToDetail(Context context, NewsModel news) {
        Bundle bundle = new Bundle();
        bundle.putString("title", news.getTitle());
        if (news.getIsLink() == 2) {
            // Starts an implicit ACTION_VIEW intent, so any installed app that handles the URL may
            // open it; the bundle is not used on this path.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.getLinkUrl())));
        } else if (news.getNewsType() == 100005) {
            bundle.putString("themeId", news.getId() + "");
            bundle.putString("up", news.getUpNum() + "");
            SubjectPhotoBrowserActivity.launcher(context, SubjectPhotoBrowserActivity.class, bundle);
        } else if (news.getNewsType() == 100008) {
            // The id goes in as a long under "newId", unlike the string ids used elsewhere.
            bundle.putLong("newId", news.getId());
            TopicSubUnLoadNewsActivity.launcher(context, TopicSubUnLoadNewsActivity.class, bundle);
        } else {
            // wapUrl is used whenever it is not null, even when empty; otherwise linkUrl. isHide
            // false keeps the loading bar visible.
            bundle.putString("linkUrl", news.getWapUrl() != null ? news.getWapUrl() : news.getLinkUrl());
            bundle.putBoolean("isHide", false);
            WapDetailActivity.launcher(context, WapDetailActivity.class, bundle);
        }
    }
}
