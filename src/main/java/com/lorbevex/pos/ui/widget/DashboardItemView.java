/*
 * Renders one dashboard table cell as a square view. After inflation it binds its child views.
 * updateView then picks one of three looks from the DashboardItem: an empty table when the visit
 * store id is empty, an occupied table with people count, elapsed time and price, or a table
 * combined into another, showing the main table's name. onFinishInflate must run before
 * setEnabled, updateView or setDeleteBtn, since they use the bound views.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.db.task.DashboardTask;
import com.lorbevex.pos.model.DashboardItem;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.TimeUtil;

public final class DashboardItemView extends RelativeLayout {
    private LinearLayout mLayout;
    private TextView mTableName;
    private TextView mEndtime;
    private TextView mEndtimeOver;
    private TextView mPeopleNum;
    private TextView mPrice;
    private ImageButton mDeleteBtn;
    private TextView mCombinedTableName;
    private TextView mCombinedSuffix;

    private DashboardItem dashboardItem;

    public DashboardItemView(Context context) {
        super(context);
        // Each constructor fills the parent in both directions, and onMeasure then squares the
        // result.
        setLayoutParams(new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DashboardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DashboardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutParams(new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Is time over.
     *
     * @param endDate the end date
     * @return true, if the end date is set and already passed
     */

    private static boolean isTimeOver(Long endDate) {
        // Null and 0 both mean no end is set, so they never count as over even though 0 is below
        // the current time. endDate and TimeUtil.getUTC() must be in the same unit for the
        // comparison to hold.
        return endDate != null && endDate != 0L && endDate < TimeUtil.getUTC();
    }

    private static String getMainVisStoreTableName(DashboardItem item) {
        // Only a dummy item with a reserve id gets the main table's name; every other case returns
        // an empty string, which clears the combined name text.
        if (item.isDummy()) {
            String reserveId = item.getReserveId();
            if (reserveId != null) {
                return DashboardTask.getMainVisStoreTblName(reserveId);
            }
        }
        return "";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Connect properties to component definition
        this.mLayout = findViewById(R.id.dashboard_cell);
        this.mTableName = findViewById(2131296644);
        this.mPeopleNum = findViewById(R.id.dashboard_people_text);
        this.mEndtime = findViewById(R.id.dashboard_time_text);
        this.mEndtimeOver = findViewById(R.id.dashboard_time_text_r);
        this.mPrice = findViewById(R.id.dashboard_price_text);
        this.mDeleteBtn = findViewById(R.id.dashboard_delete_item_btn);
        this.mCombinedTableName = findViewById(R.id.dashboard_combined_table_name);
        this.mCombinedSuffix = findViewById(R.id.dashboard_combined_suffix);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the spec of the smaller size for both dimensions to keep the item square; an
        // unbounded height takes the width
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(widthMeasureSpec) >= MeasureSpec.getSize(heightMeasureSpec)) {
            widthMeasureSpec = heightMeasureSpec;
        }
        // Example: a width spec of 300 with a bounded height of 200 makes both specs the height's
        // 200; width 200 with height 300 keeps the width spec for both.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The delete button and the two combined-table views keep their current enabled state.
        this.mLayout.setEnabled(enabled);
        this.mTableName.setEnabled(enabled);
        this.mPeopleNum.setEnabled(enabled);
        this.mEndtime.setEnabled(enabled);
        this.mEndtimeOver.setEnabled(enabled);
        this.mPrice.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void updateView(final Context context, final DashboardItem dashboardItem) {
        // Compares by identity, not equals: a new instance with equal contents still redraws,
        // while a changed field on the same instance is not picked up.
        if (dashboardItem == this.dashboardItem) {
            //Avoid update when not necessary
            return;
        }
        this.dashboardItem = dashboardItem;

        // Name
        String tableName = dashboardItem.getTableName();
        // A null or empty table name shows the application's temporary table name instead.
        this.mTableName.setText(TextUtils.isEmpty(tableName) ? AirRegiApplication.getTempTableName() : tableName);

        if (dashboardItem.getAlertDataCount() > 0) {
            // alert image turns on if there is alert data
            this.mTableName
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_small, 0, 0, 0);
        } else {
            // Passing all nulls removes an alert icon left from an earlier item.
            this.mTableName.setCompoundDrawables(null, null, null, null);
        }

        // People count and time and price
        if (TextUtils.isEmpty(dashboardItem.getVisStoreId())) {
            // Empty table
            this.mLayout.setBackgroundResource(R.drawable.selector_dashboard_item_empty);
            // Every text is cleared so values from a previously bound item do not remain on this
            // view.
            this.mPeopleNum.setText(null);
            this.mEndtime.setText(null);
            this.mEndtimeOver.setText(null);
            this.mPrice.setText(null);
            this.mCombinedTableName.setText(null);
            this.mCombinedSuffix.setText(null);
        } else {
            if (!dashboardItem.isDummy()) {
                // Table with customers
                boolean isOver = isTimeOver(dashboardItem.getScheduleEndDate());
                // A passed end time switches the background to the _r selector.
                this.mLayout.setBackgroundResource(isOver ? R.drawable.selector_dashboard_item_r : R.drawable.selector_dashboard_item);
                // The visitor count is followed directly by the localized count string.
                this.mPeopleNum.setText(
                        dashboardItem.getVisitorNum() + getContext().getString(R.string.dashboard_people_count));
                // Exactly one of the two time views holds the elapsed time, chosen by isOver, and
                // the other is cleared.
                this.mEndtime.setText(isOver ? null : dashboardItem.getElapsedTime());
                this.mEndtimeOver.setText(isOver ? dashboardItem.getElapsedTime() : null);
                // The price uses the same separator helper as CommaTextView, without any prefix or
                // suffix.
                this.mPrice.setText(RegiTextUtil.getCommaSeparatedValue(dashboardItem.getPrice()));
                this.mCombinedTableName.setText(null);
                this.mCombinedSuffix.setText(null);
            } else {
                // Table combined into another table
                this.mLayout.setBackgroundResource(R.drawable.selector_dashboard_item_combined);
                this.mPeopleNum.setText(null);
                this.mEndtime.setText(null);
                this.mEndtimeOver.setText(null);
                this.mPrice.setText(null);
                this.mCombinedTableName.setText(getMainVisStoreTableName(dashboardItem));
                this.mCombinedSuffix.setText(getContext().getString(R.string.dashboard_combined));
            }
        }
    }

    public void setDeleteBtn(OnClickListener listener) {
        // INVISIBLE keeps the button's space in the layout; a null listener also removes any
        // earlier click listener.
        this.mDeleteBtn.setVisibility(listener == null ? View.INVISIBLE : View.VISIBLE);
        this.mDeleteBtn.setOnClickListener(listener);
    }
}
