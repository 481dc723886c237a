/*
 * Shows a paged list of news items for one topic theme, whose id and title arrive as intent
 * extras. Pull-down resets mCurrentPage to 1 and load-more increments it. Both then go through
 * RequestThemeNews, which saves the refresh flag in a field before asking TopicNewsAction for that
 * page. When the action finishes, its listener passes the result and the saved flag to
 * handleThemeContent. That method clears the list on refresh, appends the new nodes, steps the
 * page back after a failed load-more and ends the refresh indicator.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.DividerItemDecoration;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.RecyclerMode;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.RecyclerViewManager;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.RefreshRecyclerView;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.listener.OnBothRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.action.TopicNewsAction;
import net.dravator.main.adapter.NewsListAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.entitiy.BaseNewsNode;
import net.dravator.main.entitiy.TopicThemeContentResult;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.TempHttpParams;

public class TopicThemeContentActivity extends BaseActivity {

	private TopicNewsAction topicNewsAction;
	private long mThemeId;
	private String mTitleText;
	/**
	 * Page number sent with each request: it starts at 1 and goes back to 1 on pull-down, is
	 * raised before a load-more, and is lowered again if that load fails.
	 */
	private int mCurrentPage = 1;
	private ImageView img_back;
	private TextView tv_title;
	private ProgressBar progressBar;
	private RefreshRecyclerView mTopicList;
	private NewsListAdapter mAdapter;
	/**
	 * Same list instance the adapter was built with; it is changed in place and the adapter
	 * notified, so replacing it would detach it from the adapter.
	 */
	private List<BaseNewsNode> mNodeList;
	private long lastClick = 0;
	/**
	 * Mode of the latest request, written by RequestThemeNews and read in onPostExecute; only the
	 * most recent request's mode is kept.
	 */
	private boolean isRefresh = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_content);
		Intent intent = getIntent();
		// A missing extra gives theme id 0.
		mThemeId = intent.getLongExtra("themeID", 0);
		mTitleText = intent.getStringExtra("titleText");
		img_back = (ImageView)findViewById(R.id.img_topicBack);
		img_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();			
			}
			
		});
		tv_title = (TextView)findViewById(R.id.tv_topicTitle);
		tv_title.setText(mTitleText);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
		
		mNodeList = new ArrayList<BaseNewsNode>();
		mAdapter = new NewsListAdapter(this, mNodeList);
		mTopicList = (RefreshRecyclerView)findViewById(R.id.topic_list);
		// Mode BOTH turns on both the pull-down and the load-more callbacks below.
		RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this))
		.setMode(RecyclerMode.BOTH)
		.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.listitem_line)))
		 .setOnBothRefreshListener(new OnBothRefreshListener() {
				
				@Override
				public void onPullDown() {
					mCurrentPage = 1;
					RequestThemeNews(true);
				}
				
				@Override
				public void onLoadMore() {
					mCurrentPage++;
					RequestThemeNews(false);
				}
			}).setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(int position, Object itemData) {
					// ignore clicks within 500 ms of the previous one
					if (System.currentTimeMillis() - lastClick > 500) {
						lastClick = System.currentTimeMillis();	
						// position indexes mNodeList, the list the adapter shows.
						NewsModel newsModel = mNodeList.get(position).data;
						// An isLink value of 2 opens linkUrl with ACTION_VIEW; any other value
						// goes to the in-app detail screen.
						if (newsModel.getIsLink() == 2) {
							Uri uri = Uri.parse(newsModel.getLinkUrl());  
							Intent it = new Intent(Intent.ACTION_VIEW, uri);  
							startActivity(it);  
						} else {
							TemplateLogic.skipToDetail(TopicThemeContentActivity.this, newsModel);
						}
					}
				}
			}).into(mTopicList, this);

		 mTopicList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
				@Override
				public void onChildViewAttachedToWindow(View view) {
				}

				@Override
				public void onChildViewDetachedFromWindow(View view) {
				}
			});
		 // initAction must run before the first request, because RequestThemeNews calls
		 // topicNewsAction.
		 initAction();
		 RequestThemeNews(true);
	}

	/**
	 * The list is touched only when the result and its data are non-null and the status is success
	 * or data-is-null; every other case falls through to the page rollback and the refresh
	 * completion.
	 */
	public void handleThemeContent(TopicThemeContentResult ret, boolean isRefresh) {
		if (ret != null && ret.getData() != null) {
			switch(ret.getStatus()) {
			case TempHttpParams.STATE_SUCCESS:
			case TempHttpParams.STATE_DATAISNULL:
				
				progressBar.setVisibility(View.GONE);
				if (isRefresh) {
					mNodeList.clear();
				}
				if(ret.getData() == null){	
					
				}else if(ret.getData().size() == 0){
					// After a refresh the list has just been cleared, so an empty page leaves the
					// list blank.
					mAdapter.notifyDataSetChanged();
					Toast.makeText(this, "暂无更新", Toast.LENGTH_LONG).show();
				}else{
					
					for(NewsModel news : ret.getData()){
						// Nodes built here always get an empty group name and theme id 0.
						BaseNewsNode node = buildNewsNode(news, "", 0);
						mNodeList.add(node);
						
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
				
			}
		}
		
		// A failed load-more gives its page back, so the next one asks for it again.
		if (!isRefresh && (ret == null || ret.getData() == null || (ret.getStatus() != TempHttpParams.STATE_SUCCESS && ret.getStatus() != TempHttpParams.STATE_DATAISNULL))) {
			mCurrentPage--;
		}
		// Runs for every result, so the pull or load indicator always stops.
		mTopicList.onRefreshCompleted();
	}
	
	private void initAction(){
		topicNewsAction = new TopicNewsAction(this);
		topicNewsAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
				
			}
			
			@Override
			public void onPostExecute() {
				TopicThemeContentResult topicThemeContentResult = (TopicThemeContentResult) topicNewsAction.getData();
				handleThemeContent(topicThemeContentResult, isRefresh);
			}
		});
	}
	
	/**
	 * Sets displayType from newsType: 100001 to 100004 give 0, 100005 gives 1, 100006 gives 2, and
	 * any other type keeps the node's default.
	 */
	public BaseNewsNode buildNewsNode(NewsModel news, String groupName, long themeID) {
		BaseNewsNode ret = buildBaseNewsNode(new BaseNewsNode(), news, groupName, themeID);
		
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
	
	/**
	 * Fills the node only when both node and news are non-null; otherwise it is returned as
	 * passed.
	 */
	private BaseNewsNode buildBaseNewsNode(BaseNewsNode node, NewsModel news, String groupName, long themeID) {
		if (node != null && news != null) {
			node.data = news;
			node.groupName = groupName;
			node.themeID = themeID;
		}
		
		return node;
	}
	
	private void RequestThemeNews(boolean isRefresh) {
		// The mode is stored before the request so the completion handler can tell a refresh from
		// a load-more.
		this.isRefresh = isRefresh;
		topicNewsAction.RequestMoreTopicNews(mThemeId, mCurrentPage);
	}
	
	
}
