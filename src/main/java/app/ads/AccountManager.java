/*
 * Keeps the login session in process-wide static state (token, saved profile) and wraps the server
 * calls that change that state or credit rewards. A WeChat or SMS login sends device-environment
 * flags plus a signature over them. A code-1 reply goes as message 4112 into AccountHandler, which
 * stores the token through updateToken and then either queues a profile refresh (4113) and tells
 * listeners, or clears the session. Reward and task calls parse the reply, show a toast or post an
 * event, refresh the profile and pass the raw reply to a weakly held callback. clearSession undoes
 * the login state, and home-tab changes go out as local broadcasts.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;
import com.app.quba.mainhome.QubaHomeActivity;
import com.cmcm.cmgame.CmGameSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
    /**
     * Created lazily by getInstance; the static session fields below are shared by all callers
     * whatever instance they use.
     */
    public static AccountManager instance;
    public static String TAG = "AccountUtils";
    public static final byte[] LOCK = new byte[0];
    public static boolean mPending;
    /** The task page's pulsing guide to the first game; its tap turns it off. */
    public static boolean showGameGuide = true;
    /** Whether the feed's game card may show its float button. */
    public static boolean enabled = true;
    /**
     * Session token; a login counts only while this is non-empty, and clearSession sets it to
     * null, which notifyListeners reports as state 3.
     */
    public static String token;
    /**
     * Copied from the saved profile once when the class loads; updateToken does not change it, so
     * it can differ from userInfo.id after a later login.
     */
    public static String userId;
    public static boolean checking;
    /**
     * Taken from the isNew flag of the most recent login reply.
     */
    public static boolean isNewUser;
    public static boolean enableLogin = true;
    /**
     * Loaded once at class load; clearSession can set it to null, so each method that writes it
     * first creates a new one when it is null.
     */
    public static UserInfo userInfo = new UserInfo();
    public Context context = null;
    /**
     * Bound to the main looper, so messages queued with sendMessage, such as 4113, run on the UI
     * thread even when a network callback queued them.
     */
    public AccountHandler handler = new AccountHandler(Looper.getMainLooper());

    /**
     * Set semantics: adding the same listener twice keeps one entry, and addListener then returns
     * false.
     */
    public Set<LoginStateListener> listeners = new HashSet<LoginStateListener>();

    static {
        // Runs on first use of the class, before any instance exists, so isLoggedIn reflects the
        // stored session right after a process start.
        userInfo.loadData();
        token = userInfo.getToken();
        userInfo.printInfo();
        userId = userInfo.id;
    }

    public AccountManager() {
        context = QubaApplication.getContext();
    }

    /**
     * Needs both a profile object and a non-empty token; after clearSession both checks fail.
     */
    public synchronized static boolean isLoggedIn() {
        return (userInfo != null
                && !TextUtils.isEmpty(token));
    }

    /**
     * A logged-out user is identified by the device UUID, so calls such as bindPhoneNumber still
     * send an id.
     */
    public static String getAccountId() {
        if (isLoggedIn()) {
            return userInfo.id;
        } else {
            return DeviceInfo.getDeviceUuid();
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Double-checked creation under LOCK so that concurrent first calls build one instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static accessors used from the anonymous callbacks below to reach this instance's handler
     * and application context.
     */
    public static AccountHandler getHandler(AccountManager accountManager) {
        return accountManager.handler;
    }

    public static Context getContext(AccountManager accountManager) {
        return accountManager.context;
    }


    /**
     * On code 1 it saves the data part and reports state 2, but only while a session still exists,
     * so a reply arriving after clearSession does not bring the profile back. Parse errors are
     * dropped and network failures are only logged.
     */
    public void refreshUserInfo() {
        ApiClient.getInstance().getApi().getUserInfo().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Logger.log(TAG, "updateUserInfo" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        if (isLoggedIn()) {
                            if (userInfo == null) {
                                userInfo = new UserInfo();
                            }
                            userInfo.saveData(jsonObject.optString("data"));
                            notifyListeners(false, true);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.log("quba", message);
            }
        });
    }


    /**
     * Does nothing when logged out. Only a code-1 reply clears the local session. A reply without
     * a code throws JSONException, which is printed, and a network failure shows a toast.
     */
    public void logOutForever() {
        if (!isLoggedIn()) return;
        ApiClient.getInstance().getApi().logoutApi(token).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log("--logOutForevel--" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        ToastUtil.show(QubaApplication.getContext(), "注销账号成功");
                        clearSession();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int code, String message) {
                Logger.log("--logOutForevel--" + "error" + message);
                Toast.makeText(QubaApplication.getContext(), "网络异常,请稍后尝试", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * The weak reference lets the caller be collected while the request is pending; the reply is
     * then still processed, but no one is called back.
     */
    public void fetchNextReward(String action, final ResultCallback callback) {
        final WeakReference<ResultCallback> callbackWeakReference = new WeakReference<>(callback);
        ApiClient.getInstance().getApi().nextRewardApi(action).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        // A reply without a data object makes the next line throw; the empty catch
                        // drops it and the callback is not called.
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        String desc = jsonObject1.optString("desc");
                        int coin = jsonObject1.optInt("reward");
                        int cash = jsonObject1.optInt("cash");
                        int nextReward = jsonObject1.optInt("nextReward");

                        Logger.log(TAG, "nextreward=" + nextReward);
                        // Stores the server's next-reward count in the shared ad counter, even
                        // when both amounts are zero.
                        AdConfigLoader.adCounter = nextReward;
                        // Toast and profile refresh run only when something was credited: coin 50
                        // and cash 0 shows the toast, while 0 and 0 skips both.
                        if (coin > 0 || cash > 0) {
                            RewardDialogs.showRewardToast(cash, coin);
                            AccountManager.getInstance().refreshUserInfo();
                        }
                        ResultCallback resultCallback = callbackWeakReference.get();
                        if (resultCallback != null) {
                            resultCallback.call(data);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

    }


    /**
     * On code 1 it broadcasts refresh_redtask through the current activity's LocalBroadcastManager
     * so the task list redraws.
     */
    public void completeTask(String action, final ResultCallback callback) {
        final WeakReference<ResultCallback> callbackWeakReference = new WeakReference<>(callback);
        ApiClient.getInstance().getApi().completeTaskApi(action).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Logger.log(TAG, "completeTask result=" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        Intent intent = new Intent("refresh_redtask");
                        LocalBroadcastManager.getInstance(ActivityTracker.getInstance().getCurrentActivity()).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

    }

    /**
     * The request carries each device check as 1 or 0, the acc flag, the device UUID, the channel
     * and, last, the signature from buildLoginParams over six of those same flags.
     */
    public void loginWithWeChat(String code, String state, boolean acc, final ApiCallback callback) {

        Logger.log("WxLogin ", code);
        ApiClient.getInstance().getApi().wxLogin(code,
                state,
                (DeviceSecurity.isRooted()) ? 1 : 0,
                (DeviceSecurity.isEmulator(QubaApplication.getContext())) ? 1 : 0,
                (DeviceSecurity.isHooked(QubaApplication.getContext())) ? 1 : 0,
                (DeviceSecurity.isDebuggable()) ? 1 : 0, acc ? 1 : 0,
                DeviceSecurity.isProxySet(QubaApplication.getContext()) ? 1 : 0, DeviceInfo.getDeviceUuid(),
                DeviceInfo.getInstance().getChannel(), DeviceSecurity.isVirtualEnvironment(QubaApplication.getContext()) ? 1 : 0,buildLoginParams(acc))
                .enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.log(TAG, "loginWithWeChat OnSucceed");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    String messgae = jsonObject.optString("message");
                    if (code == 1) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        Message message = Message.obtain();
                        message.what = 4112;
                        message.obj = jsonObject1;
                        // Calls handleMessage directly instead of posting it, so the token is
                        // stored and listeners are told before callback.onSuccess runs; only the
                        // 4113 follow-up goes through the queue.
                        getHandler(AccountManager.this).handleMessage(message);
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                        // Runs only after a successful login.
                        DeviceSecurity.sendCheckMessage(acc);
                    } else {
                        if (!TextUtils.isEmpty(messgae)) {
                            Toast.makeText(QubaApplication.getContext(), messgae, Toast.LENGTH_LONG).show();
                        }
                        if (callback != null) {
                            callback.onFailure(-1, messgae);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
                Logger.log("WxLogin", "loginWithWeChat OnSucceed" + message);
            }
        });
    }


    /**
     * The code field is not checked here: any reply that reaches onSuccess refreshes the profile,
     * calls back with the raw reply and posts LoginEvent(0). Failures are ignored.
     */
    public void updateProfile(String nickname, String headUrl, final ResultCallback callback) {
        ApiClient.getInstance().getApi().updateProfileRequest(nickname, headUrl).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    AccountManager.getInstance().refreshUserInfo();
                    if (callback != null) {
                        callback.call(result);
                    }
                    EventBus.getDefault().post(new LoginEvent(0));
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * 任务奖励
     */
    public void claimTaskReward(String taskName, final ResultCallback callback) {
        final WeakReference<ResultCallback> callbackWeakReference = new WeakReference<>(callback);
        ApiClient.getInstance().getApi().taskRewardApi(taskName).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        String desc = jsonObject1.optString("desc");
                        int coin = jsonObject1.optInt("coin");
                        int cash = jsonObject1.optInt("cash");
                        String rewardType = jsonObject1.optString("rewardType");
                        if (coin > 0 || cash > 0) {
                            RewardDialogs.showRewardToast(cash, coin);
                            AccountManager.getInstance().refreshUserInfo();
                        }
                        ResultCallback resultCallback = callbackWeakReference.get();
                        if (resultCallback != null) {
                            resultCallback.call(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

    }

    /**
     * Same request shape as loginWithWeChat. Unlike it, parse errors report failure with -1,
     * server errors pass on the server's own code, and on success the callback gets a fixed
     * message with empty gender and avatar.
     */
    public void loginWithSms(String phone, String smsCode, boolean acc, final LoginCallback callback) {
        ApiClient.getInstance().getApi().smsLogin(phone, smsCode,
                (DeviceSecurity.isRooted()) ? 1 : 0,
                (DeviceSecurity.isEmulator(QubaApplication.getContext())) ? 1 : 0,
                (DeviceSecurity.isHooked(QubaApplication.getContext())) ? 1 : 0,
                (DeviceSecurity.isDebuggable()) ? 1 : 0, acc ? 1 : 0,
                DeviceSecurity.isProxySet(QubaApplication.getContext()) ? 1 : 0, DeviceInfo.getDeviceUuid(),
                DeviceInfo.getInstance().getChannel(), DeviceSecurity.isVirtualEnvironment(QubaApplication.getContext()) ? 1 : 0,buildLoginParams(acc))

                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            if(code == 1){
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                Message message1 = Message.obtain();
                                message1.what = 4112;
                                message1.obj = jsonObject1;
                                getHandler(AccountManager.this).handleMessage(message1);
                                if (callback != null) {
                                    callback.onSuccess("登录成功", "", "");
                                }
                                DeviceSecurity.sendCheckMessage(acc);
                            } else{
                                if (callback != null) {
                                    callback.onFailed(code, message);
                                }
                            }
                        } catch (Exception e) {
                            Logger.log("quba", "smsLogin error=" + e.getMessage());
                            if (callback != null) {
                                callback.onFailed(-1, "未知错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A network failure always reports -1 with the localized net_error text,
                        // and is skipped when the context is null.
                        if (callback != null && getContext(AccountManager.this) != null) {
                            callback.onFailed(-1,  getContext(AccountManager.this).getString(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Signs six flags in a fixed order: rooted, emulator, hooked, debuggable, acc, proxy. Each
     * check runs again here, apart from the values passed beside it in the request, and the
     * virtual-environment flag is not part of the signature.
     */
    public final String buildLoginParams(boolean acc){
        return  DeviceSecurity.computeSignature((DeviceSecurity.isRooted()) ? 1 : 0,
                (DeviceSecurity.isEmulator(QubaApplication.getContext())) ? 1 : 0,
                (DeviceSecurity.isHooked(QubaApplication.getContext())) ? 1 : 0,
                (DeviceSecurity.isDebuggable()) ? 1 : 0, acc ? 1 : 0, DeviceSecurity.isProxySet(QubaApplication.getContext()) ? 1 : 0);
    }

    /**
     * 绑定手机号
     */
    public void bindPhoneNumber(String phone, String smsCode, final LoginCallback callback) {
        // Identifies the account through getAccountId, so a logged-out user sends the device UUID.
        ApiClient.getInstance().getApi().bindPhoneApi(AccountManager.getAccountId(), phone, smsCode)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            if (code == 1) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                Message message1 = Message.obtain();
                                // 4114 only stores the returned token and user; unlike 4112 it
                                // does not track an event, notify listeners or refresh the
                                // profile.
                                message1.what = 4114;
                                message1.obj = jsonObject1;
                                getHandler(AccountManager.this).handleMessage(message1);
                                if (callback != null) {
                                    callback.onSuccess("绑定成功", "", "");
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(code, message);
                                }
                            }
                        } catch (Exception e) {
                            Logger.log("quba", "smsLogin error=" + e.getMessage());
                            if (callback != null) {
                                callback.onFailed(-1, "未知错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (callback != null && getContext(AccountManager.this) != null) {
                            callback.onFailed(-1, getContext(AccountManager.this).getString(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Null input is a no-op. A reply without a token sets the token to an empty string, so
     * isLoggedIn turns false and the 4112 path then clears the session. The token is saved both
     * through the profile and in SharedPrefs2 under token; any exception is swallowed.
     */
    public final void updateToken(JSONObject obj) {
        if (obj == null) {
            return;
        }

        try {
            Logger.log(TAG, "updateToken");
            token = obj.optString("token");
            isNewUser = obj.optBoolean("isNew");
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            userInfo.saveLoginData(obj.optJSONObject("user"), token);
            SharedPrefs2.put(QubaApplication.getContext(), "token", token);
        } catch (Exception ex) {
            String error = "updateToken error:" + ex.getMessage();
        }
    }

    /**
     * Message codes: 4112 is a login reply, 4113 a profile refresh and 4114 a phone binding.
     */
    public class AccountHandler extends Handler {
        public AccountHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4112:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    updateToken(jsonObject);
                    Analytics2.track("register");
                    // Checked after updateToken, so an empty token in the reply takes the
                    // clearSession branch.
                    if (isLoggedIn()) {
                        // Reuses the same Message as 4113. It was never queued, because
                        // handleMessage was called directly, so sending it now is allowed, and the
                        // refresh runs later on the main looper.
                        msg.obj = null;
                        msg.what = 4113;
                        sendMessage(msg);
                        // The token is set here, so listeners get state 1.
                        notifyListeners(true, false);
                    } else {
                        clearSession();
                    }

                    // Posted on both branches, after a successful login or after clearing.
                    EventBus.getDefault().post(new LoginEvent(0));
                    break;
                case 4113:
                    refreshUserInfo();
                    break;
                //绑定手机号，更新用户数据
                case 4114:
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    updateToken(jsonObject2);
                    break;
            }
        }
    }

    /**
     * Static route to updateToken for callers outside this class.
     */
    public static void applyUserData(AccountManager accMgr, JSONObject data) {
        accMgr.updateToken(data);
    }

    /**
     * In this file onSuccess always receives a message text and two empty strings.
     */
    public interface LoginCallback {

        void onSuccess(String profileName, String gender, String avatarUrl);

        void onFailed(int code, String errMessage);
    }

    /**
     * Outside the home screen it opens QubaHomeActivity with from=withdraw; on the home screen a
     * local broadcast switches to the person-center tab.
     */
    public static void openPersonCenter() {
        boolean bMain = (ActivityTracker.getInstance().getCurrentActivity() instanceof QubaHomeActivity);
        if (!bMain) {
            Intent intent = new Intent(ActivityTracker.getInstance().getCurrentActivity(),
                    QubaHomeActivity.class);
            intent.putExtra("from", "withdraw");
            ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
        } else {
            selectHomeTab("key_person_center");
        }
    }

    /**
     * The tab key travels in the reason extra of a local broadcast.
     */
    public static void selectHomeTab(String key) {
        Intent intent = new Intent();
        intent.setAction("action_home_select_page");
        intent.putExtra("reason", key);
        LocalBroadcastManager.getInstance(QubaApplication.getContext())
                .sendBroadcast(intent);
    }

    /**
     * Same broadcast as selectHomeTab, plus a from extra.
     */
    public static void selectHomeTabFrom(String key, String from) {
        Intent intent = new Intent();
        intent.setAction("action_home_select_page");
        intent.putExtra("reason", key);
        intent.putExtra("from", from);
        LocalBroadcastManager.getInstance(QubaApplication.getContext())
                .sendBroadcast(intent);
    }

    /**
     * Deletes the stored account file and nulls the profile and token, so isLoggedIn turns false
     * and getAccountId falls back to the device id. It then resets UI state and notifies listeners
     * with state 3. All steps share one try, so an exception in one step skips the steps after it.
     */
    public void clearSession() {
        try {
            PrefsStore.clear(QubaApplication.getContext(), "file_user_account_data");
            userInfo = null;
            token = null;
            RedCircleManager.resetAll();
            selectHomeTab("key_person_center");
            GameSession.getInstance().hide();
            notifyListeners(true, false);
            CmGameSdk.clearCmGameAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void claimBubbleReward(String action, final ResultCallback callback) {
        final WeakReference<ResultCallback> callbackWeakReference = new WeakReference<>(callback);
        ApiClient.getInstance().getApi().bubbleRewardApi(action).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        // Refreshes the profile as soon as the code is 1, before the amounts are
                        // read.
                        AccountManager.getInstance().refreshUserInfo();

                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        int coin =  jsonObject1.optInt("coin");
                        int cash = jsonObject1.optInt("cash");
                        // For these actions the amounts go out as a CashRewardEvent; other actions
                        // show the toast, even when both amounts are zero.
                        if ("homeBubble".equals(action) || "homeBubbleOnly".equals(action)
                                || "handUserReward".equals(action) || "backApp".equals(action)
                                        ||"backCashOnly".equals(action) || "withdrawReward".equals(action)) {
                            EventBus.getDefault().post(new CashRewardEvent(1, cash, coin));
                        } else {
                            RewardDialogs.showRewardToast(cash, coin);
                        }
                        // Extra effects after the toast or event: the large game reward also posts
                        // the cash amount as text, so cash 30 becomes "30".
                        if("new_userTask_gameLargeReward".equals(action)){
                            EventBus.getDefault().post(new CashEvent(cash + ""));
                        }
                        if("handTask_ad".equals(action)){
                            Intent intent = new Intent("refresh_redtask");
                            intent.putExtra("position",0);
                            LocalBroadcastManager.getInstance(ActivityTracker.getInstance().getCurrentActivity()).sendBroadcast(intent);
                        }
                        ResultCallback resultCallback = callbackWeakReference.get();
                        if (resultCallback != null) {
                            resultCallback.call(data);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

    }


    /**
     * Unlike the other claims, every code-1 reply shows the toast without checking the amounts.
     */
    public void claimCoinReward(String action, String did, final ResultCallback callback) {
        final WeakReference<ResultCallback> callbackWeakReference = new WeakReference<>(callback);
        ApiClient.getInstance().getApi().claimCoinRequest(action, did).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        int coin = jsonObject1.optInt("coin");
                        int cash = jsonObject1.optInt("cash");
                        RewardDialogs.showRewardToast(cash, coin);
                        AccountManager.getInstance().refreshUserInfo();
                        ResultCallback resultCallback = callbackWeakReference.get();
                        if (resultCallback != null) {
                            resultCallback.call(data);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * On code 1 the data field is a message string shown as a long toast, with a default text when
     * it is empty.
     */
    public void completeTaskReward(final ResultCallback callback) {
        final WeakReference<ResultCallback> callbackWeakReference = new WeakReference<>(callback);
        ApiClient.getInstance().getApi().redTaskApi().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        AccountManager.getInstance().refreshUserInfo();
                        String msg = jsonObject.optString("data");
                        ToastUtil.showLong(QubaApplication.getContext(), TextUtils.isEmpty(msg) ? "恭喜您完成任务" : msg);
                        Intent intent = new Intent("refresh_redtask");
                        LocalBroadcastManager.getInstance(ActivityTracker.getInstance().getCurrentActivity()).sendBroadcast(intent);
                        ResultCallback resultCallback = callbackWeakReference.get();
                        if (resultCallback != null) {
                            resultCallback.call(data);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * States sent by notifyListeners: 1 means token present, 2 profile refreshed, 3 token cleared.
     */
    public interface LoginStateListener {
        void onStateChanged(int state);
    }

    public synchronized boolean addListener(LoginStateListener listener) {
        return listeners.add(listener);
    }

    public synchronized boolean removeListener(LoginStateListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Holds the instance lock while it calls listeners. With both flags set, each listener gets
     * two calls, token state first. The token check tests only for null, so an empty token still
     * reports state 1.
     */
    public synchronized void notifyListeners(boolean isToken, boolean isUserInfo) {
        Iterator<LoginStateListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LoginStateListener listener = iterator.next();
            if (isToken) {
                if (token == null) {
                    listener.onStateChanged(3);
                } else {
                    listener.onStateChanged(1);
                }
            }
            if (isUserInfo) {
                listener.onStateChanged(2);
            }
        }
    }

    /**
     * Lines are joined with no separator, so a multi-line JSON asset becomes one line. On
     * IOException it returns what was read so far, which may be an empty string.
     */
    public static String readAssetFile(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String readLine;
            while ((readLine = reader.readLine()) != null) {
                stringBuilder.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Logger.log("getjson", "stringBuilder.toString()=" + stringBuilder.toString());
        return stringBuilder.toString();
    }
}
