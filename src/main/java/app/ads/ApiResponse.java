package app.ads;

import java.io.Serializable;
import java.util.List;

/**
 * JSON 响应数据结构，便于映射请求结果
 */
public class ApiResponse<T> implements Serializable {

    public int code;
    public String message;
    /**
     * One page of records; count may differ from list.size().
     */
    public RecordPage data;

    public static class RecordPage implements Serializable {
        public int count;
        public List<RecordEntity> list;

        public static class RecordEntity implements Serializable {
            /**
             * Kept as the raw string, not parsed into a date.
             */
            public String createdAt;
            public int id;
            /**
             * Whole-number amount; the unit is whatever the server sends.
             */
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
