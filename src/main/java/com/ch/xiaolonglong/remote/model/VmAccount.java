package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;

/** The user's home page: profile and balances. */
public class VmAccount extends BaseVm {
    public String userId;
    public String nickName;
    public String photoUrl;
    /**
     * Balances as the server counted them when the page was fetched.
     */
    public int gold;
    public int diamond;
}
