/*
 * Holds one search-history entry as three strings: an id, the searched content and a creation
 * date. It is Serializable with a fixed serialVersionUID, so changing its fields affects any
 * serialized copies.
 */
package app.ads;

import java.io.Serializable;

public class SearchHistory implements Serializable {
    public static final long serialVersionUID = 1L;
    public String id;
    public String content;
    public String createDate;

    public SearchHistory(String id, String content, String createDate) {
        super();
        this.id = id;
        this.content = content;
        this.createDate = createDate;
    }

    public SearchHistory() {
        super();
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }
}
