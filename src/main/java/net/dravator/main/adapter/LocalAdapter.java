/*
 * Feeds a two-level expandable list. Each group is a LocalItemEntity showing an area name, and
 * each child is a LocalAppEntity from that group's app list showing an app name. Callers fill the
 * list with addAll or empty it with clear; both call notifyDataSetChanged so the list asks again
 * for counts and rows. The count and lookup methods answer 0 or null for positions past the end.
 * The view methods reuse recycled rows by keeping a holder of the found views in each row's tag.
 */
package net.dravator.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d2001.R;
import net.dravator.main.entitiy.LocalAppEntity;
import net.dravator.main.entitiy.LocalItemEntity;

public class LocalAdapter extends BaseExpandableListAdapter{
	
	private Activity context;
	
	private LayoutInflater mInflater;
	
	/**
	 * Group data, where each entry's getAppList supplies that group's children; it starts empty,
	 * so getGroupCount is 0 until addAll runs.
	 */
	private ArrayList<LocalItemEntity> itemList = new ArrayList<LocalItemEntity>();
	
	/**
	 * Both holder fields are reassigned on every getGroupView or getChildView call and only
	 * describe the row currently being bound.
	 */
	LocalAreaHolder areaHolder;
	
	LocalAppHolder appHolder;
	
	public LocalAdapter(Activity context){
		this.context = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void clear(){
		itemList.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * When replace is true the current entries are replaced, otherwise _items are appended after them.
	 * Either way the view is refreshed once.
	 */
	public void addAll(ArrayList<LocalItemEntity> _items,boolean replace){
		if(replace){
			itemList.clear();
		}
		itemList.addAll(_items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		return itemList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null app list counts as zero children, and so does a group index at or past the size,
		// e.g. index 3 in a 3-entry list gives 0.
		return itemList != null && groupPosition < itemList.size() 
			   && itemList.get(groupPosition).getAppList() != null ? itemList.get(groupPosition).getAppList().size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return itemList != null && groupPosition < itemList.size() ? itemList.get(groupPosition):null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return itemList != null && groupPosition < itemList.size() 
			   && itemList.get(groupPosition).getAppList() != null 
			   && itemList.get(groupPosition).getAppList().size() > childPosition ? 
					   itemList.get(groupPosition).getAppList().get(childPosition):null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child reports id 0, which matches hasStableIds returning false: rows
		// cannot be told apart by id.
		return 0l;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null){
			areaHolder = new LocalAreaHolder();
			// The row is inflated with no parent, and its holder goes into the tag so later calls
			// with this recycled view skip the findViewById lookups.
			convertView = mInflater.inflate(R.layout.local_parent_item, null);
			areaHolder.areaName = (TextView) convertView.findViewById(R.id.tvLocalAreaName);
			areaHolder.icon = (ImageView) convertView.findViewById(R.id.ivLocalAreaIcon);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (LocalAreaHolder) convertView.getTag();
		}
		LocalItemEntity entity = (LocalItemEntity)getGroup(groupPosition);
		areaHolder.areaName.setText(entity.getAreaName());
		// The icon follows the isExpanded flag passed in, so it swaps each time the group is
		// expanded or collapsed and redrawn.
		if(isExpanded){
			areaHolder.icon.setImageResource(R.drawable.local_item_open);
		}else{
			areaHolder.icon.setImageResource(R.drawable.local_item_close);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null){
			appHolder = new LocalAppHolder();
			convertView = mInflater.inflate(R.layout.local_child_item_layout, null);
			appHolder.appName = (TextView) convertView.findViewById(R.id.tvLocalAppName);
			convertView.setTag(appHolder);
		} else {
			appHolder = (LocalAppHolder) convertView.getTag();
		}
		LocalAppEntity entity = (LocalAppEntity) getChild(groupPosition, childPosition);
		appHolder.appName.setText(entity.getAppName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows take clicks.
		return true;
	}
	
	class LocalAreaHolder{
		public TextView areaName;
		public ImageView icon;
	}
	
	class LocalAppHolder{
		public TextView appName;
	}

}
