package app.ads;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedApi {

    /**
     * An absolute URL in the annotation overrides the Retrofit base URL, while relative paths such
     * as "rec3" resolve against it.
     */
    @GET("https://api.newsfeed.example/feed_article/get_news_detail")
    Call<ResponseBody> getNewsDetail(
            @Query("app_id") String appId,
            @Query("user_id") String userId,
            @Query("id") String articleId,
            @Query("log_id") String logId
            );

    /**
     * Resolved against the configured base URL; size is sent as a plain integer query value.
     */
    @GET("rec3")
    Call<ResponseBody> getRecommendations(
            @Query("app_id") String appId,
            @Query("user_id") String userId,
            @Query("name") String name,
            @Query("size") int size,
            @Query("log_id") String logId
    );


    @GET("https://api.newsfeed.example/feed_article/rel")
    Call<ResponseBody> getRelatedArticles(
            @Query("app_id") String appId,
            @Query("id") String articleId,
            @Query("size") int size,
            @Query("log_id") String logId
    );


    /**
     * Relative path, resolved against the Retrofit base URL like "rec3".
     */
    @GET("app_labels")
    Call<ResponseBody> getAppLabels(
            @Query("app_id") String appId,
            @Query("log_id") String logId
    );
}
