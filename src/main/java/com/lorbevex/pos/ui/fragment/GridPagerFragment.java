/*
 * Shows a list of Serializable items as pages of a rows-by-columns grid in a ViewPager, with arrow
 * buttons and a page indicator, and tracks which items are selected. All configuration travels in
 * the arguments Bundle. mSelectedItems, restored from saved state or the selected-items argument,
 * is the one selection set. The adapter builds each page with its cells marked from that set, and
 * the page's checked cells are copied back when it is destroyed, the view goes or state is saved.
 * Cell texts come from a Callback on the parent fragment or activity.
 */
package com.lorbevex.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.AutoResizeGridLayout;
import com.lorbevex.pos.ui.widget.PageIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class GridPagerFragment<T extends Serializable> extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String ARG_ROW_COUNT = "ARG_ROW_COUNT";
    private static final String ARG_COLUMN_COUNT = "ARG_COLUMN_COUNT";
    private static final String ARG_MULTI_CHOICE = "ARG_MULTI_CHOICE";
    private static final String ARG_ITEM_LAYOUT = "ARG_ITEM_LAYOUT";
    private static final String ARG_ITEMS = "ARG_ITEMS";
    private static final String ARG_SELECTABLE_ITEMS = "ARG_SELECTABLE_ITEMS";
    private static final String ARG_SELECTED_ITEMS = "ARG_SELECTED_ITEMS";
    private static final String STATE_SELECTED_ITEMS = "STATE_SELECTED_ITEMS";

    /**
     * Selection set shared by the pages and callers; it can lag behind the taps on the visible
     * pages until updateSelectedPositions copies their checked cells into it.
     */
    private ArrayList<T> mSelectedItems;
    private ImageButton mLeftButton;
    private ImageButton mRightButton;
    private ViewPager mViewPager;
    private PageIndicatorView mIndicator;
    private GridPagerAdapter mAdapter;

    /**
     * selectableItems may be null to make every item selectable, and selectedItems may be null to
     * start with nothing selected.
     */
    public static <E extends Serializable> GridPagerFragment<E> newInstance(int rowCount, int columnCount,
                                                                            boolean multiChoice,
                                                                            int itemLayout,
                                                                            ArrayList<E> items,
                                                                            ArrayList<E> selectableItems,
                                                                            ArrayList<E> selectedItems) {
        GridPagerFragment<E> instance = new GridPagerFragment<>();
        instance.setArguments(createArguments(rowCount, columnCount, multiChoice, itemLayout, items, selectableItems, selectedItems));
        return instance;
    }

    public static Bundle createArguments(int rowCount, int columnCount, boolean multiChoice, int itemLayout,
                                         ArrayList<?> items,
                                         ArrayList<?> selectableItems,
                                         ArrayList<?> selectedItems) {
        // Capacity 7 matches the seven entries put below.
        Bundle args = new Bundle(7);
        args.putInt(ARG_ROW_COUNT, rowCount);
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putBoolean(ARG_MULTI_CHOICE, multiChoice);
        args.putInt(ARG_ITEM_LAYOUT, itemLayout);
        args.putSerializable(ARG_ITEMS, items);
        args.putSerializable(ARG_SELECTABLE_ITEMS, selectableItems);
        args.putSerializable(ARG_SELECTED_ITEMS, selectedItems);
        return args;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On re-creation the saved selection wins over the initial argument, so choices made
        // before the state was saved survive; a missing list becomes empty so later code can call
        // contains and add without null checks.
        mSelectedItems = savedInstanceState != null ? (ArrayList<T>) savedInstanceState.getSerializable(STATE_SELECTED_ITEMS) : (ArrayList<T>) getArguments().getSerializable(ARG_SELECTED_ITEMS);
        if (mSelectedItems == null) {
            mSelectedItems = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_pager, null, false);
        mLeftButton = (ImageButton) view.findViewById(R.id.left_arrow);
        mRightButton = (ImageButton) view.findViewById(R.id.right_arrow);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mIndicator = (PageIndicatorView) view.findViewById(R.id.indicator);
        mAdapter = new GridPagerAdapter(inflater);
        // The indicator gets at least one dot even with no items, because getPageCount returns 0
        // for a null or empty list; 10 items on a 2x3 grid give 2 dots.
        mIndicator.createIndicator(Math.max(1, getPageCount(getItems(), getItemCountPerPage())));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(mAdapter);
        // Called directly because no page-change event fires for the page that is current when the
        // adapter is set, so the arrows and indicator would not match it otherwise.
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void onDestroyView() {
        // Runs while the adapter still holds the live pages, so their taps reach mSelectedItems
        // before the views are gone.
        updateSelectedPositions();
        mViewPager.removeOnPageChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the visible pages' taps first so the saved list is current.
        updateSelectedPositions();
        outState.putSerializable(STATE_SELECTED_ITEMS, mSelectedItems);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_arrow:
                // onPageSelected makes this arrow invisible on the first page and the other one on
                // the last page, so in normal use these steps stay within the pages.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                break;
            case R.id.right_arrow:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mLeftButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        // With 0 or 1 pages both arrows are hidden; INVISIBLE rather than GONE keeps their space
        // in the layout.
        mRightButton.setVisibility(position < (mAdapter.getCount() - 1) ? View.VISIBLE : View.INVISIBLE);
        if (mIndicator.getVisibility() == View.VISIBLE) {
            mIndicator.setPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Ignores item and asks the callback how many text lines a cell has; returns 0 when no
     * Callback is found.
     */
    public int getItemTextCount(T item) {
        Callback<?> callback = getCallback();
        if (callback == null) {
            return 0;
        }

        return callback.getTextCount();
    }

    @SuppressWarnings("unchecked")
    public String getItemName(T item) {
        // The cast is unchecked; the callback found by getCallback has to accept this fragment's
        // item type.
        Callback<T> callback = (Callback<T>) getCallback();
        if (callback == null) {
            return "";
        }

        return callback.getName(this, item);
    }

    @SuppressWarnings("unchecked")
    public String getItemPrice(T item) {
        Callback<T> callback = (Callback<T>) getCallback();
        if (callback == null) {
            return "";
        }

        return callback.getPrice(this, item);
    }

    /**
     * Brings the visible pages' checks into mSelectedItems, then sorts by each item's index in the
     * items argument so callers get display order; the returned list is the live field itself.
     */
    public ArrayList<T> getSelectedItems() {
        updateSelectedPositions();
        Collections.sort(mSelectedItems, new ItemComparator(getItems()));
        return mSelectedItems;
    }

    private ArrayList<T> getItems() {
        return (ArrayList<T>) getArguments().getSerializable(ARG_ITEMS);
    }

    private ArrayList<T> getSelectableItems() {
        return (ArrayList<T>) getArguments().getSerializable(ARG_SELECTABLE_ITEMS);
    }

    private int getRowCount() {
        return getArguments().getInt(ARG_ROW_COUNT);
    }

    private int getColumnCount() {
        return getArguments().getInt(ARG_COLUMN_COUNT);
    }

    /**
     * Cells per page, e.g. 2 rows by 3 columns gives 6.
     */
    private int getItemCountPerPage() {
        return getRowCount() * getColumnCount();
    }

    private int getPageCount(ArrayList<T> items, int itemCountPerPage) {
        // Ceiling division: 10 items at 6 per page give (10 + 5) / 6 = 2 pages, 12 give 17 / 6 =
        // 2, null gives 0. Row and column counts must be nonzero since their product is the
        // divisor.
        return items == null ? 0 : (items.size() + itemCountPerPage - 1) / itemCountPerPage;
    }

    private int getItemCount(ArrayList<T> items, int itemCountPerPage, int page) {
        // Only the last page can be short: 10 items at 6 per page give 6 cells on page 0 and 10 %
        // 6 = 4 on page 1; when the size divides evenly every page is full.
        return page == (getPageCount(items, itemCountPerPage) - 1) && items.size() % itemCountPerPage != 0 ? (items.size() % itemCountPerPage) : itemCountPerPage;
    }

    /**
     * Only pages the adapter currently holds have layouts, so the current page and its two
     * neighbours are read; positions without a layout, such as -1 on the first page, are skipped
     * by the null check in the overload.
     */
    private void updateSelectedPositions() {
        // Before onCreateView the pager is null and the selection is left as it is.
        if (mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();
            updateSelectedPositions(currentItem - 1, mAdapter.getPage(currentItem - 1));
            updateSelectedPositions(currentItem, mAdapter.getPage(currentItem));
            updateSelectedPositions(currentItem + 1, mAdapter.getPage(currentItem + 1));
        }
    }

    /**
     * Reconciles one page with mSelectedItems: cell i maps to item page * perPage + i (page 1 of a
     * 6-cell grid maps cell 2 to item 8); an item is removed if its cell is no longer checked and
     * added if newly checked, so items on other pages keep their state.
     */
    private void updateSelectedPositions(int selectedPage, AutoResizeGridLayout autoResizeGridLayout) {
        if (autoResizeGridLayout == null) {
            return;
        }

        ArrayList<Integer> selectedPositions = autoResizeGridLayout.getSelectedPositions();

        ArrayList<T> items = getItems();
        if (items == null) {
            return;
        }

        int pageItemCount = getItemCountPerPage();
        int count = getItemCount(items, pageItemCount, selectedPage);

        for (int i = 0; i < count; i++) {
            T item = items.get(selectedPage * pageItemCount + i);
            // contains and remove go by equals, so equal items share one selection state, and the
            // contains check keeps the list free of duplicates.
            boolean alreadySelected = mSelectedItems.contains(item);
            boolean willBeSelected = selectedPositions.contains(i);
            if (alreadySelected && !willBeSelected) {
                mSelectedItems.remove(item);
            } else if (!alreadySelected && willBeSelected) {
                mSelectedItems.add(item);
            }
        }
    }

    /**
     * The parent fragment takes priority over the host activity; with neither, names and prices
     * come out as empty strings.
     */
    private Callback<?> getCallback() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof Callback) {
            return (Callback<?>) parentFragment;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof Callback) {
            return (Callback<?>) activity;
        }

        return null;
    }

    /**
     * Creates one AutoResizeGridLayout per page on demand and keeps the live ones in mPages by
     * position, so the fragment can read their checked cells before they are discarded.
     */
    private class GridPagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater;
        private HashMap<Integer, AutoResizeGridLayout> mPages;

        public GridPagerAdapter(LayoutInflater inflater) {
            mInflater = inflater;
            mPages = new HashMap<>(3);
        }

        @Override
        public int getCount() {
            return getPageCount(getItems(), getItemCountPerPage());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so the two are compared directly.
            return view.equals(object);
        }

        @Override
        public AutoResizeGridLayout instantiateItem(ViewGroup container, int position) {
            AutoResizeGridLayout autoResizeGridLayout = (AutoResizeGridLayout) mInflater.inflate(R.layout.fragment_grid_pager_page, container, false);
            setupPage(autoResizeGridLayout, position);
            container.addView(autoResizeGridLayout);
            // Registered so updateSelectedPositions can find this page while it is attached.
            mPages.put(position, autoResizeGridLayout);
            return autoResizeGridLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            AutoResizeGridLayout autoResizeGridLayout = (AutoResizeGridLayout) object;
            // The page's taps are copied into mSelectedItems before the view is dropped; a page
            // built again later takes its checks from that set.
            updateSelectedPositions(position, autoResizeGridLayout);
            mPages.remove(position);
            container.removeView(autoResizeGridLayout);
        }

        public AutoResizeGridLayout getPage(int position) {
            return mPages.get(position);
        }

        /**
         * Fills a page layout with cell names and selection state for the items starting at page *
         * perPage; nothing is set when there is no items list.
         */
        private void setupPage(AutoResizeGridLayout gridLayout, int page) {
            ArrayList<T> items = getItems();
            if (items == null) {
                return;
            }

            ArrayList<T> selectableItems = getSelectableItems();

            int pageItemCount = getItemCountPerPage();
            int count = getItemCount(items, pageItemCount, page);

            String[] texts = new String[count];
            String[] subTexts = null;

            // Stays 1 when the page has no cells.
            int textCount = 1;

            if (count > 0) {
                // The text count is asked once, with the first item of the whole list; only a
                // value of 2 creates the price array, so getItemPrice is called only then.
                T item = items.get(0);
                textCount = getItemTextCount(item);
            }
            if (textCount == 2) {
                subTexts = new String[count];
            }

            ArrayList<Integer> selectedPositions = new ArrayList<>(count);
            ArrayList<Integer> selectablePositions = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                T item = items.get(page * pageItemCount + i);
                texts[i] = getItemName(item);
                if (subTexts != null) {
                    subTexts[i] = getItemPrice(item);
                }

                if (mSelectedItems.contains(item)) {
                    selectedPositions.add(i);
                }

                // A null selectable list lets every cell be selected; otherwise only items it
                // contains by equals can be.
                if (selectableItems == null || selectableItems.contains(item)) {
                    selectablePositions.add(i);
                }
            }

            // Every page gets the same shape, choice mode and cell layout from the arguments.
            gridLayout.setRowCount(getRowCount());
            gridLayout.setColumnCount(getColumnCount());
            gridLayout.setMultiChoice(getArguments().getBoolean(ARG_MULTI_CHOICE));
            gridLayout.setMiddleLayout(getArguments().getInt(ARG_ITEM_LAYOUT));
            gridLayout.setTexts(texts);
            gridLayout.setSelectedPositions(selectedPositions);
            gridLayout.setSelectablePositions(selectablePositions);
        }
    }

    /**
     * Orders items by their index in the given list; items not in it get index -1 and sort first.
     * The subtraction cannot overflow because both indexes lie between -1 and the list size.
     */
    private class ItemComparator implements Comparator<T> {
        private ArrayList<T> mItems;

        public ItemComparator(ArrayList<T> items) {
            mItems = items;
        }

        @Override
        public int compare(T o1, T o2) {
            return mItems.indexOf(o1) - mItems.indexOf(o2);
        }
    }

    /**
     * Implemented by the parent fragment or host activity to supply the text line count and each
     * cell's name and price.
     */
    public interface Callback<T extends Serializable> {
        int getTextCount();

        String getName(GridPagerFragment<T> mFragment, T item);

        String getPrice(GridPagerFragment<T> mFragment, T item);
    }
}
