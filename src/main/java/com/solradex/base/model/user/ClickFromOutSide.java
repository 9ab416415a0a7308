package com.solradex.base.model.user;

import java.io.Serializable;

/**
 * 从外部界面进来的P+
 */
public class ClickFromOutSide implements Serializable{
}
