/*
 * Shows the images of one news item as swipeable pages with a counter and caption. onCreate builds
 * the pager, then asks the server for the image list of the news id passed as "themeId". When the
 * answer arrives, the images are appended to the shared list, the pager is told to refresh and the
 * first image's counter and caption are shown. Swiping calls showCurrent, which keeps the
 * "n/total" counter and the caption in step with the page.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;

/**
 * 图集浏览
 */
public class SubjectPhotoBrowserActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tvCurrNum;
    private TextView tvCaption;
    /**
     * Backs both the pager adapter and showCurrent; it only grows, as each result is appended.
     */
    private List<ShowLinkedModel> images = new ArrayList<ShowLinkedModel>();
    private RequestAction requestAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.subject_photo_browser_layout);
        super.onCreate(savedInstanceState);
        super.initView();
        // The title comes from the "title" extra of the launching intent.
        showLeftButton(getIntent().getStringExtra("title"), R.drawable.detail_white_back_click);
        tvCurrNum = (TextView) findViewById(R.id.tvCurrNum);
        tvCaption = (TextView) findViewById(R.id.tvCaption);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCurrent(position);
            }
        });

        requestAction = new RequestAction(this);
        requestAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = requestAction.getData();
                // A result that is not a ShowLinkedModelList, or one with null data, is ignored
                // and the pager stays empty.
                if (object instanceof ShowLinkedModelList && ((ShowLinkedModelList) object).getData() != null) {
                    images.addAll(((ShowLinkedModelList) object).getData());
                    // Needed because the adapter counts the list directly; without this
                    // notification the pager keeps its old count and builds no new pages.
                    viewPager.getAdapter().notifyDataSetChanged();
                    showCurrent(0);
                }
            }
        });
        RequestpPara para = new RequestpPara();
        // The request names the action News/GetImageList and sends the "themeId" extra as newsId;
        // the reply is parsed into ShowLinkedModelList.
        para.getPara().put("action", "News/GetImageList");
        para.getPara().put("newsId", getIntent().getStringExtra("themeId"));
        para.setTargetClass(ShowLinkedModelList.class);
        requestAction.setRequestpPara(para);
        requestAction.execute(true);
    }

    /**
     * Position is zero-based, so with 5 images the first page reads "1/5"; the position must lie
     * within the list.
     */
    private void showCurrent(int position) {
        tvCurrNum.setText((position + 1) + "/" + images.size());
        tvCaption.setText(images.get(position).getTitle());
    }

    /**
     * Builds each page as a plain ImageView loaded from the item's URL; views are not recycled,
     * and destroyItem removes them from the container.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            ImageLoaderUtil.displayImage(imageView, images.get(position).getImgUrl());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
