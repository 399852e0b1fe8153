/*
 * Builds the tablet message screen as two tabs in one tab host and keeps the second tab's count
 * badge in step with the server. onCreate creates both tab indicators through createIndicator and
 * keeps the information tab's indicator in a field. updateAirregiUnreadBadge uses that field, so
 * it needs onCreate to have run first. The count is fetched on an io thread, and the badge is
 * updated on the main thread.
 */
package com.lorbevex.pos.ui.tablet;

import android.os.Bundle;
import android.view.View;

import com.lorbevex.pos.R;
import com.lorbevex.pos.databinding.ActivityMessageBinding;
import com.lorbevex.pos.databinding.WidgetMsgtabIndicatorBinding;
import com.lorbevex.pos.io.dto.renewal.UnreadCountDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.constant.UnreadMessageCountType;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.ui.MessageListActivity;
import com.lorbevex.pos.ui.fragment.AirregiMessageListTabletFragment;
import com.lorbevex.pos.ui.fragment.MessageListTabletFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * メッセージ一覧画面(タブレット). Two tabs: the store's messages, titled with the store name the
 * caller passes, and the service's information, whose tab carries the unread count.
 */
public class MessageListActivityTablet extends MessageListActivity implements MessageListTabletFragment.OnUpdateMessageListener {
    /**
     * Tags that tell the two tabs apart within the host.
     */
    private static final String TAB_SHOP_MESSAGE = "TAB_SHOP_MESSAGE";
    private static final String TAB_AIRREGI_MESSAGE = "TAB_AIRREGI_MESSAGE";

    private ActivityMessageBinding binding;
    /**
     * Set in onCreate and read by every later badge update; null before onCreate.
     */
    private WidgetMsgtabIndicatorBinding airregiIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The host is set up before any addTab call, and the tab fragments are shown in the
        // R.id.tab_shop_message container.
        binding.tabhost.setup(this, getSupportFragmentManager(), R.id.tab_shop_message);
        // If the caller passes no store name, the extra is null and the title text stays empty.
        WidgetMsgtabIndicatorBinding shopIndicator = createIndicator(getIntent().getStringExtra(KEY_EXTRA_STORE_NAME_DATA));
        // The host creates the fragment from its class when the tab is shown; null means it gets
        // no arguments.
        binding.tabhost.addTab(binding.tabhost.newTabSpec(TAB_SHOP_MESSAGE).setIndicator(shopIndicator.getRoot()),
                MessageListTabletFragment.class, null);
        airregiIndicator = createIndicator(getString(R.string.drawer_information));
        binding.tabhost.addTab(binding.tabhost.newTabSpec(TAB_AIRREGI_MESSAGE).setIndicator(airregiIndicator.getRoot()),
                AirregiMessageListTabletFragment.class, null);
    }

    private WidgetMsgtabIndicatorBinding createIndicator(String title) {
        // The indicator is not attached here (false), because setIndicator hands it to the host,
        // but it still takes layout params from binding.tabs.
        WidgetMsgtabIndicatorBinding indicator = WidgetMsgtabIndicatorBinding.inflate(getLayoutInflater(), binding.tabs, false);
        indicator.tabTitle.setText(title);
        // The count stays hidden until an unread count above zero arrives.
        indicator.tabNum.setVisibility(View.GONE);
        return indicator;
    }

    /**
     * Shows the number of unread notices on the information tab, or hides it when there are none
     * or the count cannot be fetched.
     */
    @Override
    public void updateAirregiUnreadBadge() {
        // The request runs on the io scheduler, and the reply comes back on the main thread
        // because both callbacks touch views.
        RetrofitManager.getUnreadMessageCount(UnreadMessageCountType.COUNT_TYPE_NOTICE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<UnreadCountDto>() {
                    @Override
                    public void onNext(UnreadCountDto value) {
                        // The reply can arrive after the activity has begun closing, so the views
                        // are left alone then.
                        if (isFinishing()) return;
                        int count = value.getUnreadCount();
                        airregiIndicator.tabNum.setText(String.valueOf(count));
                        // A count of 3 shows "3". A count of 0 or below still sets the text but
                        // hides it.
                        airregiIndicator.tabNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isFinishing()) return;
                        // On failure the badge is hidden rather than left showing an old count.
                        airregiIndicator.tabNum.setVisibility(View.GONE);
                    }
                });
    }
}
