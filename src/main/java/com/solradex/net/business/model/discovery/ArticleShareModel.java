/*
 * Holds the share title, summary, picture and link of an article; Serializable so the article
 * models can embed it.
 */
package com.solradex.net.business.model.discovery;

import java.io.Serializable;

public class ArticleShareModel implements Serializable {
    public String title;//标题
    public String content;//简介
    public String picUrl;//当前文章的图地址
    public String linkUrl;//跳转url
}
