/*
 * Serializable comment tag with public fields; selection starts as false.
 */
package com.solradex.user.business.model.record;

import java.io.Serializable;

/**
 * 对应经纪人评论标签的实体类
 */
public class AgentCommentTagModel implements Serializable{
    public String label;
    public int id;
    public int count;
    public boolean isSelected = false;
    public int type;
}
