package com.solradex.user.business.model.external_call_model;

/**
 * 用于处理第三方url请求的Model类
 */
public class ExternalCallParam {

}
