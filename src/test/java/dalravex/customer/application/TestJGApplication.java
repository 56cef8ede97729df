package dalravex.customer.application;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric runs this in place of JGApplication (its "Test" + name convention) so that each
 * test starts the real JGApplication.onCreate again. Robolectric keeps static state between the
 * tests of one JVM, and Glide accepts its view tag id only once per process: that is cleared first.
 */
public class TestJGApplication extends JGApplication {

    @Override
    public void onCreate() {
        try {
            Field tagId = ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            tagId.set(null, null);
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
