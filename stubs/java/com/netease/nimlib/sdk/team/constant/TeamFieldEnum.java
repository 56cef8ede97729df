// Stand-in for the NetEase IM SDK (com.netease.nimlib): team fields set at creation.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    ICON,
    Introduce
}
