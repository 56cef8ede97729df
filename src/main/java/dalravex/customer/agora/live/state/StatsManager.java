/*
 * Keeps at most one StatsData per uid in a HashMap, plus an on/off flag that the add, remove and
 * get calls never check.
 */
package dalravex.customer.agora.live.state;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 uid 保存画面统计数据；关闭时画面上不显示统计
 */
public class StatsManager {
    private final Map<Integer, StatsData> mDataMap = new HashMap<>();
    private boolean mEnable = false;

    public void enableStats(boolean enabled) {
        mEnable = enabled;
    }

    public boolean isEnabled() {
        return mEnable;
    }

    public void addUserStats(int uid) {
        // A repeated add keeps the existing entry and its values instead of replacing it with a
        // zeroed one.
        if (!mDataMap.containsKey(uid)) {
            mDataMap.put(uid, new StatsData(uid));
        }
    }

    public void removeUserStats(int uid) {
        mDataMap.remove(uid);
    }

    public StatsData getStatsData(Integer uid) {
        return mDataMap.get(uid);
    }
}
