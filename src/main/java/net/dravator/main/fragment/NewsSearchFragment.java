/*
 * Runs a news keyword search and keeps a history of past keywords. Typing a word and pressing
 * search, or tapping a history row, goes through keyClick. keyClick saves the word through
 * NewsHistoryAction, sends a NewsSearchAction request, and swaps the history panel for the result
 * list. The field key holds the current keyword, and onLoadData reuses it for later loads.
 * Clearing the text resets key and brings the history panel back. Both actions report back through
 * listeners registered in initWidget, which must run before any search or history call.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d2001.R;
import net.dravator.main.adapter.NMNewsModleAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsHistoryAction;
import net.dravator.temp.action.NewsSearchAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsHistoryModel;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.help.UtilsMethod;
import net.dravator.temp.view.ScrollViewNestListView;
import net.dravator.temp.view.UIAlertView;

/**
 * 
 * 新闻搜索类
 * 
 */
public class NewsSearchFragment extends BaseFragment implements
		View.OnClickListener {

	private ImageView ivEmpty;
	private FrameLayout frameList;
	private LinearLayout searLayout;
	private EditText searchKey;
	private ImageView ivClearkey;
	private Button btnSearch;
	private String key = "";
	private NMNewsModleAdapter newsAdapter;
	private NewsSearchAction searchAction;
	private NewsHistoryAction newsHistoryAction;
	private ScrollView scrollLayout;
	private ScrollViewNestListView historyListView;
	private ArrayList<NewsHistoryModel> newsHistories = null;
	private PowerAdapter<NewsHistoryModel> newsHistoryAdapter;
	private TextView tvNullSearch;
	private Button btnClearHistory;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_search_layout, null);
		// The base list setup runs before initWidget, which immediately configures listView.
		super.initXListView(view);
		hidenAllButton(view, "搜索");
		initWidget(view);
		return view;
	}

	private void initWidget(View view) {
		listView.normalHeadView();
		// Pull-to-refresh is off: results appear only after a keyword is chosen, so there is
		// nothing to refresh from an empty screen.
		listView.setPullRefreshEnable(false);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		ivEmpty = (ImageView) view.findViewById(R.id.ivEmpty);
		frameList = (FrameLayout) view.findViewById(R.id.fllist);
		searLayout = (LinearLayout) view.findViewById(R.id.llSearch);
		searchKey = (EditText) view.findViewById(R.id.etSearch);
		// watcher is a field initializer, so it is already assigned when this runs.
		searchKey.addTextChangedListener(watcher);
		btnSearch = (Button) view.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		ivClearkey = (ImageView) view.findViewById(R.id.ivClearIcon);
		// Hidden until afterTextChanged sees non-blank text.
		ivClearkey.setVisibility(View.GONE);
		ivClearkey.setOnClickListener(this);
		scrollLayout = (ScrollView) view.findViewById(R.id.scrollLayout);
		historyListView = (ScrollViewNestListView) view
				.findViewById(R.id.historyListView);
		historyListView.setOnItemClickListener(new OnItemHistoryClick());
		tvNullSearch = (TextView) view.findViewById(R.id.tvNullSearch);
		btnClearHistory = (Button) view.findViewById(R.id.btnClearHistory);
		btnClearHistory.setOnClickListener(this);
		// Must follow the lookups above, because the history listener toggles historyListView,
		// tvNullSearch and btnClearHistory.
		getNewsHistory();
		newsAdapter = new NMNewsModleAdapter(getActivity(),
				R.layout.nm_news_txt_item_layout, new int[] { R.id.ivNewsImg,
						R.id.tvNewsTxt, R.id.videoPlay, R.id.tvNewssummary },
				NewsModel.class, new String[] { "imgUrl", "title",
						"description" });
		super.setAdater(newsAdapter);
		// This overload only creates searchAction and its listener; no request goes out until
		// doSearch(key, refresh) is called from keyClick or onLoadData.
		doSearch();
	}

	/**
	 * Builds the history adapter and registers one listener for every NewsHistoryAction result,
	 * then asks for the stored history. The listener branches on getDoType: 1 replaces the rows, 2
	 * appends them, 3 empties the cache and the list.
	 */
	private void getNewsHistory() {
		newsHistoryAdapter = new PowerAdapter<NewsHistoryModel>(getActivity(),
				R.layout.nearby_history_item_layout,
				new int[] { R.id.tvHistoryKey }, NewsHistoryModel.class,
				new String[] { "history" }) {
		};
		historyListView.setAdapter(newsHistoryAdapter);
		newsHistoryAction = new NewsHistoryAction(getActivity());
		newsHistoryAction.setTaskListener(new BaseAction.TaskListener() {
			@SuppressWarnings("rawtypes")
			public void onPostExecute() {
				// A null result falls through to noHistory, so the empty hint shows.
				Object object = newsHistoryAction.getData();
				if (object != null) {
					switch (newsHistoryAction.getDoType()) {
					case 1:
						newsHistories = (ArrayList) object;
						if (newsHistories != null && newsHistories.size() > 0) {
							showHistory();
							// Clearing first stops a repeated load from listing each keyword
							// twice.
							newsHistoryAdapter.clear();
							newsHistoryAdapter.addAll(newsHistories, true);
						} else {
							noHistory();
						}
						break;
					case 2:
						newsHistories = (ArrayList) object;
						if (newsHistories != null && newsHistories.size() > 0) {
							showHistory();
							// Unlike case 1 there is no clear, so these rows are added after the
							// existing ones.
							newsHistoryAdapter.addAll(newsHistories, true);
						} else {
							noHistory();
						}
						break;
					case 3:
						// 清空历史记录缓存
						newsHistories = null;
						newsHistoryAdapter.clear();
						newsHistoryAdapter.notifyDataSetChanged();
						noHistory();
						break;
					default:
						break;
					}
				} else {
					noHistory();
				}
			}

			@Override
			public void onPreExecute() {

			}
		});
		newsHistoryAction.findNewsHistory();
	}

	/**
	 * Always passes refresh true, so the response replaces the old results rather than extending
	 * them.
	 */
	public void keyClick(String historyKey) {
		newsHistoryAction.saveNewsHistory(historyKey);
		doSearch(historyKey, true);
		disableInputSoft(searchKey);
		// The trimmed keyword is never longer than the field text, so this index is always in
		// range, e.g. " abc " (5 chars) puts the cursor at 3.
		searchKey.setSelection(historyKey.length());
		frameList.setVisibility(View.VISIBLE);
		frameList.setAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.alpha_in));
		scrollLayout.setVisibility(View.GONE);
	}

	private void doSearch() {
		searchAction = new NewsSearchAction(getActivity());
		searchAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			@SuppressWarnings("unchecked")
			public void onPostExecute() {
				Object object = searchAction.getData();
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					if (alNews != null && alNews.size() > 0) {
						// isRefresh comes from the base class: a refresh replaces the rows, a
						// load-more appends to them.
						if (isRefresh) {
							newsAdapter.clear();
						}
						newsAdapter.addAll(alNews, true);
					}
					ivEmpty.setVisibility(View.GONE);
					// The size of the page just returned decides whether the load-more footer
					// stays visible.
					showLoadMore(searchAction.hasNextPage(alNews.size()));
					stopRefresh();
				} else {
					stopRefresh();
					showLoadMore(false);
					if (hasData(newsAdapter)) {
						ivEmpty.setVisibility(View.VISIBLE);
						alertView.show(R.drawable.network_error, "暂无搜索到内容");
					}
				}
			}

			@Override
			public void onPreExecute() {
			}
		});
	}

	private void noHistory() {
		btnClearHistory.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		tvNullSearch.setVisibility(View.VISIBLE);
	}

	private void showHistory() {
		btnClearHistory.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.VISIBLE);
		tvNullSearch.setVisibility(View.GONE);
	}

	/**
	 * Starts a refresh only while the result list is empty, so repeated calls leave existing
	 * results alone.
	 */
	public void loadData() {
		if (newsAdapter != null && newsAdapter.getCount() == 0) {
			startRefresh();
		}
	}

	@Override
	public void onLoadData() {
		// Called by the base class for a refresh or load-more, and searches the stored key. After
		// clearData the key is "", and that empty keyword is still sent.
		super.onLoadData();
		// 根据key搜索
		doSearch(key, isRefresh);
		// The request goes out before this check, so offline the alert appears while the request
		// still runs.
		if (UIApplication.application.isHasNetWork()) {
			ivEmpty.setVisibility(View.GONE);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	private void doSearch(String keyWords, boolean refresh) {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", TempHttpParams.ACTION_NEWSLIST);
		requestParams.put("key", keyWords);
		searchAction.setRequestParams(requestParams);
		searchAction.execute(refresh);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			// Reads the trimmed field text, so whitespace-only input counts as empty and resets
			// the screen.
			String seachKey = searchKey.getText().toString().trim();
			if (seachKey.length() > 0) {
				ivClearkey.setVisibility(View.VISIBLE);
				// The clear-history button is hidden while a keyword is being typed.
				btnClearHistory.setVisibility(View.GONE);
			} else {
				// Passes false because the field is already blank. Calling setText here would fire
				// this watcher again.
				clearData(false);
				setClearButtonVisibility();
			}
		}
	};

	private void setClearButtonVisibility() {
		// The button shows only when the last loaded history list has entries.
		if (newsHistories != null && newsHistories.size() > 0) {
			btnClearHistory.setVisibility(View.VISIBLE);
		} else {
			btnClearHistory.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSearch) {
			if (!TextUtils.isEmpty(searchKey.getText().toString().trim())) {
				// Pressing search again with the same keyword does nothing. For example, with key
				// "abc", typing " abc " trims to "abc" and neither saves nor searches.
				if (!key.equals(searchKey.getText().toString().trim())) {
					key = searchKey.getText().toString().trim();
					if (!hasData(newsAdapter)) {
						newsAdapter.clear();
					}
					keyClick(key);
				}
			} else {
				ToastView.showToast("请输入搜索关键字");
			}
		} else if (v.getId() == R.id.ivClearIcon) {
			// Emptying the field also fires the watcher, so clearData runs a second time with
			// false, and the clear-history button is restored.
			clearData(true);
		} else if (v.getId() == R.id.btnClearHistory) {
			// 清空历史记录db
			newsHistoryAction.delAllNewsHistory();
		}
	}

	/**
	 * Resetting key to "" means the next non-blank keyword always differs from it in onClick, so
	 * the search runs.
	 */
	private void clearData(boolean clickClear) {
		if (clickClear) {
			searchKey.setText("");
		}
		ivClearkey.setVisibility(View.GONE);
		key = "";
		newsAdapter.clear();
		frameList.setVisibility(View.GONE);
		scrollLayout.setVisibility(View.VISIBLE);
		scrollLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.anim_left_in));
		ivEmpty.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		super.onItemClick(parent, view, pos, id);
		// List positions include the header row, so position 1 is adapter item 0.
		NewsModel newsModel = newsAdapter.getItem(pos - 1);// 减去head
		UtilsMethod.read(newsModel.getId());
		// Redraws the list after the item is marked read.
		newsAdapter.notifyDataSetChanged();
		// The detail opener is looked up by class and method name at runtime.
		Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic",
				"skipToDetail", getActivity(), newsModel);
	}

	private void disableInputSoft(EditText editText) {
		// Hides the keyboard only when this field has focus.
		if (editText != null && editText.isFocused()) {
			KeyboardManager.getStance().hidenSoftKeyboard(getActivity(),
					editText.getWindowToken());
		}
	}

	/** 历史记录 监听 */
	private class OnItemHistoryClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			// The history list has no header, so pos indexes the adapter directly.
			key = newsHistoryAdapter.getItem(pos).getHistory();
			// Setting the text fires the watcher, which shows the clear icon and hides the
			// clear-history button.
			searchKey.setText(key);
			keyClick(key);
		}
	}
}
