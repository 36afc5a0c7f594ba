package com.ch.xiaolonglong.controller.home;

import com.android.base.helper.ToastHelper;
import com.android.base.net.error.NetError;
import com.android.base.view.RecyclerView;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.controller.base.BackAwareController;
import com.ch.xiaolonglong.remote.api.LuckyApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.VmLuckyIndex;
import com.ch.xiaolonglong.remote.model.VmLuckyInfo;
import com.ch.xiaolonglong.remote.model.VmResultInt;
import com.ch.xiaolonglong.views.dialog.reward.RewardDialog;
import com.ch.xiaolonglong.views.lucky.LockedLuckyCardHolder;
import com.ch.xiaolonglong.views.lucky.LuckyCardHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 好运页：刮刮卡列表，未解锁的卡需先刮够张数
 */
public class LuckyController extends BackAwareController {

    /**
     * 最近一次的卡片列表，锁定的卡读取已刮张数
     */
    public VmLuckyIndex luckyIndex;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    private final List<VmLuckyIndex.VmLucky> cards = new ArrayList<>();

    public static LuckyController newInstance(HomeController homeController) {
        LuckyController fragment = new LuckyController();
        fragment.homeController = homeController;
        return fragment;
    }

    @Override
    public void onInit() {
        super.onInit();
        recyclerView = (RecyclerView) findView(R.id.lucky_list);
        recyclerView.setup()
                .setRefreshListener(() -> loadCards())
                .setAdapter(new RecyclerView.ListAdapter(cards,
                        (parent, viewType) -> viewType == 1
                                ? new LockedLuckyCardHolder(this, luckyIndex, parent, R.layout.lucky_card_locked)
                                : new LuckyCardHolder(this, parent, R.layout.lucky_card)) {
                    //需要先刮够张数的卡用锁定样式
                    @Override
                    public int getItemViewType(int position) {
                        // View type 1 means LockedLuckyCardHolder. Any card with a limitNum above
                        // 0 gets it.
                        return cards.get(position).limitNum > 0 ? 1 : 0;
                    }
                });
        // fetchLuckyIndex returns the whole list at once, so there is no next page to load.
        recyclerView.setLoadMoreEnabled(false);
        loadCards();
    }

    private void loadCards() {
        // Set here too, so the first load and the reload after a claim show the spinner, not only
        // a pulled refresh.
        recyclerView.setRefreshing(true);
        LuckyApi.getInstance().fetchLuckyIndex().subscribe(new BaseObserver<VmLuckyIndex>(disposables) {
            @Override
            public void onSuccess(VmLuckyIndex index) {
                recyclerView.setRefreshing(false);
                // Assigned before notifyDataSetChanged, so locked holders created during the
                // rebind get this index.
                luckyIndex = index;
                cards.clear();
                // A null list leaves the page empty.
                if (index.list != null) {
                    cards.addAll(index.list);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void handleError(NetError error) {
                recyclerView.setRefreshing(false);
                // Stops the spinner on failure too, then lets BaseObserver report the error.
                super.handleError(error);
            }
        });
    }

    /**
     * 打开卡片：显示卡片奖励，点击按钮领取
     */
    public void openCard(VmLuckyIndex.VmLucky lucky) {
        LuckyApi.getInstance().fetchLuckyInfo(lucky.type, false, lucky.id).subscribe(new BaseObserver<VmLuckyInfo>(disposables) {
            @Override
            public void onSuccess(VmLuckyInfo info) {
                // The claim runs only through the dialog's callback.
                RewardDialog.show(LuckyController.this, info.num, "", () -> claimReward(lucky));
            }
        });
    }

    private void claimReward(VmLuckyIndex.VmLucky lucky) {
        LuckyApi.getInstance().claimReward(lucky.id, lucky.type).subscribe(new BaseObserver<VmResultInt>(disposables) {
            @Override
            public void onSuccess(VmResultInt result) {
                // A result of 0 means nothing was granted, so no toast is shown.
                if (result.result > 0) {
                    ToastHelper.show("+" + result.result);
                }
                // Reloads after every claim, whatever the amount, so the cards and the scratched
                // count are fresh.
                loadCards();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_lucky;
    }
}
