/*
 * Shows a grid of column titles, each item a ShowLinkedModel cast from the Object list given to
 * setData. Each title is styled from three pieces of adapter state: the selected index, delete
 * mode and whether this is the top grid. setColumnsSelectNum, delete and setData each change state
 * and call notifyDataSetChanged, so getView restyles every visible cell. Taps go through an
 * ItemClick built on each bind, which passes the model, the isTop flag and the position to the
 * ColumnsItemClickListener when one is set.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d2001.R;
import net.dravator.main.help.ColumnsItemClickListener;
import net.dravator.main.imp.IColumnTopClickCallBack;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.Utils;

public class NMGridAdapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater mInflater;
	
	private ArrayList<Object> allItems = new ArrayList<Object>();
	
	private ViewHolder holder;
	
	/**
	 * Index of the highlighted column; it changes the text colour only when isTop is true.
	 */
	private int numIndex = 0;
	
	private boolean isDelete = false;
	private boolean isTop = false;
	private IColumnTopClickCallBack clickCallback;
	
	ColumnsItemClickListener clickListener;
	
	public void setColumnsItemClickListener(ColumnsItemClickListener listener){
		this.clickListener = listener;
	}
	public NMGridAdapter(Context context,boolean _isTop){
		this.mInflater = (LayoutInflater) context
	    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isTop = _isTop;
		this.context = context;
	}
	
	public void setData(ArrayList<Object> items){
		allItems.clear();
		allItems.addAll(items);
		notifyDataSetChanged();
	}

	public void setColumnsSelectNum(int _numIndex){
		numIndex = _numIndex;
		notifyDataSetChanged();
	}
	
	public void delete(boolean _isDelete){
		isDelete = _isDelete;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return allItems != null ? allItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		return allItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.nm_grid_column_layout, null);
			
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every element passed to setData must be a ShowLinkedModel, or this cast fails.
		ShowLinkedModel model = (ShowLinkedModel) getItem(position);
		// Only the top grid highlights the selected position, with a colour chosen by
		// Utils.getHomeTitleTxtColor for the current UIApplication.skinIndex; every other cell
		// uses #333333.
		if(position == numIndex && isTop){
			holder.tvTitle.setTextColor(mInflater.getContext().getResources().getColor(Utils.getHomeTitleTxtColor(UIApplication.skinIndex)));
		}else{
			holder.tvTitle.setTextColor(Color.parseColor("#333333"));
		}
		// Items with isDefault 1 get a disabled title and, in delete mode, the no-delete
		// background instead of the delete one.
		if(model.getIsDefault() == 1){
			holder.tvTitle.setEnabled(false);
		}else {
			holder.tvTitle.setEnabled(true);
		}
		if (isDelete) {
			if (model.getIsDefault() != 1) {
				holder.tvTitle
						.setBackgroundResource(R.drawable.column_item_delet_default);
			} else {
				holder.tvTitle
						.setBackgroundResource(R.drawable.column_item_no_delete_default);
			}
		} else {
			// Outside delete mode the bottom grid compares the model's update time with the one
			// saved under its id plus "updateTime". With 500 saved, a model time of 400 gives the
			// default background and 600 gives the new one. A missing value reads as 0, which also
			// gives the new background.
			long updateTime = SharedPreferencesBase.getInstance(context).getLongParams(
					model.getId() + "updateTime", 0L);
			// The top grid always uses the default background, whatever time is saved.
			if (isTop) {
				holder.tvTitle
						.setBackgroundResource(R.drawable.column_item_default);
			} else if (updateTime != 0 && model.getUpdateTime() <= updateTime) {
				holder.tvTitle
				.setBackgroundResource(R.drawable.column_item_default);
			} else {
				holder.tvTitle.setBackgroundResource(R.drawable.column_item_new);
			}
		}
		
		holder.tvTitle.setText(model.getTitle());
		// A fresh listener on each bind replaces the one left on a recycled view, so a tap reports
		// this row's model and position.
		holder.tvTitle.setOnClickListener(new ItemClick(model, position));
		return convertView;
	}
	
	class ViewHolder{
		public TextView tvTitle;
	}
	
	class ItemClick implements View.OnClickListener{

		private ShowLinkedModel model;
		private int current;
		
		public ItemClick(ShowLinkedModel _model,int position) {
			this.model = _model;
			this.current = position;
		}
		
		@Override
		public void onClick(View v) {
			
			if(clickListener != null){
				clickListener.click(model, isTop, current);
			}
		}
		
	}
}
