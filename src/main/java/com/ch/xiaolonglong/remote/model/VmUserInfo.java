package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;

/** The logged-in user as the server knows it (what User.login takes). */
public class VmUserInfo extends BaseVm {
    /**
     * Filled by Gson by field name, so the names must stay as the server sends them.
     */
    public String userId;
    public String accessKey;
    public String mobile;
    public String photoUrl;
    public String nickName;
    public long createTime;
    public boolean isRestricted;
}
