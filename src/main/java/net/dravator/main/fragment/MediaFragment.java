/*
 * Shows a screen with an optional title bar, a banner image and a two-column grid of linked items,
 * loading the banner and the grid through two separate background actions. Arguments supply the
 * grid's id and the title. The adapter shares the fragment's data list, so a reload only fills
 * that list and notifies the adapter. onCreateView runs initView before initAction, since the
 * items listener notifies the adapter, and both actions are set up before either executes. Tapping
 * a cell passes its item to a reflective call with the launch template.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d2001.R;
import net.dravator.main.adapter.MediaListAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.BaseFragment;

public class MediaFragment extends BaseFragment {

    private ImageView topImg;
    private RecyclerView list;
    private BaseAction topImgAction;
    private ShowLinkedModelAction itemsAction;
    /**
     * Shared with the adapter, so its contents are replaced in place rather than assigning a new
     * list to this field.
     */
    private List<ShowLinkedModel> data = new ArrayList<>();
    private MediaListAdapter mediaListAdapter;
    private ShowLinkedModel imgData;
    private String id;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        Bundle bundle = getArguments();
        // Without arguments, id and title stay null, which hides the title bar; the defaults apply
        // only when a bundle lacks that key.
        if(bundle!=null){
            id=bundle.getString("id","0");
            title=bundle.getString("title","融媒体");
        }
        initView(view);
        initAction();
        topImgAction.execute(true);
        itemsAction.execute(true);
        return view;
    }


    private void initView(View view) {
        RelativeLayout rlTitleLayout= (RelativeLayout) view.findViewById(R.id.rlTitleLayout);
        if(TextUtils.isEmpty(title)){
            rlTitleLayout.setVisibility(View.GONE);
         }else {
             rlTitleLayout.setVisibility(View.VISIBLE);
             TextView tvTitle= (TextView) view.findViewById(R.id.tvTitle);
             tvTitle.setText(title);
        }
        topImg= (ImageView) view.findViewById(R.id.topImg);
        list= (RecyclerView) view.findViewById(R.id.list);
        // The banner height is getWight() divided by 1.6822 and truncated, so 1080 gives 642.01,
        // which becomes 642 pixels.
        float height= (float) (UIApplication.getInstance().getWight()/1.6822);
        topImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)height));

        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),2);
        list.setLayoutManager(gridLayoutManager);
        mediaListAdapter=new MediaListAdapter(getContext(),data);
        mediaListAdapter.setOnListClickListener(new MediaListAdapter.OnListClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Looks up the item at the position the adapter reports and skips null entries.
                if (data.get(position)!= null) {
                    ShowLinkedModel showModel = data.get(position);
                    Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate",
                            MediaFragment.this.getActivity(), showModel, TemplateDef.LaunchActivity);
                }
            }
        });
        list.setAdapter(mediaListAdapter);
        DividerItemDecoration divider=new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_media));

        list.addItemDecoration(divider);
        list.setNestedScrollingEnabled(true);
    }


    private void initAction() {
        // Requests the advert list for the home action; only the first entry is used, as the
        // banner.
        topImgAction = new BaseAction(getContext()) {
            @Override
            protected void doInbackground() {
                HashMap<String, Object> requestParams = new HashMap<>();
                requestParams.put("action", TempHttpParams.ACTION_HOME);
                requestParams.put("key", TempHttpParams.ADV_LIST);
                List<ShowLinkedModel> linkModel = HttpRequestHelper.getShowLinkedModelList(requestParams);
                update(linkModel);
            }
        };
        topImgAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // The banner is shown only when the result is a non-empty list whose first entry
                // is not null; otherwise the image view keeps its laid-out state.
                if (topImgAction.getData() != null && !((List) topImgAction.getData()).isEmpty()) {
                    imgData = (ShowLinkedModel) ((List) topImgAction.getData()).get(0);
                    if (imgData != null) {
                        topImg.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.display(topImg, imgData.getImgUrl());
                    }
                }

            }
        });

        itemsAction=new ShowLinkedModelAction(getActivity());
        itemsAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }
            @Override
            public void onPostExecute() {
                Object object = itemsAction.getData();
                if (object != null) {
                    data.clear();
                    // The list is cleared first so a reload replaces items rather than appending
                    // them; a null result leaves the current grid unchanged.
                    data.addAll((ArrayList<ShowLinkedModel>) object);
                    mediaListAdapter.notifyDataSetChanged();
                }

            }
        });
        // These parameters are attached before onCreateView executes the action. needimg is sent
        // as the string 1, and id may be null when no arguments were given.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("action", TempHttpParams.ACTION_SHOWLIST);
        requestParams.put("id",id);
        requestParams.put("needimg", "1");
        itemsAction.setRequestParams(requestParams);
    }


}
