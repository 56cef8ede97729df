/*
 * Sends a message to a java.util.logging Logger named by the tag, at INFO for OkHttp's
 * Platform.INFO level and at WARNING for any other level.
 */
package dalravex.customer.http.interceptor.logging;

import okhttp3.internal.platform.Platform;

class LogUtil {
  protected LogUtil() {
    throw new UnsupportedOperationException();
  }

  static void log(final int level, String tag, final String msg) {

    final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);

    switch (level) {
      case Platform.INFO:
        logger.log(java.util.logging.Level.INFO, msg);
        break;
      default:
        logger.log(java.util.logging.Level.WARNING, msg);
        break;
    }
  }
}
