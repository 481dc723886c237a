/*
 * Sends login or nickname-change requests on the background thread and keeps the app's stored user
 * in step with successful answers. Both calls clear a shared parameter map and start at once, and
 * doInbackground tells them apart by the action value in that map. saveUser writes a user into the
 * application object and shared preferences, and AccountActivity reuses it after registration.
 */
package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;

/**
 * login gives a UserModelList and on success keeps the user; updateUserName gives a StatusModel
 * and on success renames the kept user.
 */
public class UserAction extends BaseAction {
    /**
     * Reused for each request, and its action entry selects the branch in doInbackground.
     */
    private HashMap<String, Object> requestParams = new HashMap<String, Object>();

    public UserAction(Context context) {
        super(context);
    }

    public void login(String account, String pwd) {
        requestParams.clear();
        requestParams.put("action", TempHttpParams.ACTION_LOGIN);
        requestParams.put("account", account);
        requestParams.put("pwd", pwd);
        execute(true);
    }

    public void updateUserName(String nickName) {
        UserModel user = UIApplication.getInstance().getUserModel();
        requestParams.clear();
        requestParams.put("action", TempHttpParams.ACTION_UPDATE_USERNAME);
        requestParams.put("userId", user == null ? "" : user.getUserId());
        requestParams.put("name", nickName);
        execute(true);
    }

    @Override
    protected void doInbackground() {
        String result = HttpRequestHelper.doPost(requestParams);
        boolean success = HttpRequestHelper.getStatus(result) == TempHttpParams.STATE_SUCCESS;
        if (TempHttpParams.ACTION_LOGIN.equals(requestParams.get("action"))) {
            // A reply with status 0 is passed to the parser unchanged, and only other non-success
            // statuses are rewritten.
            if (!success && HttpRequestHelper.getStatus(result) != 0) {
                // a failure's data is its message, not a user
                JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                // Removing data lets the reply still parse as a UserModelList with no user while
                // keeping its other fields.
                reply.remove("data");
                result = reply.toString();
            }
            UserModelList userModelList = GsonTools.getObject(result, UserModelList.class);
            if (success) {
                // getData is the logged-in user here, which saveUser reads field by field.
                saveUser(context, userModelList.getData());
            }
            update(userModelList);
        } else {
            if (success) {
                String name = (String) requestParams.get("name");
                // The in-memory user and the stored name change together, so a later start shows
                // the same name.
                UIApplication.getInstance().getUserModel().setUserName(name);
                SharedPreferencesDao.saveUserName(context, name);
            }
            update(GsonTools.getObject(result, StatusModel.class));
        }
    }

    /**
     * Copies each profile field into the application object and its own preference entry, and the
     * user must not be null.
     */
    public static void saveUser(Context context, UserModel user) {
        UIApplication.getInstance().setUserModel(user);
        SharedPreferencesDao.saveUserId(context, user.getUserId());
        SharedPreferencesDao.saveUserName(context, user.getUserName());
        SharedPreferencesDao.saveUserEmail(context, user.getEmail());
        SharedPreferencesDao.saveUserLevel(context, user.getLevel());
        SharedPreferencesDao.saveUserPhone(context, user.getMobile());
        SharedPreferencesDao.saveUserHead(context, user.getImgUrl());
    }
}
