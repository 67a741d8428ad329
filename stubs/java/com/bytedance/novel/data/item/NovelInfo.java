// Stand-in for the novel SDK's book data item (com.bytedance.novel.data.item.NovelInfo).
package com.bytedance.novel.data.item;

public class NovelInfo {
    public String bookId;
    public String bookName;
    public String author;
    public String type;

    public String getType() {
        return type;
    }
}
