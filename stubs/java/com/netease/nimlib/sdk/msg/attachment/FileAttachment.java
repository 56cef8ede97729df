// Stand-in for the NetEase IM SDK (com.netease.nimlib): attachment that stands for a file.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** The local path stays out of the sent form. */
    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send && path != null) {
                json.put("path", path);
            }
            if (md5 != null) {
                json.put("md5", md5);
            }
            if (url != null) {
                json.put("url", url);
            }
            json.put("size", size);
        } catch (JSONException e) {
            // keys and values are plain, put does not fail
        }
        return json.toString();
    }
}
