/*
 * Article item of the second discovery feed, read by Jackson, where several fields take JSON keys
 * that differ from their Java names through JsonProperty. When matching a response, use the
 * annotation values rather than the field names.
 */
package com.solradex.net.business.model.discovery;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 发现频道第二版
 */
public class HomeArticleModelV2 implements Serializable {

    public long articleId;//文章id
    public long id;//漫画id
    /**
     * Filled from the JSON key realCoverUrl, not from the field name.
     */
    @JsonProperty("realCoverUrl")
    public String articleRealCoverUrl;//封面图地址 区分是否动态图,取图地址

    /**
     * Ignored by Jackson, so a response never fills it and it keeps -1 until code assigns a
     * position.
     */
    @JsonIgnore
    public int curPosition = -1;//表示当前item 的位置
    public int articleCoverType;//1 表示有封面 2 表示无封面
    @JsonProperty("coverUrl")
    public String articleCoverUrl;//封面图地址
    public List<String> articleCoverUrlList;
    public Long showTime;
    public int coverType;
    /**
     * The display time text arrives under showTimeStr, while the raw value goes into showTime.
     */
    @JsonProperty("showTimeStr")
    public String publishTime;
    public int articleCoverShowOrder;//0 图片在顶部 1 图片在底部
    public String content;//文章内容
    public String readTitle;//标题
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    public String shareInnerUrl;
    public String shareLinkUrl;
    /**
     * The JSON key viewNum is read as a string, so this model has no numeric view count.
     */
    @JsonProperty("viewNum")
    public String viewNumStr;//漫画阅读数
    public String share_count;//漫画分享数
    private int contentType;//显示样式 1:has image;2:only text;3:only image
    /**
     * The JSON keys title and subTitle fill the article title and intro fields.
     */
    @JsonProperty("title")
    public String articleTitle;//文章的标题
    @JsonProperty("subTitle")
    public String articleIntro;//文章的简介
    public String articleSource;//虚拟专家手机号码

    public static class ArticleThemeModel implements Serializable {
        public long themeId;//标签id
        public String themeName;//标签name
    }

}
