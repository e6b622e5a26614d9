/*
 * Shows a list of Week entries as a mix of month header rows and selectable week rows, picking the
 * row type from each entry's header flag. The selected week is remembered as an offset. Every bind
 * of a week row recomputes that week's selected flag from the offset, so the selection survives
 * row recycling. Tapping a week row clears all flags, stores the tapped offset, redraws every row
 * and then reports the week to the TimetableWeekCallback if one exists.
 */
package gr.fenvomex.bca.adapter.timetable.weeks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.callbacks.timetable.week.TimetableWeekCallback;
import gr.fenvomex.bca.network.response.timeTable.weeks.Week;

import java.util.List;

/**
 * Adapter for the timetable weeks {@link RecyclerView}
 */
public class TimetableWeeksRecyclerViewAdapter extends RecyclerView.Adapter {

    private List<Week> weekList;
    private Context context;
    private TimetableWeekCallback timetableWeekCallback;
    /**
     * Compared with Week.getOffset to decide selection. It starts at the constructor value and
     * changes on each tap. If no week has this offset, no row shows as selected.
     */
    private int selectedOffset;

    /**
     * Returned by getItemViewType and read back in onCreateViewHolder, where any value other than
     * ITEM_HEADER gets the week layout.
     */
    private static final int ITEM_HEADER = 0;
    private static final int ITEM = 1;

    public TimetableWeeksRecyclerViewAdapter(Context context, List<Week> weekList, TimetableWeekCallback timetableWeekCallback, int selectedOffset) {
        this.context = context;
        this.weekList = weekList;
        this.timetableWeekCallback = timetableWeekCallback;
        this.selectedOffset = selectedOffset;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER) {
            return new ItemHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timetable_week_header, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timetable_week_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both row types index the same list, so header entries take positions just like week
        // entries.
        final Week weekItem = weekList.get(position);

        if (holder instanceof ItemHeaderViewHolder) {
            ItemHeaderViewHolder itemHeaderViewHolder = (ItemHeaderViewHolder) holder;
            // The header text is the entry's month name, resolved with the adapter's context.
            itemHeaderViewHolder.dayWeekTextView.setText(weekItem.getMonthByName(context));
            // The separator is hidden only at position 0, so a header at the top of the list has
            // none.
            itemHeaderViewHolder.seperatorImageView.setVisibility(isFirstPosition(position) ? View.GONE : View.VISIBLE);
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The flag is rewritten from selectedOffset on every bind rather than trusted. For
            // example, with selectedOffset 2, only the week whose offset is 2 comes out selected.
            weekItem.setSelected(isSelectedWeek(weekItem.getOffset()));
            itemViewHolder.weekTextView.setText(weekItem.getDateFormatted());
            // Copies the flag to the row view's selected state, which drives any state_selected
            // drawable on the row.
            itemViewHolder.itemView.setSelected(weekItem.isSelected());
            // The trailing space shows only on the very last row of the whole list; for example,
            // with 10 entries it appears at position 9.
            itemViewHolder.spaceView.setVisibility(isLastPosition(position) ? View.VISIBLE : View.GONE);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every entry before marking the tapped one. The redraw below then
                    // recomputes the flags from selectedOffset anyway.
                    clearAll();
                    weekItem.setSelected(true);
                    // Storing the offset is what keeps the selection, because each bind overwrites
                    // the flags from this value.
                    selectedOffset = weekItem.getOffset();
                    // Rebinds every row so the old selection is drawn as cleared and the new one
                    // as selected.
                    notifyDataSetChanged();

                    if (timetableWeekCallback != null) {
                        // The callback runs after the redraw is requested and is skipped when no
                        // callback was given.
                        timetableWeekCallback.onSelectedWeekClicked(weekItem);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return weekList != null ? weekList.size() : 0;
    }

    /**
     * The view type of each row, header or week item
     */
    @Override
    public int getItemViewType(int position) {
        // Header entries map to ITEM_HEADER (0) and all others to ITEM (1). RecyclerView uses this
        // value to decide which holder type to create or reuse.
        Week week = weekList.get(position);
        return week.isHeader() ? ITEM_HEADER : ITEM;
    }

    /**
     * Holder component for each {@link Week}
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.weekTextView)
        AppCompatTextView weekTextView;

        @BindView(R.id.spaceView)
        View spaceView;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder component for each {@link Week} header
     */
    class ItemHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dayWeekTextView)
        AppCompatTextView dayWeekTextView;

        @BindView(R.id.seperatorImageView)
        AppCompatImageView seperatorImageView;

        ItemHeaderViewHolder(View headerView) {
            super(headerView);
            ButterKnife.bind(this, headerView);
        }
    }

    /**
     * Deselect all the selected items
     */
    private void clearAll() {
        // With no list there is nothing to reset.
        if (weekList == null) {
            return;
        }

        for (Week week : weekList) {
            week.setSelected(false);
        }
    }

    /**
     * A plain equality test on the offset: the week matching selectedOffset is the selected one.
     */
    private boolean isSelectedWeek(int offset) {
        return selectedOffset == offset;
    }

    /**
     * Uses getItemCount, so with 8 entries only position 7 counts as last.
     */
    private boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }

    private boolean isFirstPosition(int position) {
        return position == 0;
    }
}
