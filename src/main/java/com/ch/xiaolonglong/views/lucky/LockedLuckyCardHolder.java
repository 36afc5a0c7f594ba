/*
 * A recycler row for a lucky card that stays locked until enough cards have been scraped. It
 * reuses the base holder's view lookup and binding, then adds a lock label. Both the label text
 * and the tap behavior compare the controller's scraped-card count against the card's limitNum.
 */
package com.ch.xiaolonglong.views.lucky;

import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.helper.ToastHelper;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.controller.home.LuckyController;
import com.ch.xiaolonglong.remote.model.VmLuckyIndex;

import java.text.MessageFormat;

public class LockedLuckyCardHolder extends LuckyCardHolder {
    private TextView lockText;

    public LockedLuckyCardHolder(LuckyController controller, VmLuckyIndex luckyIndex, ViewGroup parent, int resId) {
        super(controller, parent, resId);

    }

    @Override
    public void findViews() {
        super.findViews();
        lockText = findView(R.id.lock_text);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        updateLockText();
    }

    @Override
    public void openDetail(int pos, int msgCode) {
        // The >= test means reaching limitNum exactly unlocks the card: with limitNum 3, three
        // scraped cards open it, while two show the toast instead.
        if (getScrapedCount() >= lucky.limitNum) {
            controller.openCard(getItem( pos));
            Analytics.trackClick("", "");
        } else {
            ToastHelper.show(MessageFormat.format("刮完{0}张卡片就能够开启此卡~", lucky.limitNum));
            Analytics.trackClick("", "");
        }
    }


    public void updateLockText() {
        // lucky is only set by the base bind and lockText only by findViews, so a call made before
        // either of them returns without touching the label.
        if (controller.luckyIndex == null
                || lucky == null
                || lockText == null) return;

        if (getScrapedCount() >= lucky.limitNum) {
            lockText.setText("");
        } else {
            // With limitNum 5 and 2 cards scraped, the label reads "刮5张卡后解锁（2/5）".
            lockText.setText(MessageFormat.format("刮{0}张卡后解锁（{1}/{2}）", lucky.limitNum, getScrapedCount(),
                    lucky.limitNum));
        }
    }

    /**
     * A missing controller or index counts as zero cards scraped, which keeps any card with a
     * positive limitNum locked.
     */
    private int getScrapedCount() {
        return controller != null && controller.luckyIndex != null ?
                controller.luckyIndex.scrapingCardNum : 0;
    }
}
