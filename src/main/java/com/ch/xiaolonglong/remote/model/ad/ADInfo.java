/*
 * Describes one ad entry with its type, two ids, an apiType and an ADExt carrying the details.
 */
package com.ch.xiaolonglong.remote.model.ad;

import com.ch.xiaolonglong.model.BaseVm;

public class ADInfo extends BaseVm {

    // API:6， API_CPC:1，API_CPD:2
    public static final int API = 6;
    public static final int API_CPC = 1;
    public static final int API_CPD = 2;

    public int type;
    public String adId;
    /**
     * The API, API_CPC and API_CPD constants above give values for this field.
     */
    public int apiType;
    public ADExt ext;
    public String id;
}
