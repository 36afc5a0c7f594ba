/*
 * Lists the dragon levels in a recycler with two row styles. onInit builds an adapter over the
 * dragonLevels list, then loadLevels fills that list with the levels 1 to 11 and refreshes.
 * Positions 0 and 1 use the unlocked layout; every later position uses the locked layout, which
 * shows how many articles unlock it. Both holders load the avatar image from the assets by the
 * 1-based level number.
 */
package com.ch.xiaolonglong.controller.home;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.helper.AppHelper;
import com.android.base.view.RecyclerView;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.controller.base.BackAwareController;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 小龙列表页
 */

public class DragonController extends BackAwareController {

    /**
     * Set up in onInit; loadLevels and disableLoadMore depend on it being ready.
     */
    protected RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter, so loadLevels mutates what the adapter shows.
     */
    private List<String> dragonLevels;


    public static DragonController newInstance(HomeController homeController) {
        DragonController fragment = new DragonController();
        fragment.homeController = homeController;
        return fragment;
    }

    @Override
    public void onInit() {
        super.onInit();
        //不允许手势滑动
        getSwipeBackLayout().setEnableGesture(false);
        recyclerView = (RecyclerView) findView(getRecyclerId());
        recyclerView.setup();
        // The first load-more request switches load-more off, since the level list is fixed.
        recyclerView.setLoadMoreListener(() -> disableLoadMore())
                .setAdapter(new RecyclerView.ListAdapter(dragonLevels = new ArrayList<>(), (parent, viewType) -> createLockedHolder(parent, viewType)) {

            private RecyclerView.BaseHolder createDragonHolder(ViewGroup parent, int viewType) {
                return new DragonHolder(parent, R.layout.home_dragon_item);
            }

            @Override
            public RecyclerView.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 0 builds the unlocked holder; any other type goes to the base adapter,
                // which uses the locked-holder factory passed to the constructor.
                if (viewType != 0) {
                    return super.onCreateViewHolder(parent, viewType);
                } else {
                    return buildHolder(this::createDragonHolder, parent, viewType);
                }
            }

            //前两项使用已解锁样式
            @Override
            public int getItemViewType(int position) {
                // Example: positions 0 and 1 give type 0 (unlocked); position 2 and on give type 1
                // (locked).
                return position <= 1 ? 0 : 1;
            }

        });
        loadLevels();
    }

    private void disableLoadMore() {
        recyclerView.setLoadMoreEnabled(false);
    }

    private RecyclerView.BaseHolder createLockedHolder(ViewGroup parent, int viewType) {
        return new LockedDragonHolder(parent, R.layout.home_dragon_lock_item);
    }

    /**
     * 加载龙等级
     */
    private synchronized void loadLevels() {
        // Clearing first keeps repeated calls from adding duplicate levels.
        dragonLevels.clear();
        // Adds the strings "1" to "11", so the list always holds 11 rows.
        for (int i = 1; i <= 11; i++) {
            dragonLevels.add(String.valueOf(i));
        }

        // The list was changed directly, so the adapter must be told to redraw.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_dragon;
    }

    protected int getRecyclerId() {
        return R.id.recycler;
    }

    public class DragonHolder extends RecyclerView.BaseHolder {


        private ImageView avatarView;
        private TextView nameView;
        private TextView numberView;

        public DragonHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void findViews() {
            avatarView = findView(R.id.dragon_avatar);
            nameView = findView(R.id.dragon_name);
            numberView = findView(R.id.num);
        }

        @Override
        public void bind(int position) {
            if (position == 0) {
                nameView.setText("");
            } else {
                nameView.setText("");
            }

            // Shown numbers are 1-based: position 0 displays 1.
            numberView.setText(String.valueOf(position + 1));
            // Example: position 1 loads the asset "dragon/2".
            String assetPath = "dragon/" + (position + 1) + "";
            avatarView.setImageBitmap(AppHelper.getAssetBitmap(assetPath));
        }
    }


    public class LockedDragonHolder extends RecyclerView.BaseHolder {


        private ImageView avatarView;

        private TextView numberView;
        private TextView unlockView;


        public LockedDragonHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void findViews() {
            avatarView = findView(R.id.dragon_avatar);
            numberView = findView(R.id.num);
            unlockView = findView(R.id.article_needs);
        }

        @Override
        public void bind(int position) {
            numberView.setText(String.valueOf(position + 1));
            // The article count is (position - 1) * 10, so the first locked row at position 2
            // needs 10 and the last at position 10 needs 90.
            unlockView.setText(MessageFormat.format("阅读{0}篇文章解锁", (position - 1) * 10));

            String assetPath = "dragon/" + (position + 1) + "";
            avatarView.setImageBitmap(AppHelper.getAssetBitmap(assetPath));
        }
    }
}
