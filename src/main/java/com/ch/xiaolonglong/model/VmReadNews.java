/*
 * Carries reading-reward counters and a countdown; hasShowTip is static, so the shown-tip flag is
 * shared by the whole process and is not serialized.
 */
package com.ch.xiaolonglong.model;

public class VmReadNews extends BaseVm {
    public int readTime;

    public int videoTime;

    public int smallVideoTime;

    public int amount;

    public int totalTimes;

    public int totalTimesGot;

    public int totalTimesLeft;

    public boolean availExhausted;
    public long timeCountDown;

    public transient static boolean hasShowTip = false;
}
