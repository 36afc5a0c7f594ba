/*
 * Lists the home screen tabs, each with an id, a label and an icon drawable; only the label and
 * icon have getters.
 */
package com.ch.xiaolonglong.model;

import com.ch.xiaolonglong.R;

public enum HomeTab {
    GAME(1,"合并",R.drawable.home_game),
    LUCKY(2,"好运",R.drawable.home_lucky),
    TASK(3,"赚钱",R.drawable.home_task),
    ME(4,"我的",R.drawable.home_me),
    /**
     * ME, LOOK and ME2 all use id 4, so the id does not identify a single tab.
     */
    LOOK(4,"看看",R.drawable.home_look),
    ME2(4,"我的",R.drawable.home_me2),
    DRAGON(5,"恐龙",R.drawable.home_dragon);
    private int id;
    private String label;
    private int iconRes;
    HomeTab(int id, String label, int iconRes) {
    this.id =id;
    this.label =label;
    this.iconRes =iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
