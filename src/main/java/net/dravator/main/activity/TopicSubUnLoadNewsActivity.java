/*
 * Shows one topic page. A pull-to-refresh request loads the topic for the id passed in the
 * launching intent, and the result fills a header (image, title, first-item detail line), a grid
 * of theme tags and a grouped news list with a sticky group header. handleTopicDetail is the one
 * place where a loaded result is applied: on each successful load it rebuilds the tags, the list
 * items and the title-to-position map from scratch, and on every call it ends the refresh. Tag
 * clicks scroll the list to a theme's first item, while sticky-header changes highlight the
 * matching tag and rebind the header's "more" view to that theme. The share button and the detail
 * line read the stored result later.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.DividerItemDecoration;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.RecyclerMode;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.RecyclerViewManager;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.RefreshRecyclerView;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.listener.OnPullDownListener;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.listener.StickHeaderRecyclerListener;
import com.dravator.xinhuasdk.widget.text.TagTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.d2001.wxapi.WXData;
import net.dravator.main.action.TopicNewsAction;
import net.dravator.main.adapter.NewsListAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.entitiy.BaseNewsNode;
import net.dravator.main.entitiy.TopicNewsDetailData;
import net.dravator.main.entitiy.TopicNewsDetailResult;
import net.dravator.main.entitiy.TopicNewsEntity;
import net.dravator.main.entitiy.TopicThemeEntity;
import net.dravator.main.view.RefreshContainer;
import net.dravator.main.view.ScaleSizeImageView;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.help.ShareUtil;

public class TopicSubUnLoadNewsActivity extends AppCompatActivity implements View.OnClickListener{

	private RefreshRecyclerView     mList;	
	private NewsListAdapter         mAdapter;
	private LinearLayoutManager 	mLinearLayoutManager;	
	/**
	 * Items shown by the list, in theme order. It is refilled only inside handleTopicDetail, right
	 * before a new adapter is built on it, and item clicks index into it by adapter position.
	 */
	private List<BaseNewsNode>		mNodeList		 = new ArrayList<BaseNewsNode>();
	/**
	 * Topic id read from the "newId" extra, used for every reload and as the share id.
	 */
	private long                    mNewsId;
	/**
	 * Time of the last accepted list item click, used for a 500 ms debounce.
	 */
	private long                    lastClick;

	private RefreshContainer 		mRefreshContainer;
	/**
	 * Tags in the order added. Their count drives row breaks in addTag, and their text is matched
	 * against theme titles when highlighting.
	 */
	private List<TagTextView>		mTagViews;
	private TopicNewsAction         topicNewsAction;
	/**
	 * Last successful result. It stays null until a load succeeds, so share and detail clicks do
	 * nothing before then.
	 */
	private TopicNewsDetailResult   topicNewsDetailResult;
	   
	private ScaleSizeImageView   mImage;
	private TextView			 mDetail;		
	private TextView   	         mTitle;	
	private LinearLayout		 mTagContainer;
	private TextView             mStickyHeaderView;
	private TextView             mStickyMoreView;
	private View				 mStickyContainer;
	
	private CoordinatorLayout    mCoLayout;
	private AppBarLayout         mAppBar;

	/**标签数量**/
	int countSize = 4;
	/**标签容器列表**/
	private ArrayList<LinearLayout> items = new ArrayList<LinearLayout>(); 
	/**标签宽度**/
	int textTagWidth;
	/**底部元素宽度总和**/
	int widthSize = 0;
	/**分页加载标志位**/
	private boolean isNext = false;

	private ProgressBar progressBar;
	/**
	 * 顶部title相关
	 */
	private RelativeLayout top_Layout;
	private ImageView img_leftBack;
	private ImageView img_rightShare;
	private TextView tv_title;
	/**标签和元素对应关系**/
	private HashMap<String,Integer> tagPMap = new HashMap<String,Integer>();
	
	/**
	 * Themes of the last successful result. changeColor searches it by title to bind the "more"
	 * view.
	 */
	private List<TopicThemeEntity> ThemeDatas;
	/**
	 * Title of the tag the user last clicked, kept until the next sticky-header change clears it.
	 */
	private String mClickText;
	
	private View mLineView;
	
	/**header数据**/
	private String mImgUrl;
	private String mTitleText;
	private String mMeno;
	/**
	 * Colors are strings for Color.parseColor. When a result omits the title color it is reset to
	 * this default, while the detail color keeps its previous value.
	 */
	private String mTitleColor = "#1a1a1a";
	private String mDetailColor = "#1a1a1a";


	/**
	 * Starts targetActivity with the given extras and a slide-in transition. The context is cast
	 * to Activity for the transition, so it has to be one.
	 */
	public static void launcher(Context context, Class<?> targetActivity, Bundle extras){
		Intent intent = new Intent(context, targetActivity);
		if (extras != null){
			intent.putExtras(extras);
		}
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	/**
	 * Order matters here: the tag width is computed before any tag can be added, and initAction
	 * runs before pull-to-refresh is enabled because the pull-down listener calls topicNewsAction.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_news);
		Intent intent = this.getIntent();
		// A missing "newId" value gives id 0.
		mNewsId = intent.getExtras().getLong("newId",0);


		/**获取标签宽度**/
		textTagWidth = getTextTagWidth();

		ininWidget();

		initAction();

		mRefreshContainer.setPullToRefresh(true);

		mRefreshContainer.autoRefresh(true);
	}

	/**
	 * 获取标签宽度
	 */
	private int getTextTagWidth(){
		// Four tags share the width left after five 10dp gaps. Example: a 1080 px screen at
		// density 3 gives 10dp = 30 px, so (1080 - 150) / 4 = 232 px per tag.
		return (getScreenWidth() - dip2px(this,10) * 5)/4;
	}
	/**
	 * 控件初始化
	 */
	private void ininWidget(){	
		mTagViews = new ArrayList<TagTextView>();
		mLineView = findViewById(R.id.id_line_view);
		top_Layout = (RelativeLayout) findViewById(R.id.topic_news_detail_title);
		img_leftBack = (ImageView) findViewById(R.id.img_topicNewsBack);
		img_rightShare = (ImageView) findViewById(R.id.img_topicNewsShare);
		img_rightShare.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_topicNewTitle);
		img_leftBack.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		/** Header **/
		mImage = (ScaleSizeImageView) findViewById(R.id.t_header_topic_image);		
		mTitle = (TextView) findViewById(R.id.t_header_topic_title);
		mDetail = (TextView) findViewById(R.id.t_header_topic_detail);
		mDetail.setOnClickListener(this);
		mTagContainer =  (LinearLayout) findViewById(R.id.t_header_topic_tag_container);
		/** Header **/	
		mStickyContainer = findViewById(R.id.sticky_container);
		mStickyHeaderView = (TextView)findViewById(R.id.tv_sticky_header_view);			
		mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
		mStickyMoreView.setVisibility(View.GONE);
		mList = (RefreshRecyclerView) findViewById(R.id.activity_topic_news_detail_list);	
		mRefreshContainer = (RefreshContainer) findViewById(R.id.refresh_container);
		mCoLayout = (CoordinatorLayout) findViewById(R.id.co_layout);
		mAppBar = (AppBarLayout) findViewById(R.id.main_appbar);
		mRefreshContainer.attachCoordinatorLayout(mAppBar);
		mRefreshContainer.setOnPullDownListener(new OnPullDownListener() {
			
			@Override
			public void onPullDown() {
				// Each pull reloads the same topic, and the result arrives through the task
				// listener set in initAction.
				topicNewsAction.RequestTopicResult(mNewsId);
			}
		});
	}
	
	private void initAction()
	{
		topicNewsAction = new TopicNewsAction(this);
		topicNewsAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {}
			
			@Override
			public void onPostExecute() {
				// The result may be null. handleTopicDetail treats null as a failed load and keeps
				// the last shown result.
				TopicNewsDetailResult result = (TopicNewsDetailResult)topicNewsAction.getData();
				handleTopicDetail(result);
				Log.i("TopicNewsDetailResult", String.valueOf(result));
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Back closes the page, while share and detail need a loaded result.
		switch (v.getId()){
			case R.id.img_topicNewsBack:
				finish();
				break;
			case R.id.img_topicNewsShare:
				executeShare();
				break;
			
			case R.id.t_header_topic_detail:
				if (topicNewsDetailResult != null) {
					// The detail line mirrors the first content item, the same item
					// handleTopicDetail used for the detail text, and get(0) expects at least one
					// content item.
					TopicNewsEntity detailData = topicNewsDetailResult.getData().getContentList().get(0) ;
					NewsModel newsModel = new NewsModel();
					newsModel.setModuleType(detailData.getModuleType());
					newsModel.setLinkUrl(detailData.getWapUrl());
					newsModel.setNewsType(detailData.getNewsType());
					newsModel.setId(detailData.getId());
					newsModel.setTitle(detailData.getTitle());
					newsModel.setImgUrl(detailData.getImgUrl());
					newsModel.setUpNum(detailData.getUpNum());
					newsModel.setIsLink(detailData.getIsLink());
					// isLink 2 opens the link URL in an outside viewer through ACTION_VIEW, and
					// any other value goes to the in-app detail page. List item clicks follow the
					// same rule.
					if (newsModel.getIsLink() == 2)
					{
						Uri uri = Uri.parse(newsModel.getLinkUrl());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}else
					{
						TemplateLogic.skipToDetail(this, newsModel);
					}	
				}
				break;
			
				default:
					
					break;
		}
	}

	/**
	 * 添加标签
	 */
	public void addTag(String tagName, View.OnClickListener listener){
		// Each tag has the fixed width textTagWidth and goes into the current row.
		TagTextView tag = new TagTextView(this);
		LinearLayout.LayoutParams tag_lp = new LinearLayout.LayoutParams(textTagWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		tag.setText(tagName);
		tag.setTextColor(getResources().getColor(R.color.tab_text_normal));
		// Size unit 0 is pixels: the tag width minus 10 px padding on each side, split into five,
		// so about five characters (setMaxEms) fit. Example: 232 px gives (232 - 20) / 5 = 42 px
		// text, and longer names end with an ellipsis.
		tag.setTextSize(0, (textTagWidth - 20) / 5);
		tag.setMaxEms(5);
		tag.setSingleLine(true);
		tag.setEllipsize(TextUtils.TruncateAt.END);
		tag.setGravity(Gravity.CENTER);
		tag.setPadding(10, 10, 10, 10);
		tag.setBackgroundResource(R.drawable.blue_stoke_bg);
		tag.setOnClickListener(listener);
		mTagViews.add(tag);
		
		// The count is checked after the tag is added, so a new row starts on tags 1, 5, 9 and
		// so on. Tags 1-4 fill the first row, tags 5-8 the second, and tag 9 opens
		// the third.
		if (items.size() == 0 || mTagViews.size() % countSize == 1) { 
			isNext = false;
			LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout item = new LinearLayout(this);
			item.setOrientation(LinearLayout.HORIZONTAL);
			ip.setMargins(10,30, 10, 0);
			item.setLayoutParams(ip);
			items.add(item);
			mTagContainer.addView(item);
		}
		// Every tag, the first in a row included, gets the same left margin from topic_margin.
		int margin = (int)getResources().getDimension(R.dimen.topic_margin);
		tag_lp.setMargins(margin,0,0,0);
		items.get(items.size() - 1).addView(tag, tag_lp);
	}
	
	/**执行分享操作**/
	private void executeShare()
	{
		// Sharing needs both a loaded result and its data.
		if (topicNewsDetailResult != null && topicNewsDetailResult.getData() != null) 
		{			
			TopicNewsDetailData topicNewsDetailData = topicNewsDetailResult.getData();
			NewsDetailModel newsDetailModel = createNewsModle(topicNewsDetailData); 
			
			// The id is passed as a decimal string, both to WXData and to the share call.
			WXData.getInstance().setNewsId(newsDetailModel.getId()+"");
			ShareUtil.getStance(this).shareDetailNews(newsDetailModel,newsDetailModel.getId()+"");
		} 
	}
	
	/**
	 * The topic id, title, short URL and image URL are copied to the share model.
	 */
	private NewsDetailModel createNewsModle(TopicNewsDetailData topicNewsDetailData)
	{
		// mNewsId is narrowed to int to fit the model's id.
		NewsDetailModel newsDetailModel = new NewsDetailModel();
		newsDetailModel.setId((int) mNewsId);
		newsDetailModel.setTitle(topicNewsDetailData.getTitle());
		newsDetailModel.setShortUrl(topicNewsDetailData.getWapUrl());
		newsDetailModel.setImgUrl(topicNewsDetailData.getImgUrl());
		return newsDetailModel;
	}
	/**
	 * 滑动改变颜色
	 */
	private void changeColor(String text){
		// The tag whose text equals text gets white text on the focus color, and every other tag
		// goes back to normal text and stroke on white. Each call restyles all tags, so only
		// matching tags stay highlighted.
		for (int i = 0;i < mTagViews.size();i++){
			TagTextView textView = mTagViews.get(i);
			int color = getResources().getColor(R.color.tab_text_focus);
			if (textView.getText().equals(text)){			
				textView.textColor(getResources().getColor(R.color.white)).solidColor(color).strokeColor(color).update();
			}else{
				textView.textColor(getResources().getColor(R.color.tab_text_normal)).strokeColor(getResources().getColor(R.color.tab_text_normal)).solidColor(getResources().getColor(R.color.white)).update();
			}
		}
		
		/**设置点击事件**/
		for (final TopicThemeEntity topicThemeEntity:ThemeDatas)
		{
			// The sticky "more" view is bound to the first theme whose title matches. If none
			// matches, the previous listener stays.
			if (topicThemeEntity.getTitle().equals(text))
			{
				mStickyMoreView.setOnClickListener(new View.OnClickListener() {
					@Override
				    public void onClick(View v) {	
						Intent intent = new Intent(TopicSubUnLoadNewsActivity.this,TopicThemeContentActivity.class);
						// The id is a long, so the receiver must read it with getLongExtra.
						intent.putExtra("themeID", topicThemeEntity.getId());
						intent.putExtra("titleText", topicThemeEntity.getTitle());
						startActivity(intent);
					}
				});
				break;
			}
		}	
		
	}
	
	public void setTopicDetail(String detail){
		// An empty detail hides the whole row (the text view's parent), not just the text.
		if (TextUtils.isEmpty(detail)){
			((View)mDetail.getParent()).setVisibility(View.GONE);
		}else{
			mDetail.setText(detail);
			// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
			mDetail.setTextColor(Color.parseColor(mDetailColor));
			((View)mDetail.getParent()).setVisibility(View.VISIBLE);
		}
	}
	
	public void setTopicImage(String url){
		// The shared ImageLoader instance loads url into mImage.
		ImageLoader.getInstance().displayImage(url, mImage);
	}
	
	public void setTitle(String title){
		mTitle.setText(title);
		mTitle.setTextColor(Color.parseColor(mTitleColor));
	}
	/**
	 * 处理数据
	 */
	public void handleTopicDetail(TopicNewsDetailResult	result){
		
		// The spinner is hidden on every call, success or not.
		progressBar.setVisibility(View.GONE);
		if( result == null||result.getData() == null ||result.getStatus() != TempHttpParams.STATE_SUCCESS)
		{
		}
		else
		{	
			// The result is stored so that share and detail clicks work from the newest data.
			topicNewsDetailResult = result;
			mLineView.setVisibility(View.VISIBLE);
			ThemeDatas = result.getData().getThemeData();
			mImgUrl = result.getData().getImgUrl();
			mTitleText = result.getData().getTitle();
			/** title颜色**/
			if (!TextUtils.isEmpty(result.getData().getTitleColor())) 
			{
				mTitleColor = result.getData().getTitleColor();
			}else
			{
				mTitleColor = "#1a1a1a";
			}
			
			/**detail内容**/
			if (result.getData().getContentList() != null && result.getData().getContentList().size() > 0) {
				// The detail line shows the first content item's title in that item's color. If
				// the title is empty, the row keeps whatever visibility it had.
				mMeno =  result.getData().getContentList().get(0).getTitle();
				String detailColor = result.getData().getContentList().get(0).getTitleColor();
				if (!TextUtils.isEmpty(detailColor))
				{
					mDetailColor = detailColor;
				}
				if (!TextUtils.isEmpty(mMeno)){
					this.setTopicDetail(mMeno);
				}
			}else{
				((View)mDetail.getParent()).setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(mImgUrl)){
				setTopicImage(mImgUrl);
			}
			
			if (!TextUtils.isEmpty(mTitleText)){
				this.setTitle(mTitleText);
			}
							
			/**显示列表数据**/
			
			int count = 0;
			// Everything derived from a previous load is cleared before rebuilding, and
			// removeAllViewsInLayout drops the old tag rows. Without this, tags, rows and items
			// would pile up on each refresh.
			mNodeList.clear();
			mTagViews.clear();
			items.clear();
			mTagContainer.removeAllViewsInLayout();
			tagPMap.clear(); 
			int tagIndex = 0;
			// Only themes with content get a tag. count is the list size so far, so tagPMap maps
			// each title to its first item's position. Example: themes A with 3 items and B with 2
			// map to 0 and 3.
			for(int i = 0; i < ThemeDatas.size(); i++)
			{
				final TopicThemeEntity topic = ThemeDatas.get(i);
				if (topic.getContentList() != null && topic.getContentList().size() > 0) { 
					tagPMap.put(topic.getTitle(), count);
					addTag(topic.getTitle(), new View.OnClickListener() {	
						@Override
						public void onClick(View v) {
							int[] pos = new int[2];
							mTagContainer.getLocationOnScreen(pos);	
							((CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams()).getBehavior();
							
						    	// The scroll target is looked up by title at click time, and that
						    	// item is put at the top of the list with no offset.
						    	int position =  tagPMap.get(topic.getTitle());
						    	mLinearLayoutManager.scrollToPositionWithOffset(position,0);
							
						    	// changeColor runs before mClickText is set, so the highlight
						    	// shows at once and the header listener can restore it afterwards.
						    	changeColor(topic.getTitle());
						    	mClickText = topic.getTitle();
						    	
						}
					});	
					
					// Only the first eight themes with content (tagIndex 0 to 7) add items to the
					// list, and later ones still get a tag.
					if(tagIndex <= 7){
						for(NewsModel news:topic.getContentList())
						{
							BaseNewsNode node = buildNewsNode(news,topic.getTitle(),topic.getId());
							mNodeList.add(node);
							count++;
						}
						
					}
					tagIndex++;	
				}
			}						
			
			// A new adapter and layout manager are built on each load, and tag clicks use the
			// newest mLinearLayoutManager.
			mAdapter = new NewsListAdapter(this,mNodeList);
			mAdapter.enableStickHeader(true);
			mAdapter.enableMore(true);
			mLinearLayoutManager = new LinearLayoutManager(this);
			RecyclerViewManager.with(mAdapter, mLinearLayoutManager)
			            .setMode(RecyclerMode.NONE)
						.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,getResources().getColor(R.color.listitem_line)))
						.enableStickHeader(mStickyContainer, mStickyHeaderView,mStickyMoreView,true, new StickHeaderRecyclerListener.StickHeaderChangerListener() {
							@Override
							public void onHeaderChanger(String title) {
								// The sticky header reports the group title of the top item. After
								// a tag click, if that title doesn't end with the clicked title,
								// the clicked tag is highlighted instead and mClickText is
								// cleared, so this override happens only once.
								changeColor(title);
								if (mClickText != null && !title.endsWith(mClickText)) {							
									for (int i = 0;i < mTagViews.size();i++){
										TagTextView textView = mTagViews.get(i);
										int color = getResources().getColor(R.color.tab_text_focus);
										if (textView.getText().equals(mClickText)){			
											textView.textColor(getResources().getColor(R.color.white)).solidColor(color).strokeColor(color).update();
										}else{
											textView.textColor(getResources().getColor(R.color.tab_text_normal)).strokeColor(getResources().getColor(R.color.tab_text_normal)).solidColor(getResources().getColor(R.color.white)).update();
										}
									}
									mClickText = null;
								}
							}
						})
						.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(int position, Object item) {
								// Clicks within 500 ms of the last accepted one are ignored.
								if (System.currentTimeMillis() - lastClick > 500){
									lastClick = System.currentTimeMillis();
									// position indexes mNodeList, the list the adapter was built
									// on.
									NewsModel newsModel = mNodeList.get(position).data;
									if (newsModel.getIsLink() == 2)
									{
										Uri uri = Uri.parse(newsModel.getLinkUrl());
										Intent it = new Intent(Intent.ACTION_VIEW, uri);
										startActivity(it);
									}else
									{
										TemplateLogic.skipToDetail(TopicSubUnLoadNewsActivity.this, newsModel);
									}
								}
							}
						})
						.into(mList,this);
			
		}
		
		// This runs on every path, so the pull indicator stops whether or not the load succeeded.
		mRefreshContainer.onRefreshCompleted();
	}
	
	/**
	 * Wraps a news item with its group title and theme id, then picks displayType from newsType:
	 * 100001 to 100004 give 0, 100005 gives 1, 100006 gives 2, and any other type leaves the
	 * node's default.
	 */
	public BaseNewsNode buildNewsNode(NewsModel news,String groupName,long themeID) {
		BaseNewsNode ret = buildBaseNewsNode(new BaseNewsNode(),news,groupName,themeID);
		int newsType = news.getNewsType();
		switch (newsType) {
		case 100001:
			ret.displayType = 0;
			break;
		case 100002:
			ret.displayType = 0;
			break;
		case 100003:
			ret.displayType = 0;
			break;
		case 100004:
			ret.displayType = 0;
			break;
		case 100005:
			ret.displayType = 1;
			break;
		case 100006:
			ret.displayType = 2;
			break;
		}
		return ret;
	}

	private BaseNewsNode buildBaseNewsNode(BaseNewsNode node,NewsModel news,String groupName,long themeID){
		// With a null node or null news, the node is returned unchanged.
		if(node != null &&  news != null){
			node.data = news;
			node.groupName = groupName;
			node.themeID  = themeID;
		}
		return node;
	}

	public int dip2px(Context context, float dpValue) {
        // Converts dp to px, rounding to the nearest pixel by adding 0.5 before truncating.
        // Example: 10dp at density 2.75 is 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
	/**
	 * 获取屏幕宽度
	 */
	private int getScreenWidth(){
		DisplayMetrics metric = new DisplayMetrics();
		// Width of the default display in pixels, as reported by getMetrics.
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  // 屏幕宽度（像素）

		return width;
	}

}
