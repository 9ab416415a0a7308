/*
 * Plain holder of one download's source URL, target folder, file name, and notification title and
 * description. Its setters return the same task so a task can be built in one chained expression.
 */
package com.solradex.user.business.download;

import android.text.TextUtils;

/**
 * One file for DownloadService to fetch: where from, where to, and the notification's texts.
 */
public class DownloadTask {

    private String url;
    private String path;
    private String name;
    private String title;
    private String description;

    /**
     * A task needs a source, a folder and a file name.
     */
    public boolean isValid() {
        // Title and description are optional. A task whose url, path or name is null or empty is
        // invalid; for example, url and path set but name never set gives false.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(name);
    }

    public String getUrl() {
        return url;
    }

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPath() {
        return path;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public String getName() {
        return name;
    }

    public DownloadTask setName(String name) {
        this.name = name;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DownloadTask setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public DownloadTask setDescription(String description) {
        this.description = description;
        return this;
    }
}
