/*
 * Holds one estate activity's id, title, end time and detail text as public fields.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 小区楼盘活动
 **/
public class EstateSubActivityDetail implements Serializable{

    public Integer id; //主键ID
    public String title; //标题
    public Date endTime; //活动结束时间
    public String details; //活动详情


}
