/*
 * Collects a player's name and ID card number, checks them locally and posts them as JSON for
 * real-name verification, with a separate request that asks for verification status. The static
 * start method stores a callback and game info in static fields before launching the screen, so
 * every instance shares them and the last call wins; the game id also travels in the intent and is
 * what both requests send. onCreate finds the views and then attaches listener objects that hold
 * the activity. The static accessors give those outside classes a route to the private submit and
 * upload methods.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.net.ApiUrls;
import com.cmcm.cmgame.net.TokenManager;
import com.cmcm.cmgame.net.params.CommonParams;
import com.cmcm.cmgame.utils.HttpHelper;
import com.cmcm.cmgame.utils.IdCardValidator;
import com.cmcm.cmgame.utils.NetworkUtil;
import com.cmcm.cmgame.utils.SdkEnv;

import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名信息上传/验证
 */
public class VerifyInfoActivity  extends BaseActivity {

    public ImageView closeButton;
    public TextView submitView;
    /**
     * Static, so it is shared across instances and replaced by each start call.
     */
    public static GameInfo gameInfo;//是否实名认证的游戏信息

    public EditText nameEdit;
    public EditText numberEdit;

    /**
     * Written by start or setCallback and read through getCallback.
     */
    public static ViewBinder callback;
    public interface ViewBinder {

        void bindListeners();
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        // The view fields stay null until this runs, so bindListeners must come after it.
        submitView = (TextView) findViewById(R.id.cmgame_sdk_submit_verify_info_btn);
        closeButton = (ImageView) findViewById(R.id.cmgame_sdk_iv_close_btn);
        nameEdit= (EditText) findViewById(R.id.editTextTextPersonName);
        numberEdit= (EditText) findViewById(R.id.editTextTextPersonNumber);
    }

    @Override
    public void bindListeners() {
        // Each listener receives this activity so it can call back into it.
        submitView.setOnClickListener(new SubmitClickListener2(this));
        closeButton.setOnClickListener(new CloseClickListener2(this));
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.cmgame_sdk_activity_verify_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before listeners are attached to them.
        initView();
        bindListeners();
        setTitle(null);
    }

    public static void start(Context context, ViewBinder clickedListener,GameInfo gi) {
        try{
            // Both static fields are assigned before the intent is built. If gi is null, getGameId
            // throws, the catch logs it and no screen opens, but the fields keep their new values.
            callback = clickedListener;
            gameInfo = gi;
            Intent i = new Intent(context, VerifyInfoActivity.class);
            // The intent outlives the static field when the system recreates this screen.
            i.putExtra("game_id", gi.getGameId());
            // A non-Activity context such as the application context can only start an activity in
            // a new task.
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        }catch (Exception e){
            Log.e("TAG", "start ", e);
        }

    }

    /**
     * Returns its argument unchanged.
     */
    public static ViewBinder setCallback(ViewBinder listener) {
        callback = listener;
        return listener;
    }

    public static ViewBinder getCallback() {
        return callback;
    }

    public static void performSubmit(VerifyInfoActivity activity) {
        activity.submit();
    }

    public static EditText getNumberEdit(VerifyInfoActivity activity) {
        return activity.numberEdit;
    }

    public static void performUploadVerifyInfo(VerifyInfoActivity activity) {
        activity.uploadVerifyInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed and do nothing; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void submit() {
        // The network check uses the SDK's application context, while the toast below uses this
        // activity.
        Context mContext = SdkEnv.getAppContext();

        //检测网络
        if (!NetworkUtil.isNetworkActive(mContext)) {
            Toast.makeText(this, getText(R.string.cmgame_sdk_fail_no_network), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        IdCardValidator validator = new IdCardValidator(numberEdit.getText().toString());

        //检测输入结果
        if(IdCardValidator.isValid(numberEdit.getText().toString()) && validator.getErrorCode()==0) {
            String username = " username:" + nameEdit.getText().toString();
            String usernumber = " usernumber:" + numberEdit.getText().toString();
            //存在完全正确的情况
            Toast.makeText(this, "实名认证中", Toast.LENGTH_SHORT).show();
            JSONObject context = new JSONObject();
            String name = nameEdit.getText().toString();
            String idCard = numberEdit.getText().toString();
            try {
                // An under-age ID shows a popup 470 pixels below the top of verify_panel.
                // AgeLimitDismissTask closes it after 2000 ms, and the method returns without
                // sending a request. An exception in this block is logged and the request is still
                // sent.
                if (IdCardValidator.isAdult(numberEdit.getText().toString()) == false) {//弹出“未满18岁，无法进入游戏体验
                    LayoutInflater inflaterDl = LayoutInflater.from(this);
                    View popupLayout = inflaterDl.inflate(R.layout.cmgame_sdk_poptips, null);
                    PopupWindow popupWindow = new PopupWindow(popupLayout,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    TextView popupText = (TextView)popupLayout.findViewById(R.id.popTips);
                    String popuptipText = "未满18岁，无法进入游戏体验";
                    popupText.setText(popuptipText);
                    popupWindow.showAtLocation((View) findViewById(R.id.verify_panel), Gravity.TOP,0,470);
                    Handler handler = new Handler();//延时任务
                    handler.postDelayed(new AgeLimitDismissTask(this,popupWindow), 2000);
                    return;
                }
            } catch (Exception e) {
                Log.e("TAG", "context", e);
            }

            try {
                // If a put throws, the exception is logged and the fields already added are still
                // sent.
                context.put("common", new CommonParams().toJson());
                context.put("name", name);
                context.put("id_card", idCard);
                context.put("app_id", SdkEnv.getAppId());
                // The game id comes from the intent extra, not the static gameInfo.
                context.put("game_id", getIntent().getStringExtra("game_id"));
                context.put("token", TokenManager.getInstance().getToken());
            } catch (JSONException e) {
                Log.e("TAG", "context", e);
            }
            String jsonData = context.toString();
            RequestBody requestBody =
                    RequestBody.create(HttpHelper.JSON_MEDIA_TYPE, jsonData);
            // The headers are derived from the same serialized string as the body, so the two must
            // be built from one jsonData value.
            Headers headers = HttpHelper.buildHeaders(jsonData);

            // The server response is handled by VerifyInfoSubmitCallback, which holds this
            // activity.
            HttpHelper.post(ApiUrls.getSubmitVerifyInfoUrl(), headers, requestBody,
                    new VerifyInfoSubmitCallback(this));

        }else{//存在问题，弹出“姓名错误”和“身份证号错误”的提示框
            // This branch runs only when the ID check fails. A blank or whitespace-only name takes
            // precedence over the ID error. For example, a name of "  " with a bad ID shows
            // "姓名不能为空"; otherwise the validator's own message is shown.
            LayoutInflater inflaterDl = LayoutInflater.from(this);
            View popupLayoutFail = inflaterDl.inflate(R.layout.cmgame_sdk_poptips, null);
            PopupWindow popupWindowFail = new PopupWindow(popupLayoutFail,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView popupText = (TextView)popupLayoutFail.findViewById(R.id.popTips);
            String userError = " error:" + validator.getErrorCode();
            String nameUpdate = nameEdit.getText().toString();
            if(nameUpdate == null || nameUpdate.trim().length()<=0){
                popupText.setText("姓名不能为空");
            }else{
                popupText.setText(validator.getErrorMessage());
            }

            // Uses the same placement and 2000 ms dismissal as the age popup, through
            // NameErrorDismissTask.
            popupWindowFail.showAtLocation((View) findViewById(R.id.verify_panel), Gravity.TOP,0,470);
            Handler handler = new Handler();//延时任务
            handler.postDelayed(new NameErrorDismissTask(this,popupWindowFail), 2000);
        }

    }

    private void uploadVerifyInfo() {
        // Sends the same envelope as submit (common params, app id, game id, token) but without
        // name or ID number. There is no network check here.
        JSONObject context = new JSONObject();
        try {
            context.put("common", new CommonParams().toJson());
            context.put("app_id", SdkEnv.getAppId());
            context.put("game_id", getIntent().getStringExtra("game_id"));
            context.put("token", TokenManager.getInstance().getToken());
        } catch (JSONException e) {
            Log.e("TAG", "context", e);
        }
        String jsonData = context.toString();
        String logText = "handleVerifyInfo jsonData: " + jsonData;

        RequestBody requestBody =
                RequestBody.create(HttpHelper.JSON_MEDIA_TYPE, jsonData);
        Headers headers = HttpHelper.buildHeaders(jsonData);

        // The status reply goes to VerifyInfoUploadCallback, which holds this activity.
        HttpHelper.post(ApiUrls.getVerifyStatusUrl(), headers, requestBody,
                new VerifyInfoUploadCallback(this));

    }

}
