/*
 * Feeds a home-page list view with mixed rows. Each item is sorted into one of six row types, and
 * getView inflates and caches a matching layout through ViewHolder before binding titles, images,
 * source text and click handlers. The item list only grows through addList. The heights for large
 * and small banner images are fixed once in the constructor from the application width. Taps go
 * through ItemClickListener, which opens a detail screen, photo browser, template screen or web
 * page according to its key, records news ids as read in SharedPreferencesBase, and then refreshes
 * the list so rows bind again.
 */
package net.dravator.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.application.UIMainApplication;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.UtilsMethod;
import net.dravator.temp.view.GroupGridPagesView;

/**
 * 新闻适配器
 */
public class HomeNewsAdapter extends BaseAdapter {

    /**
     * Row type codes returned by getItemViewType. The list view uses them as indices into its
     * recycled-view pools, so each must stay between 0 and getViewTypeCount() - 1, here 0 to 5.
     */
    public static final int NEWS_MORE_TYPE = 3;
    private final int NEWS_TXT_TYPE = 0;
    private final int NEWS_ATLAS_TYPE = 1;
    private final int NEWS_ADV_TYPE = 2;
    private final int NEWS_SUBJECT_ADV_TYPE = 4;
    private final int NEWS_SERVICE_TYPE = 5;

    private LayoutInflater mInflater;
    /**
     * Backing list, created lazily by addList. It stays null until the first addList, and getCount
     * and getItem treat null as an empty list.
     */
    private ArrayList<Object> alObjects;
    private Activity activity;

    /**
     * Pixel sizes worked out once at construction, so rows do not follow later width changes.
     */
    private int bigHeight = 0, advHeight = 0;
    private int atlasImgWitdh = 0;

    public HomeNewsAdapter(Activity activity) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        // Example with a width of 1080: (1080 - 50) * 9 / 16 = 9270 / 16 = 579 in integer maths, a
        // 16:9 box for the big advert image.
        bigHeight = (UIMainApplication.getInstance().getWight() - 50) * 9 / 16;
        // Same width: (int) (1030 * 0.28) = 288, a narrow strip for small banner adverts.
        advHeight = (int) ((UIMainApplication.getInstance().getWight() - 50) * 0.28);
        // Same width: 1030 / 3 = 343, one third of the usable width.
        atlasImgWitdh = (UIMainApplication.getInstance().getWight() - 50) / 3;
    }

    /**
     * Appends rather than replaces, so each call adds the next batch after the current rows. A
     * null argument throws from addAll.
     */
    public void addList(ArrayList<Object> alObject) {

        if (alObjects == null) {
            alObjects = new ArrayList<Object>();
        }
        alObjects.addAll(alObject);
        notifyDataSetChanged();

    }

    /**
     * 清理资源
     */
    public void clear() {
        // Does not call notifyDataSetChanged, so the list view only learns of the empty list at
        // the next addList or other notification.
        if (alObjects != null) alObjects.clear();
    }

    public int getCount() {
        return alObjects == null ? 0 : alObjects.size();
    }

    /**
     * Returns the same value as getCount.
     */
    public int getSize() {
        return alObjects == null ? 0 : alObjects.size();
    }

    public Object getItem(int position) {
        // An index outside 0 to size - 1 throws from ArrayList.get.
        return alObjects == null ? null : alObjects.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any news type not matched below keeps key 0 and is drawn with the text layout.
        int key = 0;
        // Every item is cast to NewsModel here, so an item of any other class throws
        // ClassCastException at this line.
        NewsModel model = (NewsModel) getItem(position);

        // Four codes share the text row. In getView, 100002 and 100004 among them also get the
        // play overlay.
        if (model.getNewsType() == 100001
                || model.getNewsType() == 100002
                || model.getNewsType() == 100003
                || model.getNewsType() == 100004) {
            key = NEWS_TXT_TYPE;
        } else if (model.getNewsType() == 100005) {
            key = NEWS_ATLAS_TYPE;
        } else if (model.getNewsType() == 100006
                || model.getNewsType() == 100008) {
            key = NEWS_SUBJECT_ADV_TYPE;
        } else if (model.getNewsType() == 100009) {
            key = NEWS_SERVICE_TYPE;
        }
        return key;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest type code, 5, because the list view uses type codes as
        // pool indices.
        return 6;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder holder;
        // The type is computed once, so inflation and binding below both branch on the same value.
        int type = getItemViewType(position);

        // A recycled convertView only comes from a row of the same type, so its tag already holds
        // a ViewHolder filled for this layout.
        if (view == null) {
            holder = new ViewHolder();
            switch (type) {
                case NEWS_TXT_TYPE://新闻
                    view = mInflater.inflate(R.layout.home_news_txt_one_layout, null);
                    holder.ivNewsImg = (ImageView) view.findViewById(R.id.ivNewsImgOne);
                    holder.videoPlay = (ImageView) view.findViewById(R.id.videoPlayOne);
                    holder.tvNewsSource = (TextView) view.findViewById(R.id.tvNewsSource);
                    holder.tvNewsTxt = (TextView) view.findViewById(R.id.tvNewsTxtOne);
                    holder.tvNewsSummary = (TextView) view.findViewById(R.id.tvNewssummaryOne);
                    holder.llNewsLayout = view.findViewById(R.id.llNewsLayoutOne);
                    holder.tvNewsMark = (TextView) view.findViewById(R.id.tvNewsTagOne);
                    holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
                    break;
                case NEWS_ATLAS_TYPE://图集
                    view = mInflater.inflate(R.layout.home_item_altas_one_layout, null);
                    holder.atlasImg[0] = (ImageView) view.findViewById(R.id.ivNewsAtlas00);
                    holder.atlasImg[1] = (ImageView) view.findViewById(R.id.ivNewsAtlas01);
                    holder.atlasImg[2] = (ImageView) view.findViewById(R.id.ivNewsAtlas02);
                    holder.tvTitle = (TextView) view.findViewById(R.id.tvNewsAtlasTitle_0);
                    holder.llNewsLayout = view.findViewById(R.id.news_atlas_0);
                    holder.tvNewsMark = (TextView) view.findViewById(R.id.tvNewsTagOne);
                    holder.tvNewsSource = (TextView) view.findViewById(R.id.tvNewsSource);
                    break;
                case NEWS_ADV_TYPE://广告
                    view = mInflater.inflate(R.layout.home_item_big_one_layout, null);
                    holder.ivNewsImg = (ImageView) view.findViewById(R.id.ivAdvertImgOne);
                    break;

                case NEWS_SUBJECT_ADV_TYPE:
                    view = mInflater.inflate(R.layout.home_list_item_adv_layout, null);//广告小图
                    holder.ivAdvertImg = (ImageView) view.findViewById(R.id.ivItemAdv);
                    break;
                case NEWS_MORE_TYPE:
                    view = mInflater.inflate(R.layout.more_column_bar_layout, null);
                    holder.frameMoreColumn = (FrameLayout) view.findViewById(R.id.frameMoreColumn);
                case NEWS_SERVICE_TYPE:
                    view = mInflater.inflate(R.layout.home_item_nearby_service, null);
                    holder.groupGridPagesView = (GroupGridPagesView) view.findViewById(R.id.ggview);
                    break;
                default:
                    System.out.println("dfdfd");
                    break;
            }
            // Storing the holder on the view lets the else branch fetch it on recycled calls
            // instead of calling findViewById again.
            if (view != null)
                view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Object entity = getItem(position);
        switch (type) {


            case NEWS_TXT_TYPE://新闻
                if (entity != null && entity instanceof NewsModel) {
                    // Any exception while binding is printed, and the row stays partly bound
                    // instead of stopping the list.
                    try {

                        final NewsModel itemEntityNews = (NewsModel) entity;
                        /** 点击事件 */
                        holder.llNewsLayout.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_TXT_NEWS, itemEntityNews));

                        /** 是否已经读取 */
                        UtilsMethod.hasRead(holder.tvNewsTxt, itemEntityNews.getId());


                        /** 图片 */
                        String imgUrlOne = itemEntityNews.getImgUrl();
                        // This type code decides the play overlay further down.
                        int newTypeOne = itemEntityNews.getNewsType();
                        // Hiding the image's parent, not just the image, takes the whole picture
                        // area out of the row when the URL is null or empty.
                        if (TextUtils.isEmpty(imgUrlOne)) {
                            ((View) holder.ivNewsImg.getParent()).setVisibility(View.GONE);
                        } else {
                            ((View) holder.ivNewsImg.getParent()).setVisibility(View.VISIBLE);
                            ImageLoaderUtil.display(holder.ivNewsImg, imgUrlOne);
                        }

                        /** 来源 */
                        if (!TextUtils.isEmpty(itemEntityNews.getSource())) {
                            // Visibility is set in both branches because a recycled row may still
                            // carry the state of the previous item.
                            holder.tvNewsSource.setVisibility(View.VISIBLE);
                            holder.tvNewsSource.setText(itemEntityNews.getSource());
                        } else {
                            holder.tvNewsSource.setVisibility(View.GONE);
                        }
                        /** 视屏 */
                        if (newTypeOne == 100002 || newTypeOne == 100004) {
                            holder.videoPlay.setVisibility(View.VISIBLE);
                        } else {
                            holder.videoPlay.setVisibility(View.GONE);
                        }
                        // Summary and tag are hidden on every bind, and the title may wrap to at
                        // most two lines.
                        holder.tvNewsSummary.setVisibility(View.GONE);
                        holder.tvNewsTxt.setSingleLine(false);
                        holder.tvNewsTxt.setMaxLines(2);
                        /** 标题 */
                        holder.tvNewsTxt.setText(itemEntityNews.getTitle());
                        // Applies the server-sent title colour, or the fallback colour when it is
                        // empty or unreadable.
                        setTitleColor(itemEntityNews, holder.tvNewsTxt);
                        holder.tvDate.setText(itemEntityNews.getPublisDate());
                        holder.tvNewsMark.setVisibility(View.GONE);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }

                }
                break;
            case NEWS_ATLAS_TYPE://图集,前三张
                if (entity != null && entity instanceof NewsModel) {

                    // Atlas rows use the HOME_VIDEO_NEWS key, which ItemClickListener routes to
                    // the photo browser instead of the detail screen.
                    final NewsModel news = (NewsModel) entity;
                    /** 点击事件 */
                    holder.llNewsLayout.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_VIDEO_NEWS, news));
                    /** 是否已经读取 */
                    UtilsMethod.hasRead(holder.tvTitle, news.getId());
                    /** 图集标题 */
                    if (TextUtils.isEmpty(news.getTitle())) {
                        holder.tvTitle.setVisibility(View.GONE);
                    } else {
                        holder.tvTitle.setText(news.getTitle());
                        setTitleColor(news, holder.tvTitle);
                        holder.tvTitle.setVisibility(View.VISIBLE);
                    }
                    /** 图片 */
                    for (int j = 0; j < 3; j++) {
                        // Exactly three slots are filled on each bind. An atlas with two images,
                        // for example, loads slots 0 and 1 and puts news_list_bg in slot 2, so a
                        // recycled row never shows a previous item's third picture. getImgList()
                        // must return a non-null array here.
                        if (news.getImgList().length > j) {
                            ImageLoaderUtil.display(holder.atlasImg[j], news.getImgList()[j], 0);
                        } else {
                            holder.atlasImg[j].setImageResource(R.drawable.news_list_bg);
                        }
                    }
                    holder.tvNewsMark.setVisibility(View.GONE);
                    // Set in both branches so recycled rows do not keep a previous source.
                    if (!TextUtils.isEmpty(news.getSource())) {
                        holder.tvNewsSource.setVisibility(View.VISIBLE);
                        holder.tvNewsSource.setText(news.getSource());
                    } else {
                        holder.tvNewsSource.setVisibility(View.GONE);
                    }
                }
                break;
            case NEWS_ADV_TYPE://广告
                // This branch expects a ShowLinkedModel, while the other branches expect a
                // NewsModel.
                if (entity != null && entity instanceof ShowLinkedModel) {
                    try {
                        final ShowLinkedModel linkModel = (ShowLinkedModel) entity;
                        holder.ivNewsImg.setVisibility(View.VISIBLE);
                        // The cast requires the image's parent to be a LinearLayout. Only the
                        // height is replaced, with bigHeight, on each bind; the width stays as the
                        // layout declares it.
                        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivNewsImg.getLayoutParams();
                        params.height = bigHeight;
                        holder.ivNewsImg.setLayoutParams(params);
                        ImageLoaderUtil.display(holder.ivNewsImg, linkModel.getImgUrl(), R.drawable.home_big_bg);
                        /** 点击事件 */
                        holder.ivNewsImg.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_RELEASE_NEWS, linkModel));

                    } catch (Exception e) {
                    }
                } else {
                    holder.advertframeLayout.setVisibility(View.GONE);
                }
                break;
            case NEWS_MORE_TYPE://更多栏目引导
                // Null-checked because frameMoreColumn is only set when the more-column layout was
                // inflated. With a null entity, every instanceof check in onClick fails, so a tap
                // only refreshes the list.
                if (holder.frameMoreColumn != null) {
                    holder.frameMoreColumn.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_MORE_COLUMN, null));
                }
                break;
            case NEWS_SUBJECT_ADV_TYPE://广告图
                // Uses the HOME_TXT_NEWS key, so a tap opens the news detail and marks the id as
                // read, as a text row does.
                if (entity != null && entity instanceof NewsModel) {
                    final NewsModel adv = (NewsModel) entity;
                    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivAdvertImg.getLayoutParams();
                    // Gives the small banner the advHeight worked out in the constructor,
                    // replacing the layout's own height.
                    params.height = advHeight;
                    holder.ivAdvertImg.setLayoutParams(params);
                    ImageLoaderUtil.display(holder.ivAdvertImg, adv.getImgUrl(), R.drawable.home_big_bg);
                    /** 点击事件 */
                    holder.ivAdvertImg.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_TXT_NEWS, adv));

                }
                break;
            case NEWS_SERVICE_TYPE://附近服务
                // The four service tiles are rebuilt on every bind from fixed titles, links and
                // icons. Nothing is read from the item at this position.
                List<ShowLinkedModel> services = new ArrayList<ShowLinkedModel>();
                ShowLinkedModel movieModel = new ShowLinkedModel();
                movieModel.setTitle("电影院");
                movieModel.setLinkUrl("http://m.dianping.com/movie/tianjin?cityId=10&districtId=2803&sortType=def&isSubCity=&item=&channel=&utm_source=");
                movieModel.setImgRes(R.drawable.movie_icon);
                services.add(movieModel);
                ShowLinkedModel hotleModel = new ShowLinkedModel();
                hotleModel.setTitle("酒店");
                hotleModel.setLinkUrl("http://m.dianping.com/awp/h5/hotel-dp/list/list.html?cityid=10&from=m_nav_3_jiudian");
                hotleModel.setImgRes(R.drawable.hotle_icon);
                services.add(hotleModel);
                ShowLinkedModel foodModel = new ShowLinkedModel();
                foodModel.setTitle("美食");
                foodModel.setLinkUrl("http://m.dianping.com/shoplist/10/r/2803/c/10/s/s_-1?from=m_nav_1_meishi");
                foodModel.setImgRes(R.drawable.food_icon);
                services.add(foodModel);
                ShowLinkedModel ktvModel = new ShowLinkedModel();
                ktvModel.setTitle("KTV");
                ktvModel.setLinkUrl("http://m.dianping.com/shoplist/10/r/2803/c/135/s/s_-1?from=m_nav_9_KTV");
                ktvModel.setImgRes(R.drawable.ktv_icon);
                services.add(ktvModel);
                // A new listener is set on each bind. For a tapped tile it opens WapDetailActivity
                // with title, linkUrl and isHide set to false, and it ignores a null tile.
                holder.groupGridPagesView.setGridViewOnitemListener(new GroupGridPagesView.IGridViewOnitemListener() {
                    @Override
                    public void callBackList(ShowLinkedModel serviceEntity) {
                        if (serviceEntity != null) {
                            Bundle exBundle = new Bundle();
                            exBundle.putString("title", serviceEntity.getTitle());
                            exBundle.putString("linkUrl", serviceEntity.getLinkUrl());
                            exBundle.putBoolean("isHide", false);
                            WapDetailActivity.launcher(activity,
                                    WapDetailActivity.class, exBundle);
                        }
                    }
                });
                holder.groupGridPagesView.setGridView(services);
                break;
        }
        return view;
    }

    /**
     * 记录已读过的新闻
     *
     * @param id
     */
    private void read(int id) {
        // Preferences come from the inflater's context. Id 42, for example, is saved under the key
        // read42 with the value 42.
        SharedPreferencesBase sp = SharedPreferencesBase.getInstance(mInflater.getContext());
        sp.saveParams("read" + id, "" + id);
    }

    /**
     * 设置标题颜色(后台传入,为空时使用默认颜色)
     *
     * @param newsModel
     * @param textView
     */
    private void setTitleColor(NewsModel newsModel, TextView textView) {
        // An empty color, or one that Color.parseColor cannot read, falls back to "#1a1a1a".
        try {
            textView.setTextColor(Color.parseColor(TextUtils.isEmpty(newsModel.getTitleColor()) ? "#1a1a1a" : newsModel.getTitleColor()));
        } catch (IllegalArgumentException e) {
            textView.setTextColor(Color.parseColor("#1a1a1a"));
        }
    }

    /**
     * One holder class serves every row type. Each layout fills only the fields it has and leaves
     * the rest null, so bind code for a type must only use fields set for that type.
     */
    public static class ViewHolder {
        ImageButton ibtnAdvert;
        FrameLayout advertframeLayout,//广告
                frameMoreColumn;//更多栏目引导
        TextView tvNewsSource;//来源
        ImageView ivAdvertImg;//广告
        View llNewsLayout;//新闻item整体部分
        ImageView ivNewsImg;//新闻显示图片
        ImageView videoPlay;//视屏图片
        TextView tvNewsTxt,//新闻标题
                tvNewsSummary,//简要
                tvBigAdvertTxtNewsTitle,//大图广告
                tvNewsMark,//标签
                tvDate;
        /**
         * Allocated together with the holder, so atlas binding can index slots 0 to 2 directly.
         */
        ImageView[] atlasImg = new ImageView[3];//图集
        TextView tvTitle;// 图集标题
        GroupGridPagesView groupGridPagesView;//附近服务
    }

    /**
     * item 点击事件监听
     *
     */
    public class ItemClickListener implements View.OnClickListener {

        /**
         * Holds a NewsModel, a ShowLinkedModel or null. Each route in onClick checks the class
         * with instanceof before casting.
         */
        private Object homeItemEntity;
        private int key;

        public ItemClickListener(int key, Object homeItemEntity) {
            this.homeItemEntity = homeItemEntity;
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            Bundle extras;
            // The key picks the route, and the entity must also be of the matching class, or that
            // case does nothing.
            switch (key) {
                case TempHttpParams.HOME_TXT_NEWS://新闻
                    if (homeItemEntity instanceof NewsModel) {
                        NewsModel newsModle = (NewsModel) homeItemEntity;
                        // The detail screen is launched first, and the id is recorded as read
                        // afterwards.
                        TemplateLogic.skipToDetail(activity, newsModle);
                        read(newsModle.getId());
                    }
                    break;
                case TempHttpParams.HOME_VIDEO_NEWS://图集
                    if (homeItemEntity instanceof NewsModel) {
                        NewsModel newsModle = (NewsModel) homeItemEntity;
                        extras = new Bundle();
                        // The id and up count are passed as strings. The title is passed unchanged
                        // and may be null.
                        extras.putString("themeId", newsModle.getId() + "");
                        extras.putString("up", newsModle.getUpNum() + "");
                        extras.putString("title", newsModle.getTitle());
                        // The id is recorded as read before the photo browser is launched.
                        read(newsModle.getId());
                        SubjectPhotoBrowserActivity.launcher(v.getContext(), SubjectPhotoBrowserActivity.class, extras);

                    }
                    break;

                case TempHttpParams.HOME_RELEASE_NEWS://图文广告链接
                    if (homeItemEntity instanceof ShowLinkedModel) {
                        ShowLinkedModel showModel = (ShowLinkedModel) homeItemEntity;
                        // Advert links open through the template logic and are not recorded as
                        // read.
                        TemplateLogic.skipToTemplate(activity, showModel, TemplateDef.LaunchActivity);
                    }
                    break;


            }
            // Runs for every key, even when no case matched, so all visible rows bind again after
            // a read record has been stored.
            notifyDataSetChanged();
        }

    }
}
