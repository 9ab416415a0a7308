package com.solradex.user.business.mine.collect.model.bizmodel;

import java.io.Serializable;

/**
 * Description: 租房收藏
 */
public class RentCollectBizModel implements Serializable {
}
