/*
 * Base fragment for the Wi-Fi page; it inflates fragment_wifi once, reuses that view afterwards,
 * and tracks whether a refresh is pending across hide and show. onViewCreated treats the page as a
 * WifiListFragment and wires its list, buttons, status view, the event bus and the boost helper.
 * It then queues WifiPostRunnable on a handler.
 */
package app.wifi.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wifi.list.ClickRouter;
import app.wifi.list.ConnectClickListener;
import app.wifi.list.WifiAdapter;
import app.wifi.list.WifiListCallback;
import app.wifi.list.WifiListFragment;
import app.wifi.list.WifiPostRunnable;
import app.wifi.list.WifiStatusListener;

import app.wifi.boost.WifiBoostHelper;
import app.wifi.stats.StatsTracker;
import app.wifi.util.UiHandlerHolder;

import com.scan.clean.wifiKing.widget.WifiStatusView;
import com.scan.clean.wifiking.R;

import org.greenrobot.eventbus.EventBus;

public abstract class WifiPageFragment extends Fragment implements View.OnClickListener {
    /**
     * Set when the fragment is shown again, and cleared when it is hidden or when onResume finds
     * it visible.
     */
    public boolean needsRefresh;
    public View rootView;

    public WifiPageFragment() {
        needsRefresh = false;
    }

    @Override
    public void onResume() {
        boolean refresh;
        // The page counts as visible only if it is added, not hidden, attached to a window and
        // VISIBLE.
        if (this.isAdded()) {
            View view = this.getView();
            if (!isHidden() && view != null && view.getWindowToken() != null && view.getVisibility() == View.VISIBLE) {
                refresh = true;
            } else {
                refresh = false;
            }
        } else {
            refresh = false;
        }

        // Either a visible resume or a pending show clears the flag before the base onResume runs.
        if (refresh || this.needsRefresh) {
            this.needsRefresh = false;
        }
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cached, so onCreateView returns the same inflated view every time it is
        // called.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wifi, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This page is always a WifiListFragment
        WifiListFragment fragment = (WifiListFragment) this;
        WifiBoostHelper.Companion.register(fragment.scanListener);
        RecyclerView wifiList = (RecyclerView) fragment.findCachedView(R.id.wifi_list);
        wifiList.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        fragment.adapter = new WifiAdapter(fragment.getActivity());
        wifiList.setAdapter(fragment.adapter);
        // The click callback is set after setAdapter; rows bound before it exists get no click
        // handler until they are bound again.
        BaseRecyclerAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.itemClickListener = new WifiListCallback<>(fragment);
        }
        ((ImageView) fragment.findCachedView(R.id.setting)).setOnClickListener(new ClickRouter(0, fragment));
        ((Button) fragment.findCachedView(R.id.btn_boost)).setOnClickListener(new ClickRouter(1, fragment));
        ((LinearLayout) fragment.findCachedView(R.id.ll_test)).setOnClickListener(new ClickRouter(2, fragment));
        ((LinearLayout) fragment.findCachedView(R.id.ll_single)).setOnClickListener(new ClickRouter(3, fragment));
        // Registers on the default EventBus, the bus that WifiBoostTimer posts itself to on start
        // and on finish.
        EventBus.getDefault().register(fragment);
        StatsTracker.INSTANCE.init();
        Context context = fragment.getContext();
        // A fragment with no context stops here with NullPointerException, before the boost helper
        // refresh and the queued post.
        if (context == null) {
            throw new NullPointerException();
        }
        WifiBoostHelper.Companion.refresh(context);
        // Posting runs WifiPostRunnable later from the queue of the handler in UiHandlerHolder,
        // not during onViewCreated.
        UiHandlerHolder.handler.post(new WifiPostRunnable(fragment));
        ((LinearLayout) fragment.findCachedView(R.id.ll_connect)).setOnClickListener(new ConnectClickListener(fragment));
        ((WifiStatusView) fragment.findCachedView(R.id.wifi_status)).listener = new WifiStatusListener(fragment);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shown again (false) marks a refresh as pending; hidden (true) clears it.
        if (!hidden) {
            this.needsRefresh = true;
        } else {
            this.needsRefresh = false;
        }

    }

    /**
     * Clicks on this page go through ClickRouter and the other listeners set in onViewCreated, so
     * this interface method does nothing.
     */
    @Override
    public void onClick(View v) {
    }


}
