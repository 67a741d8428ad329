/*
 * Declares Retrofit GET endpoints for the article feed: article detail, recommendations, related
 * articles and app labels. Every call sends its arguments as query strings, including a log_id.
 * Each returns the raw ResponseBody, so parsing is left to whoever executes the Call.
 */
package app.ads;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedApi {

    /**
     * Paths resolve against the feed base URL (ServiceFactory2), so the base URL setting moves
     * every feed call.
     */
    @GET("feed_article/get_news_detail")
    Call<ResponseBody> getNewsDetail(
            @Query("app_id") String appId,
            @Query("user_id") String userId,
            @Query("id") String articleId,
            @Query("log_id") String logId
            );

    /**
     * Recommendations are keyed by user and a name with a result size, not by an article id.
     */
    @GET("rec3")
    Call<ResponseBody> getRecommendations(
            @Query("app_id") String appId,
            @Query("user_id") String userId,
            @Query("name") String name,
            @Query("size") int size,
            @Query("log_id") String logId
    );


    /**
     * Related articles are looked up by article id alone, with no user_id sent.
     */
    @GET("feed_article/rel")
    Call<ResponseBody> getRelatedArticles(
            @Query("app_id") String appId,
            @Query("id") String articleId,
            @Query("size") int size,
            @Query("log_id") String logId
    );


    @GET("app_labels")
    Call<ResponseBody> getAppLabels(
            @Query("app_id") String appId,
            @Query("log_id") String logId
    );
}
