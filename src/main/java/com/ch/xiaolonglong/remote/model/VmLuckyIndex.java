package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;

import java.util.List;

/** The scratch cards of the lucky page and how many the user has scratched today. */
public class VmLuckyIndex extends BaseVm {
    /**
     * Cards scratched today. A locked card opens once this reaches its limitNum.
     */
    public int scrapingCardNum;
    public List<VmLucky> list;

    public static class VmLucky extends BaseVm {
        /** Card id: "num" of fetchLuckyInfo, "index" of claimReward. */
        public int id;
        /** 0 gold, 1 diamond. */
        public int type;
        public int num;
        public String url;
        /** Cards to scratch before this one opens (0: open). */
        public int limitNum;
    }
}
