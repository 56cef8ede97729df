/*
 * Verbosity levels for HTTP logging, from nothing up to full bodies.
 */
package dalravex.customer.http.interceptor.logging;

public enum Level {
  /**
   * 不打印log
   */
  NONE,
  /**
   * 只打印请求首行和响应首行
   */
  BASIC,
  /**
   * 打印请求和响应的所有Header
   */
  HEADERS,
  /**
   * 所有数据全部打印
   */
  BODY
}
