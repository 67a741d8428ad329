/*
 * One short-video entry from the feed config: the type of the entry and the position id used to
 * load it.
 */
package app.ads;

/**
 * One short-video entry the feed config asks for (its ksVideoType list): the entry type and the
 * position id its entry is loaded with.
 */
public class KsVideoType {
    public int type;
    public long postId;

    public void setType(int type) {
        this.type = type;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getPostId() {
        return postId;
    }
}
