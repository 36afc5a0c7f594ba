package com.ch.xiaolonglong.remote.model;

/** What a share card is drawn from. */
public class ShareInfo {
    /**
     * Filled by Gson by field name, so the names must stay as the server sends them.
     */
    public String userHeadImg;
    public String userId;
    public String nickName;
    public String shareH5;
    public String bgimage;
}
