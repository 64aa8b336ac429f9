package com.obtalor.PaymentSdkV2.constants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {

	/** 今天的日期 */
	public static final String DATATIME = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** 错误日志上传地址 */
	public static final String URL_ERRORLOG = "http://pay-users.example:8100/Apporder/errorLog";
}
