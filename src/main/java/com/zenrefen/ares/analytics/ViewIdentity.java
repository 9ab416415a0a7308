/*
 * Describes one view: the page name, the single key PathFinder chose (tag, id or path), a text
 * description and a SHA of the key fields. The SHA is computed from getOrigin only when InitSha
 * runs, so the setters must be called first, and getSha returns null until then.
 */
package com.zenrefen.ares.analytics;

import android.text.TextUtils;

import com.elvitor.framework.ares.util.SHAUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ViewIdentity {
    /**
     * 当前界面名
     */
    private String page;
    /**
     * 当前ViewId
     */
    private String id;
    /**
     * 当前View路劲
     */
    private String path;
    /**
     * 当前Tag
     */
    private String tag;
    /**
     * 当前认为唯一标示sha
     */
    private String sha;
    /**
     * 当前描述字段
     */
    private String description;

    public void setPage(String page) {
        this.page = page;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPage() {
        return page;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTag() {
        return tag;
    }

    public String getSha() {
        return sha;
    }

    public String getDescription() {
        return description;
    }

    public void InitSha() {
        this.sha = SHAUtils.getSha(getOrigin());
    }

    /**
     * Fields are written in a fixed order (page, id, tag, path) and empty ones are skipped, so the
     * same identity always yields the same string and hash. Description is left out, so changed
     * text does not change the hash. JSONStringer escapes "/" as "\/", which the replace undoes,
     * giving e.g. {"page":"Main","path":"/Button[2]"}.
     */
    public String getOrigin() {
        JSONStringer res = new JSONStringer();
        try {
            res.object();
            if (!TextUtils.isEmpty(page)) {
                res.key("page").value(page);
            }
            if (!TextUtils.isEmpty(id)) {
                res.key("id").value(id);
            }
            if (!TextUtils.isEmpty(tag)) {
                res.key("tag").value(tag);
            }
            if (!TextUtils.isEmpty(path)) {
                res.key("path").value(path);
            }
            res.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res.toString().replace("\\/", "/");
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("id", id);
            jsonObject.put("tag", tag);
            jsonObject.put("path", path);
            jsonObject.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString().replace("\\/", "/");
    }
}
