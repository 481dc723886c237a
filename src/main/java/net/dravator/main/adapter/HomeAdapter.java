/*
 * Feeds a home-page ListView whose rows mix NewsModel, ShowLinkedModel and NewsAroundList items,
 * appended through addList and emptied with clear. getItemViewType maps each item to one of seven
 * row types. getView inflates a different layout per type, caches it in a shared ViewHolder, and
 * then binds only the fields that type filled. Clicks go through ItemClickListener, which picks a
 * destination from a key set at bind time, stores read news ids in SharedPreferencesBase and then
 * refreshes the list.
 */
package net.dravator.main.adapter;

import android.content.Context;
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
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.application.UIMainApplication;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.entitiy.NewsAroundList;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.UtilsMethod;
import net.dravator.temp.view.GroupGridPagesView;

public class HomeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Null until the first addList; every accessor treats null as an empty list.
	 */
	private ArrayList<Object> alObjects;

	/**
	 * Row types must stay within 0..getViewTypeCount()-1, because AdapterView uses them to index
	 * its recycle bins.
	 */
	private final int NEWS_TXT_TYPE = 0; // 文字新闻
	private final int NEWS_ATLAS_TYPE = 1; // 图集新闻
	private final int NEWS_ADV_TYPE = 2; // 广告
	public static final int NEWS_MORE_TYPE = 3;// 更多栏目
	private final int NEWS_SUBJECT_ADV_TYPE = 4;
	private final int NEWS_SERVICE_TYPE = 5; // 周边服务
	private static final int NEWS_TOPTIC_TYPE = 6;// 专题新闻

	private FragmentHomeActivity activity;
	private int bigHeight = 0,advHeight = 0;

	public HomeAdapter(FragmentHomeActivity activity) {
		this.mInflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		// Heights derive from the screen width less 50: 16:9 for big images and 0.28 of that width
		// for ads. For example, a width of 1080 gives bigHeight 1030*9/16 = 579 (integer division)
		// and advHeight (int)288.4 = 288.
		bigHeight = (UIMainApplication.getInstance()
				.getWight() - 50) * 9 / 16;// 16:9
		advHeight = (int) ((UIMainApplication.getInstance()
				.getWight() - 50) * 0.28) ;
	}

	/**
	 * Appends rather than replaces, and callers must call notifyDataSetChanged afterwards. A null
	 * argument throws from addAll.
	 */
	public void addList(ArrayList<Object> alObject) {
		if (alObjects == null)
			alObjects = new ArrayList<Object>();
		alObjects.addAll(alObject);
	}

	public void clear() {
		if (alObjects != null)
			alObjects.clear();
	}

	@Override
	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	public int getSize() {
		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects == null ? null : alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Two steps. First a raw key: a NewsModel type maps straight to 0, 1, 4 or 6, and other items
	 * use their parsed key. The switch then maps keys 50001–50006 to row types. A row type passes
	 * through unchanged, and any other key falls back to the text row.
	 */
	@Override
	public int getItemViewType(int position) {
		Object object = getItem(position);
		int outPutKey = 0;
		// News types outside the listed ones leave the key at 0, the text row.
		if (object instanceof NewsModel) {
			NewsModel news = (NewsModel) object;
			if (news.getNewsType() == 100001
					|| news.getNewsType() == 100002
					|| news.getNewsType() == 100003
					|| news.getNewsType() == 100004) {
				outPutKey = NEWS_TXT_TYPE;
			} else if (news.getNewsType() == 100005) {
				outPutKey = NEWS_ATLAS_TYPE;
			} else if (news.getNewsType() == 100006) {
				outPutKey = NEWS_SUBJECT_ADV_TYPE;
			} else if (news.getNewsType() == 100008) {
				outPutKey = NEWS_TOPTIC_TYPE;
			}
		} else if (object instanceof ShowLinkedModel) {
			// Keys are parsed as integers, so a non-numeric or null key throws
			// NumberFormatException out of this method.
			outPutKey = Integer.parseInt(((ShowLinkedModel) object).getKey());
		} else if (object instanceof NewsAroundList) {
			outPutKey = Integer.parseInt(((NewsAroundList) object).getKey());
		}
		switch (outPutKey) {
		case TempHttpParams.HOME_TXT_NEWS:
			outPutKey = NEWS_TXT_TYPE;
			break;
		case TempHttpParams.HOME_VIDEO_NEWS:
			outPutKey = NEWS_ATLAS_TYPE;
			break;
		case TempHttpParams.HOME_RELEASE_NEWS:
			outPutKey = NEWS_ADV_TYPE;
			break;
		case TempHttpParams.HOME_SUBJECT_NEWS:
			// Only NewsModel items carry a news type, so any other item with this key becomes a
			// text row.
			if (!(object instanceof NewsModel)) {
				outPutKey = NEWS_TXT_TYPE;
				break;
			}
			NewsModel news = (NewsModel) object;
			if (news.getNewsType() == 100001
					|| news.getNewsType() == 100002) {
				outPutKey = NEWS_TXT_TYPE;
			} else if (news.getNewsType() == 100005) {
				outPutKey = NEWS_ATLAS_TYPE;
			} else if (news.getNewsType() == 100006) {
				outPutKey = NEWS_SUBJECT_ADV_TYPE;
			}else if(news.getNewsType() == 100008){
				outPutKey = NEWS_TOPTIC_TYPE;
			}
			break;
		case TempHttpParams.HOME_MORE_COLUMN:
			outPutKey = NEWS_SERVICE_TYPE;
			break;
		default:
			// A key that is not a known constant is kept only if it is already a valid row type.
			// For example, a parsed key of 5 stays 5 while 42 becomes 0, which keeps the recycle
			// bins in range.
			if (outPutKey >= getViewTypeCount()) {
				outPutKey = NEWS_TXT_TYPE;
			}
			break;
		}
		return outPutKey;
	}

	@Override
	public int getViewTypeCount() {
		// view types range from 0 to NEWS_TOPTIC_TYPE
		return 7;
	}

	@SuppressWarnings("null")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is computed first because ListView hands back a convertView only from the bin
		// of the same type, so the holder fields used below match it.
		final int type = getItemViewType(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case NEWS_TXT_TYPE:
				convertView = mInflater.inflate( R.layout.home_news_txt_one_layout, null);
				holder.ivNewsImg = (ImageView) convertView
						.findViewById(R.id.ivNewsImgOne);
				holder.videoPlay = (ImageView) convertView
						.findViewById(R.id.videoPlayOne);
				holder.tvNewsTime = (TextView) convertView
						.findViewById(R.id.tvNewsTime);
				holder.tvNewsTxt = (TextView) convertView
						.findViewById(R.id.tvNewsTxtOne);
				holder.tvNewsSource = (TextView) convertView
						.findViewById(R.id.tvNewsSource);
				holder.tvNewsSummary = (TextView) convertView
						.findViewById(R.id.tvNewssummaryOne);
				holder.llNewsLayout = convertView
						.findViewById(R.id.llNewsLayoutOne);
				holder.tvNewsMark = (TextView) convertView
						.findViewById(R.id.tvNewsTagOne);
				break;
			case NEWS_ATLAS_TYPE:
				convertView = mInflater.inflate(R.layout.home_item_altas_one_layout, null);
				holder.atlasImg[0] = (ImageView) convertView
						.findViewById(R.id.ivNewsAtlas00);
				holder.atlasImg[1] = (ImageView) convertView
						.findViewById(R.id.ivNewsAtlas01);
				holder.atlasImg[2] = (ImageView) convertView
						.findViewById(R.id.ivNewsAtlas02);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tvNewsAtlasTitle_0);
				holder.llNewsLayout = convertView.findViewById(R.id.news_atlas_0);
				break;
			case NEWS_ADV_TYPE:
				convertView = mInflater.inflate(
						R.layout.home_item_big_one_layout, null);
				holder.ivNewsImg = (ImageView) convertView
						.findViewById(R.id.ivAdvertImgOne);
				break;
			case NEWS_SUBJECT_ADV_TYPE:
				convertView = mInflater.inflate(R.layout.home_list_item_adv_layout, null);
				holder.ivAdvertImg = (ImageView) convertView.findViewById(R.id.ivItemAdv);
				break;
			case NEWS_SERVICE_TYPE:
				convertView = mInflater.inflate(R.layout.home_item_nearby_service, null);
				holder.groupGridPagesView = (GroupGridPagesView) convertView.findViewById(R.id.ggview);
				break;
			case NEWS_TOPTIC_TYPE:
				convertView = mInflater.inflate(R.layout.home_item_big_one_layout, null);
				holder.ivAdvertImg = (ImageView) convertView
						.findViewById(R.id.ivAdvertImgOne);
				break;
			default:
				System.out.println("dfdfd");
				break;
			}
			// A type with no layout leaves convertView null, so the tag is set only when a row was
			// inflated.
			if (convertView != null) {
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Object entity = getItem(position);
		switch (type) {
		case NEWS_TXT_TYPE:
			// Binding errors in a text row are caught and printed instead of propagating out of
			// getView.
			if (entity != null && entity instanceof NewsModel) {
				try {
					NewsModel itemEntityNews = (NewsModel) entity;
					holder.llNewsLayout.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_TXT_NEWS, itemEntityNews));
					UtilsMethod.hasRead(holder.tvNewsTxt, itemEntityNews.getId());
					String imgUrlOne = itemEntityNews.getImgUrl();
					int newTypeOne = itemEntityNews.getNewsType();
					String descriptionOne = itemEntityNews.getDescription();
					// The image's parent container is hidden, not just the image, so the row
					// collapses when there is no picture.
					if (TextUtils.isEmpty(imgUrlOne)) {
						((View) holder.ivNewsImg.getParent()).setVisibility(View.GONE);
					} else {
						((View) holder.ivNewsImg.getParent()).setVisibility(View.VISIBLE);
						ImageLoaderUtil.display(holder.ivNewsImg, imgUrlOne);
					}
					holder.tvNewsTime.setText(itemEntityNews.getPublisDate());
					holder.tvNewsSource.setText(itemEntityNews.getSource());
					if (newTypeOne == 100002) {
						holder.videoPlay.setVisibility(View.VISIBLE);
					} else {
						holder.videoPlay.setVisibility(View.GONE);
					}
					// Set on every bind because a recycled view keeps its earlier settings.
					holder.tvNewsTxt.setSingleLine(false);
					holder.tvNewsTxt.setMaxLines(2);
					if (TextUtils.isEmpty(descriptionOne)) {
						holder.tvNewsSummary.setVisibility(View.GONE);
					} else {
						holder.tvNewsSummary.setVisibility(View.GONE);
						holder.tvNewsSummary.setText(descriptionOne);
						holder.tvNewsSummary.setSingleLine(true);
					}
					if (TextUtils.isEmpty(itemEntityNews.getNewsTag())) {
						holder.tvNewsMark.setVisibility(View.GONE);
					} else {
						holder.tvNewsMark.setText(itemEntityNews.getNewsTag());
						holder.tvNewsMark.setVisibility(View.GONE);
					}
					holder.tvNewsTxt.setText(itemEntityNews.getTitle());
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
			break;
		case NEWS_ATLAS_TYPE:
			if (entity != null && entity instanceof NewsModel) {
				final NewsModel news = (NewsModel) entity;
				holder.llNewsLayout.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_VIDEO_NEWS, news));
				UtilsMethod.hasRead(holder.tvTitle, news.getId());
				if (TextUtils.isEmpty(news.getTitle())) {
					holder.tvTitle.setVisibility(View.GONE);
				} else {
					holder.tvTitle.setText(news.getTitle());
					holder.tvTitle.setVisibility(View.VISIBLE);
				}
				// Slots beyond the image count are made INVISIBLE rather than GONE, so the
				// three-slot row keeps its width. For example, two images fill slots 0 and 1 and
				// hide slot 2.
				for (int j = 0; j < news.getImgList().length; j++) {
					holder.atlasImg[j].setVisibility(View.VISIBLE);
					ImageLoaderUtil.display(holder.atlasImg[j], news.getImgList()[j], 0);
				}
				for (int j = news.getImgList().length; j < holder.atlasImg.length; j++) {
					holder.atlasImg[j].setVisibility(View.INVISIBLE);
				}
			}
			break;
		case NEWS_ADV_TYPE:
			if (entity != null && entity instanceof ShowLinkedModel) {
				try {
					final ShowLinkedModel linkModel = (ShowLinkedModel) entity;
					holder.ivNewsImg.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) holder.ivNewsImg
							.getLayoutParams();
					// The height is forced to bigHeight on each bind; the cast requires the image
					// to sit in a LinearLayout.
					ivParams.height = bigHeight;
					holder.ivNewsImg.setLayoutParams(ivParams);

					ImageLoaderUtil.display(holder.ivNewsImg, linkModel.getImgUrl(), R.drawable.home_big_bg);

					holder.ivNewsImg.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_RELEASE_NEWS, linkModel));
				} catch (Exception e) {
				}
			} else {
				holder.advertframeLayout.setVisibility(View.GONE);
			}
			break;
		case NEWS_SUBJECT_ADV_TYPE:
			if (entity != null && entity instanceof NewsModel) {
				NewsModel adv = (NewsModel) entity;
				LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) holder.ivAdvertImg.getLayoutParams();
				ivParams.height = advHeight;
				holder.ivAdvertImg.setLayoutParams(ivParams);
				ImageLoaderUtil.display(holder.ivAdvertImg, adv.getImgUrl(),0);
				// Subject ad rows reuse the text-news click key, so a tap follows the news-detail
				// path.
				holder.ivAdvertImg.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_TXT_NEWS, adv));
			}
			break;
		case NEWS_SERVICE_TYPE:
			if (entity != null && entity instanceof NewsAroundList) {
				NewsAroundList newsAroundList = (NewsAroundList) entity;
				List<Object> services = new ArrayList<Object>();
				// The service list is copied into a new List<Object> for setGridView. The listener
				// opens a tapped service's outLink in WapDetailActivity, passing its title and
				// isHide false.
				services.addAll(newsAroundList.getData());
				holder.groupGridPagesView
						.setGridViewOnitemListener(new GroupGridPagesView.IGridViewOnitemListener() {

							@Override
							public void callBackList(ShowLinkedModel serviceEntity) {
								if (serviceEntity != null) {
									Bundle exBundle = new Bundle();
									exBundle.putString("title", serviceEntity.getTitle());
									exBundle.putString("linkUrl", serviceEntity.getOutLink());
									exBundle.putBoolean("isHide", false);
									WapDetailActivity.launcher(activity, WapDetailActivity.class, exBundle);
								}
							}
						});
				holder.groupGridPagesView.setGridView(services);
			}
			break;
		case NEWS_TOPTIC_TYPE:
			if (entity != null && entity instanceof NewsModel) {
				NewsModel adv = (NewsModel) entity;
				// Topic rows share the big layout with NEWS_ADV_TYPE rows but keep the layout's
				// own height instead of bigHeight.
				ImageLoaderUtil.display(holder.ivAdvertImg, adv.getImgUrl(), 0);
				holder.ivAdvertImg.setOnClickListener(new ItemClickListener(TempHttpParams.HOME_TXT_NEWS, adv));
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	private void read(int id) {
		// Stores the id as a string under the key "read" + id; for example, id 42 is saved as "42"
		// under "read42".
		SharedPreferencesBase.getInstance(mInflater.getContext()).saveParams("read" + id, id + "");
	}

	public static class ViewHolder {
		ImageView ivNewsImg, ivAdvertImg;
		ImageButton ibtnAdvert;
		TextView tvBigAdvertTxtNewsTitle, tvNewsMark, tvTitle;
		FrameLayout advertframeLayout, frameMoreColumn;
		/**
		 * Always three slots, matching the three atlas image views in the atlas layout.
		 */
		ImageView[] atlasImg = new ImageView[3];// 图集图片集合
		ImageView videoPlay; // 视频小图标
		TextView tvNewsTxt, tvNewsSummary, tvNewsTime, tvNewsSource; // 新闻文字标题
																		// 时间和来自
		View llNewsLayout;
		GroupGridPagesView groupGridPagesView;
	}

	/**
	 * Holds the key and item captured when the row was bound. A recycled row gets a new listener
	 * that replaces the old one, so a tap never reads a stale position.
	 */
	public class ItemClickListener implements View.OnClickListener {

		private Object homeItemEntity;
		private int key;

		public ItemClickListener(int key, Object homeItemEntity) {
			this.homeItemEntity = homeItemEntity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			switch (key) {
			case TempHttpParams.HOME_TXT_NEWS:
				if (homeItemEntity instanceof NewsModel) {
					NewsModel newsModle = (NewsModel) homeItemEntity;
					TemplateLogic.skipToDetail(activity, newsModle);
					// Read ids are saved only for the HOME_TXT_NEWS and HOME_VIDEO_NEWS keys;
					// HOME_RELEASE_NEWS clicks record nothing.
					HomeAdapter.this.read(newsModle.getId());
				}
				break;
			case TempHttpParams.HOME_VIDEO_NEWS:
				if (homeItemEntity instanceof NewsModel) {
					NewsModel newsModle = (NewsModel) homeItemEntity;
					Bundle extras = new Bundle();
					// The id and up count are passed as strings in the extras bundle.
					extras.putString("themeId", newsModle.getId() + "");
					extras.putString("up", newsModle.getUpNum() + "");
					extras.putString("title", newsModle.getTitle());
					HomeAdapter.this.read(newsModle.getId());
					SubjectPhotoBrowserActivity.launcher(v.getContext(), SubjectPhotoBrowserActivity.class, extras);
				}
				break;

			case TempHttpParams.HOME_RELEASE_NEWS:
				if (homeItemEntity instanceof ShowLinkedModel) {
					ShowLinkedModel showModel = (ShowLinkedModel) homeItemEntity;
					TemplateLogic.skipToTemplate(activity, showModel, TemplateDef.LaunchActivity);
				}
				break;
			default:
				break;
			}
			// Runs for every key, including one that matched no case, so all visible rows are
			// rebound after a tap.
			HomeAdapter.this.notifyDataSetChanged();
		}
	}
}
