/*
 * Defines a cookie store keyed by OkHttp HttpUrl: save one or many cookies for a URL, read them
 * back, and remove one cookie, a URL's cookies or all of them.
 */
package dalravex.customer.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * <p/>
 * 基于okhttp3.Request的{@code Set-COokie}管理接口
 */
public interface CookieStore {

  void saveCookie(HttpUrl uri, Cookie cookie);

  void saveCookie(HttpUrl uri, List<Cookie> cookies);

  List<Cookie> loadCookie(HttpUrl uri);

  List<Cookie> getCookie(HttpUrl uri);

  List<Cookie> getAllCookie();

  boolean removeCookie(HttpUrl uri, Cookie cookie);

  boolean removeCookie(HttpUrl uri);

  boolean removeAllCookie();


}
