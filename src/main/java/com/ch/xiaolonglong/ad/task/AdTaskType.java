/*
 * Maps numeric action codes to task types; fromCode walks the constants in declaration order and
 * returns the first match. Every constant here uses category 3.
 */
package com.ch.xiaolonglong.ad.task;

public enum AdTaskType {
    ERROR(3, 0),
    AD_TASK_WITHDRAW(3, 1),
    AD_TASK_START_SIGN(3, 2),
    AD_TASK_SCRAPING_CARD(3, 3),
    AD_TASK_ZHIKE_ADVERTISING(3, 4),
    AD_TASK_UNLOCK_TEN_PET(3, 7),
    AD_TASK_UNLOCK_TWENTY_PET(3, 8),
    AD_UNLOCK_THIRTY_PET(3, 9),
    AD_TASK_AUTO_SIGN(3, 10);


    public int category;
    public int code;

    /**
     * 任务动作类别
     *
     * @param category 类别
     * @param code     动作编码
     */
    AdTaskType(int category, int code) {
        this.category = category;
        this.code = code;
    }

    /**
     * An unknown code falls back to ERROR, so fromCode(5) or fromCode(6) returns ERROR, not null.
     */
    public static AdTaskType fromCode(int code) {
        for (AdTaskType type : AdTaskType.values()) {
            if (code == type.code) {
                return type;
            }
        }
        return ERROR;
    }
}
