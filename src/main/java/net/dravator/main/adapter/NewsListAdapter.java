/*
 * Renders a recycler list of BaseNewsNode items whose displayType picks both the row layout and
 * the binder: 0 an article row, 1 a three-image row, 2 an ad image. bindData first handles an
 * optional sticky group header, then fills the row from item.data. The header shows only on the
 * first row and on rows whose groupName differs from the previous row's. enableStickHeader and
 * enableMore set flags read on the next bind. The header's more label opens
 * TopicThemeContentActivity with the node's themeID and group name.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.RecyclerViewHolder;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;

import net.dravator.d2001.R;
import net.dravator.main.activity.TopicThemeContentActivity;
import net.dravator.main.entitiy.BaseNewsNode;
import net.dravator.main.entitiy.CarouselNews;

public class NewsListAdapter extends BaseRecyclerAdapter<BaseNewsNode> {

    public final String TAG = NewsListAdapter.class.getName();

    private List<CarouselNews> mRolling;// 轮播图
    private List<CarouselNews> mFocus;// 顶部焦点图
    private List<CarouselNews> mRecommend; // 头条推荐
    private boolean mShowFocus;
    protected float atlasWidth = 0;
    private boolean mEnableStickHeader = false;
    private boolean showMore = true;
    private boolean mIsTopic = false;

    protected float thirdWidth = 0;

    protected float fw = 0;

    public NewsListAdapter(Context ctx) {
        super(ctx);
        // fw is the getWidth value minus listitem_padding on both sides and 5dp on both sides;
        // with 1080, a padding of 30 and dp2px of 15 it is 1080 − 60 − 30 = 990, and atlasWidth, a
        // third of that, is 330.
        fw = UiUtils.getWidth(ctx) - ctx.getResources().getDimension(R.dimen.listitem_padding) * 2 - UiUtils.dp2px(ctx, 5) * 2;
        atlasWidth = fw / 3;

    }

    public NewsListAdapter(Context ctx, List<BaseNewsNode> list) {
        super(ctx, list);
        fw = UiUtils.getWidth(ctx) - ctx.getResources().getDimension(R.dimen.listitem_padding) * 2 - UiUtils.dp2px(ctx, 5) * 2;
        atlasWidth = fw / 3;
        // Only this constructor sets thirdWidth (the width minus one padding); with the other
        // constructor it stays 0.
        thirdWidth = UiUtils.getWidth(ctx) - ctx.getResources().getDimension(R.dimen.listitem_padding);
    }


    @Override
    public int getItemViewType(int position) {
        BaseNewsNode node = mData.get(position);
        // A null node maps to type -1, which getItemLayoutId, like any type other than 0, 1 or 2,
        // answers with layout id 0.
        return node != null ? node.displayType : -1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        int ret = 0;
        switch (viewType) {
            case 0:
                ret = R.layout.t_listitem_basenews_rat;
                break;
            case 1:
                ret = R.layout.t_listitem_imagenews_rat;
                break;
            case 2:
                ret = R.layout.t_listitem_adnews_rat;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, BaseNewsNode item) {
        View container = holder.getView(R.id.sticky_container);
        TextView stickyHeader = (TextView) holder.getView(R.id.tv_sticky_header_view);
        TextView moreHeader = (TextView) holder.getView(R.id.tv_sticky_header_more);
        // Rows whose layout has no sticky header view skip the header logic entirely.
        if (stickyHeader != null) {
            if (mEnableStickHeader) {
                // The more label is only hidden here, never made visible again, so with showMore
                // false it stays gone on recycled rows.
                if (!showMore && moreHeader != null) {
                    moreHeader.setVisibility(View.GONE);
                }
                if (position == 0) {
                    container.setVisibility(View.VISIBLE);
                    stickyHeader.setVisibility(View.VISIBLE);
                    stickyHeader.setText(item.groupName);
                    // The item view's tag marks its header role: 1 for the first row, 2 for a
                    // later row that starts a new group, 3 for a row continuing the previous
                    // group.
                    holder.itemView.setTag(1);
                    moreHeader.setOnClickListener(new MoreClick(item));

                } else {
                    // A row opens a group when its groupName differs from the one before it; for
                    // names A, A, B rows 0 and 2 show headers and row 1 hides it. TextUtils.equals
                    // treats two null names as equal.
                    if (!TextUtils.equals(item.groupName, mData.get(position - 1).groupName)) {
                        container.setVisibility(View.VISIBLE);
                        stickyHeader.setVisibility(View.VISIBLE);
                        stickyHeader.setText(item.groupName);
                        holder.itemView.setTag(2);
                        // Like row 0, a group-start row gets the "more" click, which opens the
                        // topic page for this row's themeID.
                        moreHeader.setOnClickListener(new MoreClick(item));

                    } else {
                        container.setVisibility(View.GONE);
                        stickyHeader.setVisibility(View.GONE);
                        holder.itemView.setTag(3);
                    }
                }
                // While sticky headers are on, every row also gets its group name as content
                // description.
                holder.itemView.setContentDescription(item.groupName);
            } else {
                // With sticky headers off the container is hidden, so recycled rows never keep a
                // header from an earlier bind.
                container.setVisibility(View.GONE);
            }
        }
        // Uses the same displayType values as getItemLayoutId, so each binder finds the views of
        // the layout picked for that type.
        int itemType = item.displayType;
        switch (itemType) {
            case 0:


                initT_ListItem_BaseNews_Rat(holder, item);

                break;


            case 1:

                initT_LISTITEM_BASE_NEWS_OX(holder, item);

                break;

            case 2:

                initT_LISTITEM_AD_NEWS_OX(holder, item);

                break;
            default:

                break;
        }
    }


    /**
     * 广告
     *
     * @param holder
     * @param item
     */
    private void initT_LISTITEM_AD_NEWS_OX(RecyclerViewHolder holder, BaseNewsNode item) {
        ImageView imageView = holder.getImageView(R.id.img_adNews);
        // An ad with no image URL shows no image.
        String img_url = item.data.getImgUrl();
        if (!TextUtils.isEmpty(img_url)) {
            ImageLoader.getInstance().displayImage(img_url, imageView);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
        }
    }


    /**
     * 组图(有图无图)
     *
     * @param holder
     * @param item
     */

    private void initT_LISTITEM_BASE_NEWS_OX(RecyclerViewHolder holder, BaseNewsNode item) {
        String itemTitleColor = item.data.getTitleColor();

        // Falls back to #1a1a1a when the item has no colour or one Color.parseColor cannot read.
        if (TextUtils.isEmpty(itemTitleColor)) {
            itemTitleColor = "#1a1a1a";
        }
        ImageView tigerImage1 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image1);
        ImageView tigerImage2 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image2);
        ImageView tigerImage3 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image3);
        // All three slots are cleared and their pending loads cancelled first. This way a recycled
        // row shows no images from its previous item when this item has fewer than three.
        for (ImageView image : new ImageView[] { tigerImage1, tigerImage2, tigerImage3 }) {
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setImageDrawable(null);
        }
        if (item.data.getImgList() != null) {
            // Paths past the array's end become null; an array of two paths fills the first two
            // slots and leaves the third empty.
            String img_a_path = item.data.getImgList().length > 0 ? item.data.getImgList()[0] : null;
            String img_b_path = item.data.getImgList().length > 1 ? item.data.getImgList()[1] : null;
            String img_c_path = item.data.getImgList().length > 2 ? item.data.getImgList()[2] : null;
            if (item.data.getImgList().length > 0 && img_a_path != null && !TextUtils.isEmpty(img_a_path)) {
                ImageLoader.getInstance().displayImage(img_a_path, tigerImage1);
            }
            if (item.data.getImgList().length > 0 && img_b_path != null && !TextUtils.isEmpty(img_b_path)) {
                ImageLoader.getInstance().displayImage(img_b_path, tigerImage2);
            }
            if (item.data.getImgList().length > 0 && img_c_path != null && !TextUtils.isEmpty(img_c_path)) {
                ImageLoader.getInstance().displayImage(img_c_path, tigerImage3);
            }

        }
        TextView title = holder.getTextView(R.id.t_listitem_imagenews_tiger_title);
        title.setText(item.data.getTitle());
        setTitleColor(title, itemTitleColor);


    }

    /**
     * 文章
     *
     * @param holder
     * @param item
     */
    private void initT_ListItem_BaseNews_Rat(RecyclerViewHolder holder, BaseNewsNode item) {

        String itemTitleColor = item.data.getTitleColor();

        // Same #1a1a1a fallback.
        if (TextUtils.isEmpty(itemTitleColor)) {
            itemTitleColor = "#1a1a1a";
        }
        holder.getTextView(R.id.t_listitem_basenews_rat_title).setText(item.data.getTitle());
        setTitleColor(holder.getTextView(R.id.t_listitem_basenews_rat_title), itemTitleColor);
        holder.getTextView(R.id.t_listitem_basenews_rat_from).setText(item.data.getSource());

        holder.getTextView(R.id.t_listitem_basenews_rat_time).setText(item.data.getPublisDate());
        holder.getTextView(R.id.t_listitem_basenews_rat_tag).setText(item.data.getNewsTag());

        View rl_view = holder.getView(R.id.rl_img_right);


        ImageView dv = holder.getDraweeView(R.id.t_listitem_basenews_rat_image);


        // The right-hand image and its container are shown together only when an image URL is
        // present.
        if (item.data.getImgUrl() != null && !TextUtils.isEmpty(item.data.getImgUrl())) {
            dv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.data.getImgUrl(), dv);
            rl_view.setVisibility(View.VISIBLE);
        } else {
            dv.setVisibility(View.GONE);
            rl_view.setVisibility(View.GONE);
        }
        ImageView img_video = holder.getDraweeView(R.id.img_video);
        String videoUrl = item.data.getVideoUrl();
        // The video marker needs both a non-empty video URL and news type 100002 or 100004.
        if (videoUrl != null && !TextUtils.isEmpty(videoUrl)
                && (item.data.getNewsType() == 100002
                || item.data.getNewsType() == 100004)) {
            img_video.setVisibility(View.VISIBLE);
        } else {
            img_video.setVisibility(View.GONE);
        }


    }


    public void enableStickHeader(boolean yesOrNo) {
        this.mEnableStickHeader = yesOrNo;
    }

    public void enableMore(boolean yesOrNo) {
        this.showMore = yesOrNo;
    }

    /**
     * Only IllegalArgumentException from parsing is caught, so a colour string Color.parseColor
     * rejects does not stop the bind.
     */
    private static void setTitleColor(TextView title, String color) {
        try {
            title.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            title.setTextColor(Color.parseColor("#1a1a1a"));
        }
    }

    private class MoreClick implements View.OnClickListener {
        BaseNewsNode newsNode;

        public MoreClick(BaseNewsNode node) {
            this.newsNode = node;
        }

        @Override
        public void onClick(View v) {
            // Uses the node captured when the header was bound, so the page opened matches the
            // group shown at that bind.
            Intent detailAct = new Intent(mContext, TopicThemeContentActivity.class);
            detailAct.putExtra("themeID", newsNode.themeID);
            detailAct.putExtra("titleText", newsNode.groupName);
            mContext.startActivity(detailAct);
        }
    }
}
