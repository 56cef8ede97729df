/*
 * Pluggable log sink whose DEFAULT passes the level and message to OkHttp's platform logger and
 * leaves the tag unused.
 */
package dalravex.customer.http.interceptor.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {

  void log(int level, String tag, String msg);

  Logger DEFAULT = new Logger() {
    @Override
    public void log(int level, String tag, String msg) {
      Platform.get().log(level, msg, null);
    }
  };

}
