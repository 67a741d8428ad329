/*
 * Holds a server reply: a status code, a message, a paged record list in data, and a typed result.
 * Companion.fromJson fills code, message and result from a JSON string, and turns the "data"
 * object into T with Gson. On that path the data field is never set. If "data" is missing or is
 * not an object, result stays null. RecordPage pairs a count with a list of RecordEntity rows.
 */
package app.ads;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 响应数据结构，便于映射请求结果
 */
public class ApiResponse<T> implements Serializable {

    public int code;
    public String message;
    public RecordPage data;
    /**
     * The reply's "data" read as T by Companion.fromJson.
     */
    public T result;

    /**
     * Builds replies of any payload type: an empty one, or one read from a JSON envelope with
     * code, message and data.
     */
    public static final class Companion {
        public static <T> ApiResponse<T> empty() {
            return new ApiResponse<>();
        }

        public static <T> ApiResponse<T> fromJson(String json, Class<T> type) throws JSONException {
            JSONObject reply = new JSONObject(json);
            ApiResponse<T> response = new ApiResponse<>();
            // optInt gives 0 when "code" is missing or is not a number.
            response.code = reply.optInt("code");
            // The null fallback leaves message null when the key is absent, rather than giving an
            // empty string.
            response.message = reply.optString("message", null);
            JSONObject data = reply.optJSONObject("data");
            if (data != null) {
                response.result = new Gson().fromJson(data.toString(), type);
            }
            return response;
        }
    }

    public static class RecordPage implements Serializable {
        public int count;
        public List<RecordEntity> list;

        public static class RecordEntity implements Serializable {
            public String createdAt;
            public int id;
            public int money;
            public String desc;
            public String status;

            @Override
            public String toString() {
                return "RecordEntity{" +
                        "createdAt='" + createdAt + '\'' +
                        ", id=" + id +
                        ", money=" + money +
                        ", desc='" + desc + '\'' +
                        ", status='" + status + '\'' +
                        '}';
            }
        }
    }
}
