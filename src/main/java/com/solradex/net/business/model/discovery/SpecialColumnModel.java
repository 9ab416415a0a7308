package com.solradex.net.business.model.discovery;

import java.io.Serializable;
import java.util.List;

/**
 * 专栏Model
 */
public class SpecialColumnModel implements Serializable {
    /**
     * Boxed Long, so a missing category ID stays null rather than 0.
     */
    public Long categoryId;//专栏 分类ID
    public String categoryTitle;//专栏 分类标题
    public String imageUrl;//专栏 分类图标
    public List<AgentColumnModel> cardList;//专栏 对应的文章集合
    /**
     * This is a count sent by the server and may differ from cardList.size().
     */
    public int total;

    public static class AgentColumnModel implements Serializable {
        public Long articleId;//文章ID
        public String title;//卡片标题
        public String subTitle;//卡片的副标题
        public String buttonName;//卡片按钮名字
        public String cardImageUrl;//卡片的封面图
    }

}
