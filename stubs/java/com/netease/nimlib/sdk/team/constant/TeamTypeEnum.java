// Stand-in for the NetEase IM SDK (com.netease.nimlib): kind of team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal,
    Advanced
}
