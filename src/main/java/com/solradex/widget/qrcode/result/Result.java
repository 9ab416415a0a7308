package com.solradex.widget.qrcode.result;

import java.io.Serializable;

/**
 *
 *         扫描结果基类
 */
class Result implements Serializable {
}
