/*
 * Holds engine settings (video profile, channel, uid, client role); reset() clears only the
 * channel.
 */
package dalravex.customer.ktv.model;

public class EngineConfig {

    public int mVideoProfile;
    public String mChannel;
    public int mUid;
    public int mClientRole;

    public void reset() {
        mChannel = null;
    }

    EngineConfig() {
    }

}
