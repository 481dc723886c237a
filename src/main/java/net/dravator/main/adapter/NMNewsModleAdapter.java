/*
 * Binds NewsModel rows through PowerAdapter, which is set up from a layout, view ids, a class and
 * column names. Two hooks are registered in the constructor. A view binder adjusts the play icon
 * and the summary, time and title views, and an image callback hides empty images or loads them
 * with ImageLoaderUtil.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d2001.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.help.UtilsMethod;

public class NMNewsModleAdapter extends PowerAdapter<NewsModel>{
	
	
	private Context context;

	
	public NMNewsModleAdapter (Context context, int resource, int[] resId, 
			Class<?> cla, String[] columnNames) {
		
		super(context, resource, resId, cla, columnNames);
		this.context = context;
		// Both hook fields are already set when this line runs, because field initialisers run
		// right after super returns and before the rest of the constructor.
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}
	
	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder(){
        public void binderViewValue(View parentView, View itemView, int position){
        	// Branches on the bound view's id; views with any other id get nothing from this
        	// binder.
        	if(itemView.getId() == R.id.videoPlay){
				NewsModel model = getItem(position);
				ImageView videoPlay = (ImageView) itemView.findViewById(R.id.videoPlay);
				// The play icon shows only for news type 100002 with a non-empty image URL; any
				// other type hides it.
				if(model.getNewsType() == 100002){//视频
					if(TextUtils.isEmpty(model.getImgUrl())){
						videoPlay.setVisibility(View.GONE);
					}
					else{
						videoPlay.setVisibility(View.VISIBLE);
					}
				}
				else{
					videoPlay.setVisibility(View.GONE);
				}
					
        	}else if(itemView.getId() == R.id.tvNewssummary){
        		NewsModel item = getItem(position);
        		TextView description = (TextView) itemView.findViewById(R.id.tvNewssummary);
        		// Title and time are looked up in parentView, the whole row, because this branch
        		// is entered for the summary view.
        		TextView textTitle = (TextView) parentView.findViewById(R.id.tvNewsTxt);
        		TextView tvNewsTime = (TextView) parentView.findViewById(R.id.tvNewsTime);
        		tvNewsTime.setText(item.getPublisDate());
        		UtilsMethod.hasRead(textTitle, item.getId());
        		textTitle.setSingleLine(false);
        		textTitle.setMaxLines(2);
        		description.setSingleLine();
        		// Without a description the summary is hidden and the two-line title is cut with
        		// an ellipsis at the end instead.
        		if(!TextUtils.isEmpty(item.getDescription())){
        			description.setVisibility(View.VISIBLE);
        			description.setText(item.getDescription());
        		}else {
        			description.setVisibility(View.GONE);
        			textTitle.setEllipsize(TextUtils.TruncateAt.END);
				}
        	}
        }
	};
	
	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack =new IAdapterLoadNetWorkImgCallBack(){

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			
			// An empty or null path hides the image view; otherwise it is made visible again,
			// which restores rows recycled after being hidden.
			if(TextUtils.isEmpty(imagePath)){
				imageView.setVisibility(View.GONE);
			}
			else{
				imageView.setVisibility(View.VISIBLE);
				ImageLoaderUtil.display(imageView, imagePath);
			}
		}
		
	};
	
}
