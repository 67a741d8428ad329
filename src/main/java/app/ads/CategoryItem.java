/*
 * Plain data record with void setters; the fields are also public, so code can set them either
 * way.
 */
package app.ads;

import java.io.Serializable;

/**
 * A category of the feed's category header: the top strip's entries and the big two-column ones
 * (those also carry a second line and a withdraw mark).
 */
public class CategoryItem implements Serializable {
    /**
     * desc is the line under the icon and descSecond the extra line, which CategoryAdapter hides
     * when empty.
     */
    public String desc;
    public String descSecond;
    /**
     * withdraw, type, path, categoryId and label are not read by CategoryAdapter.
     */
    public boolean withdraw;
    /**
     * CategoryAdapter loads imageUrl only when it is non-empty.
     */
    public String imageUrl;
    public int type;
    public String path;
    public String categoryId;
    public String label;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescSecond(String descSecond) {
        this.descSecond = descSecond;
    }

    public void setWithdraw(boolean withdraw) {
        this.withdraw = withdraw;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
