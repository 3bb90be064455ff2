/*
 * Keeps a month pager's displayed year and month in step with the selected page, for either a
 * BirthdayFragment or a DatePickerView. Each page title is parsed as a month count, year times 12
 * plus the zero-based month, so title 30 gives year 30 / 12 = 2 and month 30 % 12 + 1 = 7. Only
 * page selection does any work; the scroll and scroll-state callbacks switch on pageKind with no
 * cases.
 */
package app.ui;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * 0 selects a DatePickerView owner; every other value selects a BirthdayFragment.
     */
    public final int pageKind;
    public final Object owner;

    public PageChangeListener(Object owner, int pageKind) {
        this.pageKind = pageKind;
        this.owner = owner;
    }

    private final void onPageEnd(int page) {
    }

    private final void onScrollOffset(float offset, int page, int positionOffsetPixels) {
    }

    private final void onScrollOffsetEnd(float offset, int page, int positionOffsetPixels) {
    }

    private final void onPageStart(int page) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (pageKind) {
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (pageKind) {
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (pageKind) {
            default: {
                BirthdayFragment fragment = (BirthdayFragment) owner;
                ViewPager pager = fragment.monthPager;
                PagerAdapter adapter = pager.getAdapter();
                CharSequence title = null;
                String text = "";
                // A missing adapter or title leaves empty text, which fails to parse and falls
                // back to 0, that is year 0, month 1.
                if (adapter != null && (title = adapter.getPageTitle(position)) != null) {
                    text = title.toString();
                }

                int value = 0;
                try {
                    value = Integer.parseInt(text);
                } catch (Exception e) {
                    value = 0;
                }

                // At either end of the pager the pages are rebuilt around the selected month
                if (position == 0 && fragment.pagerOffset != fragment.minYear * 12 ||
                        position == 199 && fragment.pagerOffset != fragment.maxYear * 12 - 188) {
                    // Reached at position 0 or 199 unless the window already starts at minYear *
                    // 12, or starts at maxYear * 12 - 188, where page 199 gives count maxYear * 12
                    // + 11, December of maxYear; the parsed value picks the month to rebuild
                    // around.
                    int rebuildYear = value / 12;
                    int rebuildMonth = value % 12 + 1;
                    BirthdayFragment.moveToMonth(fragment, rebuildYear, rebuildMonth);
                } else {
                    // Away from the edges only the stored view year and month change and the title
                    // is redrawn.
                    fragment.viewYear = value / 12;
                    fragment.viewMonth = value % 12 + 1;
                    fragment.showMonthTitle(fragment.viewYear, fragment.viewMonth);
                }
                return;
            }
            case 0: {
                DatePickerView view = (DatePickerView) owner;
                PagerAdapter adapter = view.yearPager.getAdapter();
                CharSequence pageTitle = adapter == null ? null : adapter.getPageTitle(position);
                String text = pageTitle == null ? null : pageTitle.toString();
                if (text == null) {
                    text = "";
                }

                int value = 0;
                try {
                    value = Integer.parseInt(text);
                } catch (Exception e) {
                    value = 0;
                }

                // Same edge test as the BirthdayFragment branch, checked against this view's
                // pageIndex.
                if (position == 0 && view.pageIndex != view.minYear * 12 ||
                        position == 199 && view.pageIndex != view.maxYear * 12 - 188) {
                    view.scrollToYearMonth(value / 12, value % 12 + 1);
                } else {
                    view.viewYear = value / 12;
                    view.viewMonth = value % 12 + 1;
                    view.updateMonthHeader();
                }
            }
        }
    }
}
