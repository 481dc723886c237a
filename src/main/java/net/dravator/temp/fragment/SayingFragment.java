/*
 * Lets the user write a short text, optionally attach a gallery picture, and post both with the id
 * from the fragment arguments sent as newsId. Picking goes through GetSysMedia, which starts the
 * gallery from the activity, so the result reaches the activity and has to be handed back through
 * getSysMedia and pickUpMedia. The chosen bitmap is kept in picture and sent JPEG-compressed as
 * Base64 with the text through RequestAction, whose completion callback shows the outcome in
 * alertView and clears the form on success.
 */
package net.dravator.temp.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

import net.dravator.d2001.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.MediaChoiceView;
import net.dravator.temp.view.UIAlertView;

/**
 * 说说: text with an optional picture, posted as a comment of the column
 */
public class SayingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Public, and it starts the picker against the activity, so the activity's onActivityResult is
     * where the picker answer arrives.
     */
    public GetSysMedia getSysMedia;
    private EditText etSaying;
    private ImageView ivPicture;
    private MediaChoiceView mediaChoiceView;
    /**
     * Mirrors what ivPicture shows; null means no picture is attached to the next send.
     */
    private Bitmap picture;
    private RequestAction requestAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saying_layout, container, false);
        etSaying = (EditText) view.findViewById(R.id.etSaying);
        ivPicture = (ImageView) view.findViewById(R.id.ivPicture);
        mediaChoiceView = (MediaChoiceView) view.findViewById(R.id.mediaChoiceView);
        // Set directly because initXListView is not called here; listView stays null, so
        // BaseFragment's list helpers must not be used in this fragment.
        alertView = (UIAlertView) view.findViewById(R.id.alertView);
        view.findViewById(R.id.btnPicture).setOnClickListener(this);
        view.findViewById(R.id.btnSend).setOnClickListener(this);
        view.findViewById(R.id.btnAlbum).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        getSysMedia = new GetSysMedia(getActivity());
        requestAction = new RequestAction(getActivity());
        requestAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = requestAction.getData();
                // A StatusModel is treated as success: its data text is shown and the form is
                // cleared; a String is parsed for the server's message; anything else counts as a
                // network error.
                if (object instanceof StatusModel) {
                    alertView.show(R.drawable.request_success, ((StatusModel) object).getData());
                    etSaying.setText("");
                    showPicture(null);
                } else if (object instanceof String) {
                    alertView.show(R.drawable.network_error,
                            GsonTools.getObject((String) object, StatusModel.class).getMsg());
                } else {
                    alertView.show(R.drawable.network_error, R.string.network_error);
                }
            }
        });
        return view;
    }

    public MediaChoiceView getMediaChoiceView() {
        return mediaChoiceView;
    }

    public void pickUpMedia(MediaEntity media) {
        if (media != null) {
            // decodeFile returns null when the file cannot be decoded, which hides the preview
            // instead of showing one.
            showPicture(BitmapFactory.decodeFile(media.getPath()));
        }
    }

    private void showPicture(Bitmap bitmap) {
        picture = bitmap;
        ivPicture.setImageBitmap(bitmap);
        ivPicture.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPicture) {
            mediaChoiceView.show();
        } else if (v.getId() == R.id.btnCancel) {
            mediaChoiceView.hiden();
        } else if (v.getId() == R.id.btnAlbum) {
            getSysMedia.pickImage();
        } else if (v.getId() == R.id.btnSend) {
            String content = etSaying.getText().toString().trim();
            // Content is trimmed first, so whitespace-only input is rejected the same as empty.
            if (TextUtils.isEmpty(content)) {
                ToastView.showToast("请输入内容");
                return;
            }
            UserModel user = UIApplication.application.getUserModel();
            RequestpPara para = new RequestpPara();
            para.getPara().put("action", TempHttpParams.ACTION_SUBMITCOMMENT);
            para.getPara().put("newsId", getArguments().getString("id"));
            // When getUserModel returns null the id is sent as an empty string.
            para.getPara().put("userId", user == null ? "" : user.getUserId() + "");
            para.getPara().put("content", content);
            if (picture != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Quality 80 JPEG, encoded with NO_WRAP so the Base64 has no line breaks inside
                // the form value.
                picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
                para.getPara().put("img", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            }
            para.setTargetClass(StatusModel.class);
            requestAction.setRequestpPara(para);
            requestAction.execute(true);
        }
    }
}
