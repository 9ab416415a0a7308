/*
 * Serializable detail of one article: each counter comes both as an int and as a preformatted
 * string, alongside per-user favorite and thumb-up flags and nested share data.
 */
package com.solradex.net.business.model.discovery;

import java.io.Serializable;

public class DiscoveryDetailModel implements Serializable {
    public Long articleId;
    public String title;
    public String publishTime;
    public String content;
    public int contentType;
    public int thumbUpNum;//点赞数 int类型
    public String thumbUpNumStr;//点赞数 String类型 区别1w
    public int commentNum;
    public String commentNumStr;
    public int viewNum;
    public String viewNumStr;
    public String articleSource;
    public int isFavorite;//表示当前用户是否收藏 1收藏 2 没收藏
    public int isThumbUp;//表示当前用户是否 点赞
    public String phoneNum;
    /**
     * ArticleShareModel must stay Serializable, because serializing this model also serializes the
     * nested share model.
     */
    public ArticleShareModel shareInfo;
}
