package app.ads;

import static org.junit.Assert.assertEquals;

import com.app.quba.stub.BackendServer;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The task tab's backend rules: sign-in and a task pay once a day, a task only when done, a red
 * packet only when due, neither while logged out.
 */
public class TaskRulesTest {
    static final String URL = BackendServer.start(0);
    String token;

    final ApiService api = new Retrofit.Builder().baseUrl(URL).client(new OkHttpClient.Builder().addInterceptor(chain ->
            chain.proceed(token == null ? chain.request() : chain.request().newBuilder().header("Authorization", token).build())).build())
            .build().create(ApiService.class);

    static JSONObject call(Call<okhttp3.ResponseBody> call) throws Exception {
        return new JSONObject(call.execute().body().string());
    }

    @Test
    public void dailyTaskAndRedPacketClaims() throws Exception {
        assertEquals("请先登录", call(api.bubbleRewardApi("watch_ad_video")).getString("message"));
        assertEquals("请先登录", call(api.openRedPacket("1")).getString("message"));
        token = call(api.wxLogin("rules", "", 0, 0, 0, 0, 0, 0, "d", "c", 0, "")).getJSONObject("data").getString("token");

        assertEquals("任务还没有完成", call(api.bubbleRewardApi("watch_ad_video")).getString("message"));
        for (int i = 0; i < 3; i++) {
            call(api.bubbleRewardApi("taskAdVideo")); // a watched task video, as the app reports it
        }
        assertEquals(1, call(api.getDailyTasks()).getJSONArray("data").getJSONObject(0)
                .getJSONArray("taskList").getJSONObject(0).getInt("status"));
        assertEquals(60, call(api.bubbleRewardApi("watch_ad_video")).getJSONObject("data").getInt("coin"));
        assertEquals("今天已经领过了", call(api.bubbleRewardApi("watch_ad_video")).getString("message"));

        // Sign-in pays once a day; the strip then shows today signed, day 1.
        assertEquals(1, call(api.sign()).getInt("code"));
        assertEquals("今天已经签到过了", call(api.sign()).getString("message"));
        JSONObject strip = call(api.getCheckInTasks()).getJSONObject("data").getJSONArray("tasks").getJSONObject(0);
        assertEquals("1 1", strip.getInt("status") + " " + strip.getInt("rank"));

        // The first packet is due at the first look, the second ten minutes later.
        assertEquals(0, call(api.openRedPacket("2")).getInt("code"));
        assertEquals(30, call(api.openRedPacket("1")).getJSONObject("data").getInt("coin"));
        assertEquals("红包已领取", call(api.openRedPacket("1")).getString("message"));
    }
}
