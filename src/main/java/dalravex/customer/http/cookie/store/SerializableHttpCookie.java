/*
 * Wraps an OkHttp Cookie so Java serialization can store it. writeObject writes the cookie's
 * attributes one by one, and readObject reads them back and rebuilds a Cookie through
 * Cookie.Builder. Both cookie fields are transient, so only these two custom methods carry the
 * data.
 */
package dalravex.customer.http.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Describe: 用于{@code okhttp.Cookie}序列化与反序列化,由于Cookie的api所有属性都为final,
 * 故无法通过{@code Serializable}直接序列化
 */
public class SerializableHttpCookie implements Serializable {

  private static final long serialVersionUID = 6374381323722046732L;

  private transient final Cookie cookie;
  /**
   * Only readObject sets this field, while the constructor sets cookie. After deserialization
   * cookie stays null, so getCookie returns this field whenever it is present.
   */
  private transient Cookie clientCookie;

  public SerializableHttpCookie(Cookie cookie) {
    this.cookie = cookie;
  }


  public Cookie getCookie() {
    Cookie bestCookie = cookie;
    if (clientCookie != null) {
      bestCookie = clientCookie;
    }
    return bestCookie;
  }


  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(cookie.name());
    out.writeObject(cookie.value());
    out.writeLong(cookie.expiresAt());
    out.writeObject(cookie.domain());
    out.writeObject(cookie.path());
    out.writeBoolean(cookie.secure());
    out.writeBoolean(cookie.httpOnly());
    out.writeBoolean(cookie.hostOnly());
    out.writeBoolean(cookie.persistent());
  }

  /**
   * Values must be read in exactly the order and types that writeObject wrote them, so a change to
   * either method needs the same change in the other.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    String name = (String) in.readObject();
    String value = (String) in.readObject();
    long expiresAt = in.readLong();
    String domain = (String) in.readObject();
    String path = (String) in.readObject();
    boolean secure = in.readBoolean();
    boolean httpOnly = in.readBoolean();
    boolean hostOnly = in.readBoolean();
    boolean persistant = in.readBoolean();

    Cookie.Builder builder = new Cookie.Builder()
            .name(name)
            .value(value)
            .expiresAt(expiresAt);
    // hostOnlyDomain makes the rebuilt cookie match only that exact host, while domain also
    // matches its subdomains.
    builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
    builder = builder.path(path);
    builder = secure ? builder.secure() : builder;
    builder = httpOnly ? builder.httpOnly() : builder;
    clientCookie = builder.build();
  }
}
