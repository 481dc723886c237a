/*
 * Shows the comment list for one news item, or the user's own comments, and lets the user post a
 * new comment. Launchers put newsId, and optionally an isMyComment flag, into the extras;
 * initWidget reads them, picks a list adapter and wires a single CommentAction. That action's
 * listener handles both kinds of result: after a successful submit it switches back to list mode
 * and reloads with isRefresh set, and after a list load it fills the adapter. onLoadData picks the
 * list kind and runs the action, or shows a network error when offline.
 */
package net.dravator.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.d2001.R;
import net.dravator.main.adapter.CommentAdapter;
import net.dravator.main.common.HttpParams;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CommentAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UICommentInputView;
import net.dravator.temp.view.UINotDataView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private UIAlertView alertView;
	private CommentAction commentAction;
	private String newsId;

	private ImageButton ibtnInput;
	private UICommentInputView uiCommentView;
	private PowerAdapter<CommentModel> powerAdapter;
	private UINotDataView uiNotDataView;
	/**
	 * 我的评论
	 */
	private boolean isMyComment = false;
	private ImageView ivNotComment;// 没有评论时的图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comment_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		initXListView();
		initNotDataView();
		initGestureEvent(listView, this);

		// Launches that put no isMyComment extra read false here, the Bundle default.
		isMyComment = getIntent().getExtras().getBoolean("isMyComment");
		if (!isMyComment) {
			showLeftButton("评  论", R.xml.white_back_click);
		} else {
			showLeftButton("我的评论", R.xml.white_back_click);
		}

		initWidget();
	}

	/**
	 * Opens the public list; only newsId is put into the extras.
	 */
	public static void commentLauncher(Context context, String newsId) {
		Bundle data = new Bundle();
		data.putString("newsId", newsId);
		launcher(context, CommentActivity.class, data);
	}

	public static void commentLauncher(Context context, Bundle data) {
		launcher(context, CommentActivity.class, data);
	}

	/**
	 * 
	 * @param newsId
	 * @param isMyComment
	 *            =ture我的评论
	 */
	public static void commentLauncher(Context context, String newsId,
			boolean isMyComment) {
		// A false flag delegates to the plain launcher; only a true flag adds isMyComment to the
		// extras.
		if (!isMyComment) {
			commentLauncher(context, newsId);
		} else {
			Bundle data = new Bundle();
			data.putString("newsId", newsId);
			data.putBoolean("isMyComment", true);
			launcher(context, CommentActivity.class, data);
		}
	}

	public void initWidget() {
		newsId = getIntent().getExtras().getString("newsId");
		String className = getIntent().getExtras().getString("className");
		isMyComment = getIntent().getExtras().getBoolean("isMyComment");
		alertView = (UIAlertView) findViewById(R.id.alertView);

		listView.setDivider(getResources().getDrawable(
				R.drawable.comment_list_line));
		listView.setDividerHeight(1);

		ivNotComment = (ImageView) findViewById(R.id.ivNotComment);

		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		// A non-empty className extra is resolved by reflection and handed to the input view as
		// its login activity.
		if (!TextUtils.isEmpty(className))
			uiCommentView.setLoginActivity(Reflection.getClass(className));
		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		// 我的评论不显示评论input
		if (isMyComment) {
			findViewById(R.id.rlCommentBarLayout).setVisibility(View.GONE);
		}
		uiCommentView
				.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
					@Override
					public void submit(String commentContent) {
						// The result of the submit arrives in the shared listener's onPostExecute,
						// where getDoType returns 2.
						alertView.showProgress(R.string.status_sending);
						commentAction.submitComment(commentContent, newsId);
					}

					@Override
					public void showState(boolean isShow) {
						// Input and back stay unclickable while the input panel is open.
						if (isShow) {
							disableView();
						} else {
							enableView();
						}
					}
				});

		// Field names are given in the same order as the view ids they fill, so both arrays must
		// change together.
		// 评论lisitviewm数据初始化
		if (HttpParams.isCommentListShowHeadImg) {
			powerAdapter = new CommentAdapter(this,
					R.layout.comment_item_with_head_layout, new int[] {
							R.id.tvNickName, R.id.tvDate, R.id.tvContent,
							R.id.ivHeadImg },
					CommentModel.class, new String[] { "nickName", "datetime",
							"content", "imgUrl" }) {
			};
		} else {
			powerAdapter = new PowerAdapter<CommentModel>(this,
					R.layout.comment_item_layout, new int[] { R.id.tvNickName,
							R.id.tvDate, R.id.tvContent }, CommentModel.class,
					new String[] { "nickName", "datetime", "content" }) {
			};
		}

		super.setAdater(powerAdapter);

		uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);

		commentAction = new CommentAction(this);
		// One listener serves both submit and list requests; getDoType tells them apart, with 2
		// taken as a submit.
		commentAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				enableView();
				Object data = commentAction.getData();
				if (data != null) {
					// 提交评论的结果
					if (2 == (commentAction.getDoType())) {
						StatusModel model = (StatusModel) data;
						if (TempHttpParams.STATE_SUCCESS == model.getStatus()) {
							// Setting isRefresh makes the reload below clear the adapter before
							// adding rows, instead of appending them.
							isRefresh = true;
							uiCommentView.submitFinish();
							BeHaviorUtils.customEventStatistics(
									CommentActivity.this, newsId,
									TempHttpParams.Acqu_Comment_News, "评论");
							alertView.show(R.drawable.request_success,
									model.getData());
							// Switches the same action back to public-list mode for this newsId
							// before running it again.
							commentAction.setDoCommentListType(newsId);
							commentAction.execute(isRefresh);
						} else {
							alertView.show(R.drawable.network_error,
									model.getData());
						}
					}
					// 评论列表
					else {
						// newSize stays 0 when the list is null, so hasNextPage receives 0. For
						// example, an empty page yields hasNextPage(0).
						int newSize = 0;
						ArrayList<CommentModel> dataList = (ArrayList<CommentModel>) data;
						if (dataList != null) {
							newSize = dataList.size();
							if (newSize > 0) {
								ivNotComment.setVisibility(View.GONE);
								// A refresh replaces the old rows; a later page is appended to
								// them.
								if (isRefresh) {
									powerAdapter.clear();
								}
								powerAdapter.addAll(dataList, isRefresh);
							}
						}
						showLoadMore(commentAction.hasNextPage(newSize));
					}
				} else {
					// Null data means the submit failed or no list arrived. For a list load, the
					// load-more footer is hidden, and on a refresh the no-comment icon is shown
					// when hasData(powerAdapter) returns true.
					if (2 == (commentAction.getDoType())) {
						alertView.show(R.drawable.network_error,
								R.string.status_comment_fail);
					} else {
						showLoadMore(false);
						if (isRefresh) {
							if (hasData(powerAdapter))
								ivNotComment.setVisibility(View.VISIBLE);
						}
					}
				}
				// Called after every outcome, whether submit or list, success or failure.
				stopRefresh();
			}
		});
		loadData(powerAdapter);
	}

	/**
	 * Blocks both the input button and the back button while a request runs or the input panel is
	 * open.
	 */
	public void disableView() {
		ibtnInput.setClickable(false);
		btnBack.setClickable(false);
	}

	public void enableView() {
		ibtnInput.setClickable(true);
		btnBack.setClickable(true);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		ivNotComment.setVisibility(View.GONE);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			if (isMyComment) {
				commentAction.setDoMyCommentListType(newsId);
			} else {
				commentAction.setDoCommentListType(newsId);
			}
			commentAction.execute(isRefresh);
		} else {
			// Offline, no request is made; the refresh is stopped and the not-data view is shown
			// when hasData returns true.
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasData(powerAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnInput:
			uiCommentView.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Returns whatever uiCommentView.back() reports, so the input view decides the back key's
		// result.
		return uiCommentView.back();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and resume here are paired with page end and pause in onPause.
		AnalyticsAgent.onPageStart(this, this.getClass().getName());
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, this.getClass().getName());
		AnalyticsAgent.onPause(this);
	}
}
