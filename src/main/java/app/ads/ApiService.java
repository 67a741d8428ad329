/*
 * Each method maps one backend endpoint to a Call that returns the raw ResponseBody, which
 * ApiCallback or ApiCallback2 then reads. @FormUrlEncoded methods post their @Field values as a
 * form body, and @GET methods put their @Query values in the URL. sign, fetchEggReward and
 * drawWheel post with no fields at all. Nothing is sent until the returned Call is enqueued or
 * executed, and a Call can run only once.
 */
package app.ads;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app backend. Every reply is the JSON envelope {code, message, data}; code 1 is success.
 * Parameters typed Object come from models that may hold ids as numbers or as text; Retrofit sends
 * their text either way.
 */
public interface ApiService {

    // Accounts

    @FormUrlEncoded
    @POST("api/sms/send")
    Call<ResponseBody> sendSmsCode(@Field("phone") String phone);

    /**
     * Carries the same device fields as smsLogin; only the first two fields differ, which here are
     * the code and the state.
     */
    @FormUrlEncoded
    @POST("api/user/wx_login")
    Call<ResponseBody> wxLogin(@Field("code") String code, @Field("state") String state,
                               @Field("is_root") int root, @Field("is_emulator") int emulator,
                               @Field("is_hook") int hook, @Field("is_debug") int debug,
                               @Field("is_acc") int acc, @Field("is_proxy") int proxy,
                               @Field("did") String deviceId, @Field("channel") String channel,
                               @Field("is_virtual") int virtual, @Field("check_sign") String checkSign);

    /**
     * Posts the phone and the code it received through sendSmsCode, together with the integer
     * device flags, the device id, the channel and check_sign.
     */
    @FormUrlEncoded
    @POST("api/user/sms_login")
    Call<ResponseBody> smsLogin(@Field("phone") String phone, @Field("sms_code") String smsCode,
                                @Field("is_root") int root, @Field("is_emulator") int emulator,
                                @Field("is_hook") int hook, @Field("is_debug") int debug,
                                @Field("is_acc") int acc, @Field("is_proxy") int proxy,
                                @Field("did") String deviceId, @Field("channel") String channel,
                                @Field("is_virtual") int virtual, @Field("check_sign") String checkSign);

    /**
     * The sms_code is the one sent to the new phone through sendSmsCode.
     */
    @FormUrlEncoded
    @POST("api/user/bind_phone")
    Call<ResponseBody> bindPhoneApi(@Field("account_id") String accountId, @Field("phone") String phone,
                                    @Field("sms_code") String smsCode);

    /**
     * The session token goes in the form body, not in a header.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Call<ResponseBody> logoutApi(@Field("token") String token);

    @GET("api/user/info")
    Call<ResponseBody> getUserInfo();

    @FormUrlEncoded
    @POST("api/user/profile")
    Call<ResponseBody> updateProfileRequest(@Field("nickname") String nickname, @Field("head_url") String headUrl);

    // Sign-in, tasks and rewards

    @POST("api/sign")
    Call<ResponseBody> sign();

    /**
     * The task is named by a free-form string; the backend decides which names it accepts.
     */
    @FormUrlEncoded
    @POST("api/task/reward")
    Call<ResponseBody> taskRewardApi(@Field("task") String taskName);

    /**
     * completeTaskApi, nextRewardApi and bubbleRewardApi all take only an action string, and each
     * posts it to its own path.
     */
    @FormUrlEncoded
    @POST("api/task/complete")
    Call<ResponseBody> completeTaskApi(@Field("action") String action);

    @FormUrlEncoded
    @POST("api/task/next_reward")
    Call<ResponseBody> nextRewardApi(@Field("action") String action);

    @FormUrlEncoded
    @POST("api/task/bubble_reward")
    Call<ResponseBody> bubbleRewardApi(@Field("action") String action);

    /**
     * Posts the device id as did besides the action.
     */
    @FormUrlEncoded
    @POST("api/task/coin_reward")
    Call<ResponseBody> claimCoinRequest(@Field("action") String action, @Field("did") String did);

    @GET("api/task/red_task")
    Call<ResponseBody> redTaskApi();

    /**
     * leave_time goes out as text in the query string.
     */
    @GET("api/reward/dialog")
    Call<ResponseBody> getRewardDialog(@Query("leave_time") String leaveTime);

    @GET("api/egg/info")
    Call<ResponseBody> getEggInfo();

    @POST("api/egg/reward")
    Call<ResponseBody> fetchEggReward();

    /**
     * task_id goes out in the query string of a GET.
     */
    @GET("api/task/ladder")
    Call<ResponseBody> getLadderReward(@Query("task_id") String taskId);

    @GET("api/task/qipao")
    Call<ResponseBody> getQipaoTask();

    @GET("api/task/daily")
    Call<ResponseBody> getDailyTasks();

    @GET("api/task/checkin")
    Call<ResponseBody> getCheckInTasks();

    /**
     * The packet id is posted as text.
     */
    @FormUrlEncoded
    @POST("api/red_packet/open")
    Call<ResponseBody> openRedPacket(@Field("id") String id);

    /**
     * invite_btn is posted as an integer.
     */
    @FormUrlEncoded
    @POST("api/red_packet/fetch")
    Call<ResponseBody> fetchRedPacket(@Field("invite_btn") int inviteBtn);

    /** The reading circle's progress report; RedCircleManager reaches it as ApiClient.d().a().a(...). */
    @FormUrlEncoded
    @POST("api/task/circle")
    Call<ResponseBody> a(@Field("pkg") String pkg, @Field("progress") int progress,
                         @Field("behavior") String behavior, @Field("type") int type);

    // Withdrawal

    @GET("api/withdraw/config")
    Call<ResponseBody> getWithdrawConfig();

    /**
     * The type is posted as text.
     */
    @FormUrlEncoded
    @POST("api/withdraw/chance")
    Call<ResponseBody> fetchWithdrawChance(@Field("type") String type);

    /**
     * The option id and the amount are integers. The boolean accessibility is sent as the text
     * "true" or "false".
     */
    @FormUrlEncoded
    @POST("api/withdraw")
    Call<ResponseBody> requestWithdraw(@Field("id") int id, @Field("amount") int amount, @Field("code") String code,
                                       @Field("accessibility") boolean accessibility);

    @GET("api/withdraw/records")
    Call<ResponseBody> getWithdrawRecords();

    // Lucky wheels

    @GET("api/turntable")
    Call<ResponseBody> getTurnTable();

    /**
     * direct is posted as "true" or "false" next to the prize id.
     */
    @FormUrlEncoded
    @POST("api/turntable/claim")
    Call<ResponseBody> claimPrize(@Field("id") int id, @Field("direct") boolean direct);

    /**
     * Besides the prize id, posts whether the ad was watched and the random_no string.
     */
    @FormUrlEncoded
    @POST("api/turntable/claim_ad")
    Call<ResponseBody> claimPrizeWithAd(@Field("id") int id, @Field("watched") boolean watched,
                                        @Field("random_no") String randomNo);

    /**
     * Posts only the box id.
     */
    @FormUrlEncoded
    @POST("api/turntable/box")
    Call<ResponseBody> claimBoxLevel(@Field("id") int id);

    @GET("api/turntable/rank")
    Call<ResponseBody> getRankList();

    @GET("api/wheel/info")
    Call<ResponseBody> getWheelInfo();

    @POST("api/wheel/draw")
    Call<ResponseBody> drawWheel();

    /**
     * The level is posted as an integer under the field name level.
     */
    @FormUrlEncoded
    @POST("api/wheel/draw_level")
    Call<ResponseBody> drawByLevel(@Field("level") int needLevel);

    // Quiz

    @GET("api/quiz/danmu")
    Call<ResponseBody> getDanmuList();

    /**
     * Both ids are posted as text.
     */
    @FormUrlEncoded
    @POST("api/quiz/answer")
    Call<ResponseBody> answerQuestion(@Field("question_id") String questionId, @Field("answer_id") String answerId);

    /**
     * is_relive is posted as text, not as a boolean.
     */
    @FormUrlEncoded
    @POST("api/quiz/ad_reward")
    Call<ResponseBody> watchAdReward(@Field("is_relive") String isRelive, @Field("question_id") String questionId);

    // Configs and content

    @GET("api/config/common")
    Call<ResponseBody> fetchCommonConfig();

    /**
     * The ad count travels as text in the query string.
     */
    @GET("api/config/ad")
    Call<ResponseBody> fetchConfig(@Query("ad_count") String adCount);

    @GET("api/category/list")
    Call<ResponseBody> getCategoryList();

    @GET("api/category/feed")
    Call<ResponseBody> getCategories();

    @GET("api/book/list")
    Call<ResponseBody> getBookList();

    /**
     * Object ids go out as their string form, and a null id leaves the parameter out; ts is a
     * plain string.
     */
    @GET("api/book/chapters")
    Call<ResponseBody> getBookChapters(@Query("book_id") Object bookId, @Query("ts") String ts);

    /**
     * Same conversion as getBookChapters: a null book_id or chapter_id is dropped from the URL
     * instead of being sent empty.
     */
    @GET("api/book/chapter")
    Call<ResponseBody> getChapterContent(@Query("book_id") Object bookId, @Query("source") String source,
                                         @Query("chapter_id") Object chapterId, @Query("ts") String ts);

    // Mini-games

    @FormUrlEncoded
    @POST("api/game/login_info")
    Call<ResponseBody> syncGameLoginInfo(@Field("login_info") String loginInfo);

    /**
     * Posts the same login_info string as syncGameLoginInfo, to the bind path.
     */
    @FormUrlEncoded
    @POST("api/game/bind")
    Call<ResponseBody> bindGameAccount(@Field("login_info") String loginInfo);

    /**
     * All five fields are strings, including play_time, and sign goes with them.
     */
    @FormUrlEncoded
    @POST("api/game/exit")
    Call<ResponseBody> uploadGameExit(@Field("game_id") String gameId, @Field("game_name") String gameName,
                                      @Field("play_time") String playTime, @Field("exit_info") String exitInfo,
                                      @Field("sign") String sign);

    // Ads and device reports

    @FormUrlEncoded
    @POST("api/ad/show")
    Call<ResponseBody> postAdShow(@Field("data") String data);

    /**
     * ecpm is an integer; slot_id and the idempotent key are posted as text.
     */
    @FormUrlEncoded
    @POST("api/ad/bidding")
    Call<ResponseBody> reportBidding(@Field("idempotent") String idempotent, @Field("slot_id") String slotId,
                                     @Field("ecpm") int ecpm);

    /**
     * a_s_info and a_s_count are typed Object, so a number or a text value goes out as its string
     * form. The other flags and counts are integers, and the app list is one string.
     */
    @FormUrlEncoded
    @POST("api/device/status")
    Call<ResponseBody> reportDeviceStatus(@Field("sign") String sign, @Field("is_root") int root,
                                          @Field("is_emulator") int emulator, @Field("is_virtual_app") int virtualApp,
                                          @Field("is_xposed") int xposed, @Field("show_verify") int showVerify,
                                          @Field("is_hook") int hook, @Field("a_s_info") Object serviceInfo,
                                          @Field("a_s_count") Object serviceCount, @Field("is_adb") int adb,
                                          @Field("tool_type") int toolType, @Field("has_sim") int sim,
                                          @Field("money_app_count") int moneyAppCount,
                                          @Field("money_app_list") String moneyAppList);
}
