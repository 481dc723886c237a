/*
 * Extends PowerAdapter with a view binder for the avatar of each comment row; the binder acts only
 * on the ivHeadImg view. A non-empty image URL is loaded through the Universal Image Loader, and
 * the loaded bitmap is passed through BitMapCirUnits before display. An empty URL or a failed load
 * shows the default head drawable.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.dravator.d2001.R;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.help.BitMapCirUnits;

public class CommentAdapter extends PowerAdapter<CommentModel> {

	public CommentAdapter(Context context, int resource, int[] to,
			Class<?> itemModelClass, String[] from) {
		super(context, resource, to, itemModelClass, from);
		// Field initializers run after super(...) returns and before this line, so viewBinder is
		// already non-null here.
		this.setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View view, int position) {
			if(view.getId() == R.id.ivHeadImg){
				final CommentModel commentModel = getItem(position);
				final ImageView imageView = (ImageView)view;
				if(!TextUtils.isEmpty(commentModel.getImgUrl())){
					ImageLoader.getInstance().displayImage(commentModel.getImgUrl(), imageView, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							imageView.setImageResource(R.drawable.user_head_default);
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// The processed bitmap, not the raw loaded one, is what the ImageView
							// finally shows.
							Bitmap bitmap = BitMapCirUnits.getIns().doHandle(loadedImage);
							imageView.setImageBitmap(bitmap);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
				}else{
					// Cancels any load still pending for this recycled ImageView, so an earlier
					// row's image cannot replace the default afterwards.
					ImageLoader.getInstance().cancelDisplayTask(imageView);
					imageView.setImageResource(R.drawable.user_head_default);
					
				}
			}
		}
	};
}
