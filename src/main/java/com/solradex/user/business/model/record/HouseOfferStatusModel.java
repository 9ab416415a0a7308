package com.solradex.user.business.model.record;

import java.io.Serializable;

/*
*  报盘记录状态
* */

public class HouseOfferStatusModel implements Serializable {

}
