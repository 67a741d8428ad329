/*
 * Mutable holder for one ad item's title, description, url, source, tags, id and an extra JSON
 * object; the getters and setters simply read and write the public fields.
 */
package app.ads;

import java.util.List;

import org.json.JSONObject;

public class AdInfo {
    public String title;
    public String description;
    public String url;
    public String source;
    public List<String> tags;
    /**
     * The setter stores the caller's reference, so later changes to that JSON object show up here.
     */
    public JSONObject extra;
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setEnabled(boolean b) {

    }

    public org.json.JSONObject getExtra() {
        return extra;
    }


    public void setTitle(String txt) {
        this.title = txt;
    }
    public String getTitle() {
        return title;
    }

    public void setDescription(String txt) {
        this.description = txt;
    }
    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public List<String> getTags() {
        return tags;
    }
}
