/*
 * Binds a list of NewsModel items to rows of one layout for a ListView or similar AdapterView.
 * Callers fill the public listData directly and then notify the adapter. getView inflates a row
 * once, caches its child views in a ViewHolder stored as the view's tag, and on every call rebinds
 * the title, date, one image, a play icon and a state label.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.temp.bean.NewsModel;

public class BaoLiaoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Public and mutable: callers add or replace items here, and changes appear only after
	 * notifyDataSetChanged.
	 */
	public List<NewsModel> listData;

	public BaoLiaoAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		listData = new ArrayList<NewsModel>();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData == null ? null : listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are inserted or removed.
		return listData == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the inflater does not apply the layout params of the
			// row layout's root.
			convertView = inflater.inflate(R.layout.news_txt_item_layout, null);
			viewHolder.ivNewsImg = (ImageView) convertView
					.findViewById(R.id.ivNewsImg);
			viewHolder.videoPlay = (ImageView) convertView.findViewById(R.id.videoPlay);
			viewHolder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			viewHolder.tvNewsTxt = (TextView) convertView
					.findViewById(R.id.tvNewsTxt);
			viewHolder.tvNewssummary = (TextView) convertView
					.findViewById(R.id.tvNewssummary);
			convertView.setTag(viewHolder);
		} else {
			// Recycled row: reuses the cached child views instead of searching the view tree
			// again.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewsModel item = (NewsModel) getItem(position);
		if(TextUtils.isEmpty(item.getTitle())){
			viewHolder.tvNewsTxt.setVisibility(View.GONE);
		}else{
			viewHolder.tvNewsTxt.setVisibility(View.VISIBLE);
			viewHolder.tvNewsTxt.setText(item.getTitle());
		}
		if(TextUtils.isEmpty(item.getPublisDate())){
			viewHolder.tvNewssummary.setVisibility(View.GONE);
		}else{
			viewHolder.tvNewssummary.setVisibility(View.VISIBLE);
			viewHolder.tvNewssummary.setText(item.getPublisDate());
		}
		Log.i("syso", "==="+item.getImgUrl());
		
		// The image is hidden only when both the single URL and the image list are empty.
		// Otherwise imgUrl wins and the first list entry is the fallback; for example, an empty
		// imgUrl with a two-entry list shows entry 0.
		if(TextUtils.isEmpty(item.getImgUrl()) && (item.getImgList()==null || item.getImgList().length==0)){
			viewHolder.ivNewsImg.setVisibility(View.GONE);
		}else{
			viewHolder.ivNewsImg.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(item.getImgUrl())){
				ImageLoaderUtil.displayImage(viewHolder.ivNewsImg, item.getImgUrl());
			}else if(item.getImgList()!=null && item.getImgList().length>0){
				ImageLoaderUtil.displayImage(viewHolder.ivNewsImg, item.getImgList()[0]);
			}
		}
		// The play icon is shown only for news type 100002.
		if(item.getNewsType() == 100002){
			viewHolder.videoPlay.setVisibility(View.VISIBLE);
		}else{
			viewHolder.videoPlay.setVisibility(View.GONE);
		}
		// State value "1" and every other value pick different label texts; equals is called on
		// the literal, so a null state does not throw.
		if("1".equals((item.getStateValue()))){
			viewHolder.tvState.setText("已处理");
			viewHolder.tvState.setVisibility(View.GONE);
		}else{
			viewHolder.tvState.setText("未处理");
			viewHolder.tvState.setVisibility(View.GONE);
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView tvNewsTxt;
		private TextView tvNewssummary;
		private ImageView ivNewsImg;
		private ImageView videoPlay;
		private TextView tvState;
	}
}
