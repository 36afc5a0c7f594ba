package com.ch.xiaolonglong.views.lucky;

import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.helper.ToastUtil;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.controller.home.HomeFragment;
import com.ch.xiaolonglong.remote.model.VmLuckyIndex;

import java.text.MessageFormat;

public class LockedLuckyCardHolder extends LuckyCardHolder {
    private TextView lockText;

    public LockedLuckyCardHolder(HomeFragment controller, VmLuckyIndex luckyIndex, ViewGroup parent, int resId) {
        super(controller, parent, resId);

    }

    @Override
    public void a() {
        super.a();
        lockText = a(R.id.lock_text);
    }

    @Override
    public void b(int position) {
        super.b(position);
        updateLockText();
    }

    @Override
    public void a(int pos, int msgCode) {
        if (getScrapedCount() >= lucky.limitNum) {
            final VmLuckyIndex.VmLucky luck = c( pos);
            controller.openCard(luck);
            Analytics.trackDetail("", "");
        } else {
            ToastUtil.show(MessageFormat.format("刮完{0}张卡片就能够开启此卡~", lucky.limitNum));
            Analytics.trackDetail("", "");
        }
    }


    public void updateLockText() {
        if (controller.luckyIndex == null
                || lucky == null
                || lockText == null) return;

        if (getScrapedCount() >= lucky.limitNum) {
            lockText.setText("");
        } else {
            lockText.setText(MessageFormat.format("刮{0}张卡后解锁（{1}/{2}）", lucky.limitNum, getScrapedCount(),
                    lucky.limitNum));
        }
    }

    private int getScrapedCount() {
        return controller != null && controller.luckyIndex != null ?
                controller.luckyIndex.scrapingCardNum : 0;
    }
}
