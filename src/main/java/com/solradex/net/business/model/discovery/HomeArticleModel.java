package com.solradex.net.business.model.discovery;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

public class HomeArticleModel implements Serializable {
    public long articleId;
    public String articleTitle;
    public String articleIntro;//简介
    public String articleSource;
    public String articleCoverUrl;//封面图地址
    public String articleRealCoverUrl;//封面图地址 区分是否动态图,取图地址
    public int articleCoverType;//1 gif 图，2 普通图/文章无图
    public String publishTime;
    public String readTitle;//标题
    @JsonIgnore
    public int curPosition = -1;//表示当前item 的位置
    public int thumbUpNum;//点赞数 int类型
    public String thumbUpNumStr;//点赞数 String类型  区别1w
    public int commentNum;  // 评论数
    public String commentNumStr;
    public int viewNum;
    public String viewNumStr;
    public int isThumbUp;//表示当前用户是否 点赞
    public List<ArticleThemeModel> themeList;//文章对应的标签集合
    public ArticleShareModel shareInfo;//当前文章的分享信息

    /**
     * Category fields are flattened onto each article, so one list response can carry both the
     * article and its category.
     */
    public long categoryId;
    public String categoryTitle;
    public String categoryImageUrl;
    public int articleCoverShowOrder;
    public int categoryListStyle;//1 表示 文章列表样式v1 2 表示 文章列表样式v2
    public String articleCoverShowType;//表示封面展示方式：0 单图标准尺寸 1 四宫格尺寸 2单图满铺 3 多图九宫格
    public List<String> articleCoverUrlList;//封面图集合，在文章列表样式v2的情况用到

    /**
     * Same shape as HomeArticleModelV2.ArticleThemeModel, but a separate type, so the two are not
     * interchangeable.
     */
    public static class ArticleThemeModel implements Serializable {
        public long themeId;//标签id
        public String themeName;//标签name
    }
}
