/*
 * The user page. With no logged-in user it shows only a login button; otherwise it shows the
 * avatar, the name, and actions for my comments, renaming and logging out. refresh reads the
 * UserModel from UIApplication and switches between the two groups. It runs on every onResume, so
 * a login or rename made on another screen shows on return. Tapping the avatar starts
 * SelectPicActivity for a result; the returned path is saved as the user head and loaded by the
 * refresh of the next onResume.
 */
package net.dravator.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d2001.R;
import net.dravator.main.activity.CommentActivity;
import net.dravator.main.activity.LoginActivity;
import net.dravator.main.activity.SelectPicActivity;
import net.dravator.main.activity.UpdateUserNameActivity;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.BaseFragment;

/**
 * The user's page: avatar and name with my comments, nickname and log out, or a login button.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private View btnLogin, llUser;
    private ImageView ivHead;
    private TextView tvName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        hidenAllButton(view, "我的");
        btnLogin = view.findViewById(R.id.btnLogin);
        llUser = view.findViewById(R.id.llUser);
        ivHead = (ImageView) view.findViewById(R.id.ivHead);
        tvName = (TextView) view.findViewById(R.id.tvName);
        // One listener serves all five views, and onClick tells them apart by id; each id must be
        // in fragment_mine, or findViewById returns null and setOnClickListener throws.
        int[] ids = { R.id.btnLogin, R.id.ivHead, R.id.tvMyComment, R.id.tvUpdateName, R.id.tvLogout };
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Only one of the two groups is visible at a time: the login button when userModel is null,
     * the user block otherwise.
     */
    private void refresh() {
        UserModel userModel = UIApplication.application.getUserModel();
        btnLogin.setVisibility(userModel == null ? View.VISIBLE : View.GONE);
        llUser.setVisibility(userModel == null ? View.GONE : View.VISIBLE);
        if (userModel != null) {
            tvName.setText(userModel.getUserName());
            String head = SharedPreferencesDao.getUserHead(getActivity());
            ImageLoaderUtil.display(ivHead, head.startsWith("/") ? "file://" + head : head,
                    R.drawable.user_head_default);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            LoginActivity.launcher(getActivity());
        } else if (v.getId() == R.id.ivHead) {
            // Request code 1 is never checked; onActivityResult only looks at the result code.
            startActivityForResult(new Intent(getActivity(), SelectPicActivity.class), 1);
        } else if (v.getId() == R.id.tvMyComment) {
            CommentActivity.commentLauncher(getActivity(),
                    UIApplication.application.getUserModel().getUserId() + "", true);
        } else if (v.getId() == R.id.tvUpdateName) {
            BaseActivity.launcher(getActivity(), UpdateUserNameActivity.class, null);
        } else if (v.getId() == R.id.tvLogout) {
            // Logging out clears the in-memory user and each stored user field, head included,
            // then refresh brings back the login button.
            UIApplication.application.setUserModel(null);
            SharedPreferencesDao.removeUserName(getActivity());
            SharedPreferencesDao.removeUserId(getActivity());
            SharedPreferencesDao.removeUserEmail(getActivity());
            SharedPreferencesDao.removeUserPhone(getActivity());
            SharedPreferencesDao.removeUserLevel(getActivity());
            SharedPreferencesDao.removeUserHead(getActivity());
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saves only when SelectPicActivity set REQULT_CODE and returned data; a cancelled pick
        // keeps the old head. The new image appears on the refresh from the following onResume.
        if (resultCode == SelectPicActivity.REQULT_CODE && data != null) {
            SharedPreferencesDao.saveUserHead(getActivity(), data.getStringExtra("path"));
        }
    }
}
