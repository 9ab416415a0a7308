package com.solradex.net.server;

/**
 * Outcome of a service call as seen by the client; only ERROR_NONE means business data should be
 * read.
 */
public enum EServiceErrorType {

	ERROR_NONE,	//无错误,表示服务正常返回，需要取业务数据
	ERROR_NOT_CONNECTED,	//没有连接,无可用网络
	ERROR_TIMEOUT,	//服务请求超时
	ERROR_TOKEN_INVALID,	//token无效
	ERROR_FORCE_EXIT,	//服务返回强制更新处理退出

}
