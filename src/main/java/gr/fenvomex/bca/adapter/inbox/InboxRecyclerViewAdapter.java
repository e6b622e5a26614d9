/*
 * Lists inbox entries, each in an inflated row_inbox row whose views ItemViewHolder gets from
 * ButterKnife. Binding writes the entry's title and content and hides the divider on the last row
 * only. A tap hands that row's entry to the InboxCallback. The list is kept by reference, and a
 * null list is treated as having no rows.
 */
package gr.fenvomex.bca.adapter.inbox;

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
import gr.fenvomex.bca.callbacks.notification.InboxCallback;
import gr.fenvomex.bca.network.response.inbox.InboxResponse;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display Inbox items in a List.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class InboxRecyclerViewAdapter extends RecyclerView.Adapter<InboxRecyclerViewAdapter.ItemViewHolder> {

	/* * * * * * * * * * * * *   Fields   * * * * * * * * * * * * * * */

	private Context context;
	private InboxCallback inboxCallback;
	// Read on each bind and count; a null value makes the adapter show nothing.
	private List<InboxResponse> inboxResponseList;

	/* * * * * * * * * * * * * Public Methods * * * * * * * * * * * */

	public InboxRecyclerViewAdapter(Context context, InboxCallback inboxCallback, List<InboxResponse> inboxResponseList) {
		this.context = context;
		this.inboxCallback = inboxCallback;
		this.inboxResponseList = inboxResponseList;
	}

	@NonNull
	@Override
	public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		// The parent supplies layout params, and attachToRoot is false because RecyclerView
		// attaches the row itself.
		return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inbox, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
		final InboxResponse inboxItem = inboxResponseList.get(position);
		holder.titleTextView.setText(inboxItem.getTitle());
		holder.subTitleTextView.setText(inboxItem.getContent());

		// Set on every bind because rows are reused: with 4 entries, position 3 hides the divider
		// and positions 0 to 2 show it. A single entry has no divider.
		holder.dividerImageView.setVisibility(isLastPosition(position) ? View.GONE : View.VISIBLE);

		// The new listener captures this position's entry, replacing any left from an earlier use
		// of the row.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Taps are ignored when no callback was given.
				if (inboxCallback != null) {
					inboxCallback.onInboxClicked(inboxItem);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// Returning 0 for a null list means no row is bound, so the list is never indexed.
		return this.inboxResponseList != null ? this.inboxResponseList.size() : 0;
	}

	private boolean isLastPosition(final int position) {
		// Uses the count rather than the list directly, so it stays in step with getItemCount.
		return position == getItemCount() - 1;
	}

	/* * * * * * * * * * * * Items View Holder * * * * * * * * * * */

	class ItemViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.titleTextView)
		AppCompatTextView titleTextView;
		@BindView(R.id.subTitleTextView)
		AppCompatTextView subTitleTextView;
		@BindView(R.id.dividerImageView)
		AppCompatImageView dividerImageView;

		ItemViewHolder(final View view) {
			super(view);
			// Fills the three @BindView fields from this row before onBindViewHolder uses them.
			ButterKnife.bind(this, view);
		}
	}
}
