package dalravex.customer.utils;

/**
 * 网络状态的判断
 */

public enum NetWorkState{
	/** WIFI */
	WIFI,
	/** 移动网络 */
	GPRS,
	/** 没有网络 */
	NONE;
}
