// Stand-in for the NetEase IM SDK (com.netease.nimlib): result codes handed to callbacks.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** wrong account or token */
    int RES_EUIDPASS = 302;
    int RES_ENONEXIST = 404;
    int RES_ETIMEOUT = 408;
    int RES_EPARAM = 414;
    /** no right to the team: the sender is not among its members */
    int RES_TEAM_ENACCESS = 802;
    /** the team does not exist (dismissed) */
    int RES_TEAM_ENOTEXIST = 803;
    int RES_EXCEPTION = 1000;
}
