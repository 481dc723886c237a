/*
 * Shows one topic's detail screen from the "id" extra. onCreate binds the views, registers a
 * listener on a RequestAction and then calls requsetNewsList, which sends the id with the topic
 * action and asks for a ZhuanTiEntity. When the request finishes, the listener fills the title,
 * source and header image, adds the entity's theme entries to zhuantiData and puts a
 * ZhuanTiAdapter over that list on the list view. initGridView builds a three-column grid whose
 * taps hand the tapped ShowLinkedModel to a template launcher.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.adapter.ConventGridAdapter;
import net.dravator.main.adapter.ZhuanTiAdapter;
import net.dravator.main.entitiy.ZhuanTiEntity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.TempHttpParams;

/**
 * @desc 专题详情界面
 * @ClassName NewsDetialZhuanTiActivity
 * 
 */
public class NewsDetialZhuanTiActivity extends BaseActivity {

	protected String mid;
	private RequestpPara para;
	private RequestAction zhuanTiAction;
	private GridView mGridView;
	private ImageView mImageView;
	private TextView mTxtType, mTxtTitle;
	/**
	 * Holds the theme entries shown by the list view; it is created empty in onCreate and only
	 * grows when a result arrives.
	 */
	private List<ZhuanTiEntity.DataBean.ThemeDataBean> zhuantiData;
	private ListView mlListView;
	private PowerAdapter baseAdapter;

	/**
	 * 数据设置
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsdetial_zhuanti);
		mGridView = (GridView) findViewById(R.id.zhuanti_gridview);
		mImageView = (ImageView) findViewById(R.id.zhuanti_advert);
		mTxtType = (TextView) findViewById(R.id.zhuanti_type);
		mTxtTitle = (TextView) findViewById(R.id.zhuanti_news_title);
		mlListView = (ListView) findViewById(R.id.zhuanti_listview);
		zhuantiData = new ArrayList<>();
		// If the intent has no "id" extra, mid is null and is still sent as the newsId parameter.
		mid = getIntent().getStringExtra("id");
		zhuanTiAction = new RequestAction(this);
		// The listener is registered before requsetNewsList is called, so the result of that
		// request reaches it.
		zhuanTiAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object result = zhuanTiAction.getData();
				// Any result that is not a ZhuanTiEntity, including null, is ignored, and the
				// views keep their layout defaults.
				if (result != null && result instanceof ZhuanTiEntity) {
					ZhuanTiEntity zhuanTiEntity = (ZhuanTiEntity) result;
					if (zhuanTiEntity != null && zhuanTiEntity.getData() != null) {
						mTxtTitle.setText(zhuanTiEntity.getData().getTitle());
						mTxtType.setText(zhuanTiEntity.getData().getSource());
						ImageLoaderUtil.display(mImageView, zhuanTiEntity.getData().getImgUrl());
						// Entries are appended to what is already in the list, and a new adapter
						// is then set over the whole list, so a second successful result would
						// show its entries after the first ones.
						zhuantiData.addAll(zhuanTiEntity.getData().getThemeData());
						mlListView.setAdapter(new ZhuanTiAdapter(NewsDetialZhuanTiActivity.this, zhuantiData));
					}
				}
			}
		});
		requsetNewsList();
	}

	/**
	 * 请求数据
	 */
	public void requsetNewsList() {
		para = new RequestpPara();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", TempHttpParams.ACTION_ZHUANTI);
		requestParams.put("newsId", mid);
		para.setPara(requestParams);
		para.setTargetClass(ZhuanTiEntity.class);
		zhuanTiAction.setRequestpPara(para);
		// isRefresh comes from BaseActivity and is passed to execute unchanged.
		zhuanTiAction.execute(isRefresh);
	}

	/*
	 * 初始化zhutiGridView
	 */
	private void initGridView() {
		// The view-id array and the field-name array are given in matching order, ivIcon with
		// imgUrl and ivActivityTxt with title, and grid items are read as ShowLinkedModel.
		baseAdapter = new ConventGridAdapter(NewsDetialZhuanTiActivity.this, R.layout.convert_grid_item_layout, new int[] { R.id.ivIcon,
				R.id.ivActivityTxt }, ShowLinkedModel.class, new String[] { "imgUrl", "title" });
		((ConventGridAdapter) baseAdapter).isShowImgOrText(false, true);
		// 设置列,默认3列，可根据情况改变
		mGridView.setNumColumns(3);
		mGridView.setAdapter(baseAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each grid item is cast to ShowLinkedModel, the item class given to the adapter
				// above.
				ShowLinkedModel showModel = (ShowLinkedModel) baseAdapter.getItem(position);
				// The template class and method are named by strings here, so renaming either one
				// breaks this call at run time rather than at compile time.
				Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate", getBaseContext(), showModel, TemplateDef.LaunchActivity);
			}
		});
	}
}
