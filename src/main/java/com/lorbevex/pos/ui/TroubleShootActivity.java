/*
 * Shows troubleshooting items in a two-column grid in which title items take the full width, and
 * opens a QR-code dialog through the presenter when an item is tapped. The list and adapter are
 * rebuilt in every onStart and the adapter is detached in onStop, while the presenter lives from
 * onCreate to onDestroy.
 */
package com.lorbevex.pos.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.model.TroubleShootItem;
import com.lorbevex.pos.presenter.TroubleShootActivityPresenter;
import com.lorbevex.pos.ui.adapter.TroubleShootDoubleItemAdapter;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;

import java.util.List;

public class TroubleShootActivity extends VersionCheckActivity implements AbstractAlertDialogFragment.Callback {
    private TroubleShootActivityPresenter presenter;
    @BindView(R.id.trouble_shoot_list)
    RecyclerView troubleShootItemListView;
    /**
     * Span counts for the two-column grid: a title spans both columns and any other item spans
     * one.
     */
    private int singleRow = 2;
    private int doubleRow = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_shoot);
        this.presenter = new TroubleShootActivityPresenter(this);
        ButterKnife.bind(this);
        setupActionBar(R.string.trouble_shoot_title_bar_text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt each time the screen becomes visible, after onStop has removed the previous
        // adapter.
        final List<TroubleShootItem> itemList = this.presenter.createTroubleShootList();
        TroubleShootDoubleItemAdapter adapter = new TroubleShootDoubleItemAdapter(getApplicationContext(), itemList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, items [title, A, B, C] lay out as the title alone on the first row,
                // A and B side by side, and C in the left cell of the third row.
                return itemList.get(position).isTitle() ? TroubleShootActivity.this.singleRow : TroubleShootActivity.this.doubleRow;
            }
        });
        this.troubleShootItemListView.setLayoutManager(gridLayoutManager);
        this.troubleShootItemListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TroubleShootDoubleItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Debug.v("position: " + position);
                // The presenter is null after onDestroy, so a late click is only logged.
                if (TroubleShootActivity.this.presenter == null) {
                    Debug.w("presenter is null");
                } else {
                    TroubleShootActivity.this.presenter.showQrCodeDialog(itemList.get(position));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        new FirebaseMonitoring(Page.TROUBLE_SHOOT).track();
    }

    @Override
    protected void onStop() {
        // Detaching the adapter here pairs with the fresh adapter built in onStart.
        this.troubleShootItemListView.setAdapter(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment fragment, int dialogId, Bundle extras) {
        switch (dialogId) {
            case DialogUtil.DIALOG_ID_TROUBLE_SHOOT_QR:
                // The QR dialog gets a null listener instead of the superclass default.
                return null;
            default:
                return super.getListener(fragment, dialogId, extras);
        }
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, TroubleShootActivity.class);
    }
}
