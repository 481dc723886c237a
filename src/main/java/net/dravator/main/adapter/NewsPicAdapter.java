/*
 * Feeds a list with picture-set news rows, each showing a title, an optional tag and source, up to
 * three images and a button that opens a photo browser. Callers append items with addList, which
 * notifies the list. getView inflates a row or reuses a recycled one, caching its child views in a
 * Holder stored as the view tag, then fillModelNewsAtlasView binds the model and
 * UtilsMethod.hasRead is applied to the title. A click goes through ItemClick, which launches
 * SubjectPhotoBrowserActivity, records the id with UtilsMethod.read and notifies so visible rows
 * are bound again.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.dravator.d2001.R;
import net.dravator.main.common.ScreenImageSize;
import net.dravator.main.entitiy.ImageSize;
import net.dravator.main.entitiy.NewsPicModel;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.help.UtilsMethod;

public class NewsPicAdapter extends BaseAdapter {



    protected Context mContext;
    protected ScreenImageSize size;
    /**
     * Backing list, created empty and owned here; addList copies entries in, while getAlObjects
     * hands out this same list, so edits made through it show only after notifyDataSetChanged.
     */
    protected ArrayList<NewsPicModel> alObjects = new ArrayList<NewsPicModel>();
    protected LayoutInflater mInflater;

    public NewsPicAdapter(Context c) {
        mContext = c;
        this.size = new ScreenImageSize(c);
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends rather than replaces, so call clear first to reload; a null argument throws
     * NullPointerException from addAll.
     */
    public void addList(ArrayList<NewsPicModel> alObjects) {
        this.alObjects.addAll(alObjects);
        notifyDataSetChanged();
    }

    public ArrayList<NewsPicModel> getAlObjects() {
        return alObjects;
    }

    /**
     * Empties the list without notifying; the redraw comes from a later addList or
     * notifyDataSetChanged.
     */
    public void clear() {
        if (alObjects != null)
            alObjects.clear();
    }
    @Override
    public int getCount() {
        return alObjects == null ? 0 : alObjects.size();
    }

    public int getSize(){
        return alObjects == null ? 0 : alObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Position must lie within 0 to getCount() - 1, or ArrayList.get throws
        // IndexOutOfBoundsException.
        return  alObjects == null ? null : alObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.news_item_atlas_layout, null);

            holder.title = (TextView) convertView
                    .findViewById(R.id.tvNewsAtlasTitle);

            holder.one = (ImageView) convertView.findViewById(R.id.ivNewsAtlasOne);
            holder.two = (ImageView) convertView.findViewById(R.id.ivNewsAtlasTwo);
            holder.tvNewsMark = (TextView) convertView.findViewById(R.id.tvNewsTagOne);
            holder.tvNewsSource = (TextView) convertView.findViewById(R.id.tvNewsSource);
            holder.three = (ImageView) convertView.findViewById(R.id.ivNewsAtlasThree);
            holder.btnClick = (ImageButton) convertView.findViewById(R.id.ibtnClickActivity);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups
            // above.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        NewsPicModel model = alObjects.get(position);

        fillModelNewsAtlasView(model, holder);

        // Runs on every bind, after the title text is set, because a recycled title view may last
        // have shown a different item.
        UtilsMethod.hasRead(holder.title, model.getNewsId());

        return convertView;
    }

    static class Holder {
        public TextView title;
        public ImageView one;
        public ImageView two;
        public TextView tvNewsMark;
        public TextView tvNewsSource;
        public ImageView three;
        public ImageButton btnClick;
    }


    /**
     * The image size is recalculated on every bind with the same arguments; when it returns null,
     * the three image views keep whatever layout size they already had.
     */
    protected void fillModelNewsAtlasView(NewsPicModel model, Holder holder) {

        ImageSize imageSize = size.calculateListImageSize(10, 10, 3, 0.7);
        if (imageSize != null) {
            RelativeLayout.LayoutParams lp;
            // These casts assume each image view sits directly in a RelativeLayout; any other
            // parent throws ClassCastException.
            lp = (android.widget.RelativeLayout.LayoutParams) holder.one.getLayoutParams();
            lp.width = imageSize.getWidth();
            lp.height = imageSize.getHeight();
            holder.one.setLayoutParams(lp);

            lp = (android.widget.RelativeLayout.LayoutParams) holder.two.getLayoutParams();
            lp.width = imageSize.getWidth();
            lp.height = imageSize.getHeight();
            holder.two.setLayoutParams(lp);

            lp = (android.widget.RelativeLayout.LayoutParams) holder.three.getLayoutParams();
            lp.width = imageSize.getWidth();
            lp.height = imageSize.getHeight();
            holder.three.setLayoutParams(lp);
        }

        // The slot count follows the list size: five images fill all three slots with the first
        // three, two fill the first two and clear the third, one fills only the first, and none
        // clears all. Clearing matters because a recycled row still holds the previous item's
        // bitmaps; a null list leaves all three views untouched.
        if (model.getImgList() != null) {
            if (model.getImgList().size() > 2) {
                ImageLoaderUtil.displayImage(holder.one, model.getImgList().get(0));
                ImageLoaderUtil.displayImage(holder.two,model.getImgList().get(1));
                ImageLoaderUtil.displayImage(holder.three, model.getImgList().get(2));
            } else if (model.getImgList().size() > 1) {
                ImageLoaderUtil.displayImage(holder.one,model.getImgList().get(0));
                ImageLoaderUtil.displayImage(holder.two, model.getImgList().get(1));
                holder.three.setImageBitmap(null);
            } else if (model.getImgList().size() > 0) {
                ImageLoaderUtil.displayImage(holder.one,model.getImgList().get(0));
                holder.two.setImageBitmap(null);
                holder.three.setImageBitmap(null);
            } else {
                holder.one.setImageBitmap(null);
                holder.two.setImageBitmap(null);
                holder.three.setImageBitmap(null);
            }
        }

        // TextUtils.isEmpty covers both null and empty, and GONE removes the tag from layout
        // instead of leaving a blank gap.
        if (!TextUtils.isEmpty(model.getNewsTag())) {
            holder.tvNewsMark.setText(model.getNewsTag());
            holder.tvNewsMark.setVisibility(View.VISIBLE);
        } else {
            holder.tvNewsMark.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.getSource())) {
            holder.tvNewsSource.setVisibility(View.VISIBLE);
            holder.tvNewsSource.setText(model.getSource());
        } else {
            holder.tvNewsSource.setVisibility(View.GONE);
        }

        holder.title.setText(model.getTitle());
        // A new listener is set on each bind, replacing the one from the row's previous item, so
        // the button always opens the model currently shown.
        holder.btnClick.setOnClickListener(new ItemClick(model));

    }

    public  class ItemClick implements View.OnClickListener{
        NewsPicModel picModel;
        public ItemClick(NewsPicModel model) {
            picModel = model;
        }
        @Override
        public void onClick(View v) {

            // 跳转到咨询系列界面
            Bundle b = new Bundle();
            // Concatenating with an empty string turns the id and up count into strings for the
            // Bundle.
            b.putString("themeId", "" + picModel.getNewsId());
            b.putString("up", "" + picModel.getUpNum());
            b.putString("title", picModel.getTitle());
            SubjectPhotoBrowserActivity.launcher(v.getContext(),
                    SubjectPhotoBrowserActivity.class, b);
            UtilsMethod.read(picModel.getNewsId());
            // Notifying after read makes getView run again for visible rows, so hasRead is applied
            // once more to the item just opened.
            notifyDataSetChanged();
        }
    }
}
