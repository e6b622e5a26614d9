/*
 * Shows latest-news items as cards, each row as wide as 80% of the screen width passed to the
 * constructor. A RowViewHolder is created per row; it fixes its width and is filled by
 * ButterKnife. Each bind loads the preview image, writes the title and date, sets the card's left
 * and right margins from the row's position, and routes a tap to the DashboardCallback with that
 * row's item. A null list counts as empty.
 */
package gr.fenvomex.bca.adapter.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.callbacks.dashboard.DashboardCallback;
import gr.fenvomex.bca.common.utils.BcaAppUtils;
import gr.fenvomex.bca.network.response.dashboard.news.LatestNewsResponse;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display Latest News items.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class LatestNewsDashboardRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/* * * * * * * * * * * * *   Fields   * * * * * * * * * * * * * * */

	private Context context;
	// Computed once in the constructor and applied to each row as it is created.
	private int rowWidth;
	private List<LatestNewsResponse> articlesLatestList;
	private DashboardCallback dashboardCallback;

	/* * * * * * * * * * * * * Public Methods * * * * * * * * * * * */

	public LatestNewsDashboardRecyclerViewAdapter(Context context, int screenWidth, List<LatestNewsResponse> articlesLatestList, DashboardCallback dashboardCallback) {
		// The cast drops the fraction: a 1080-pixel screen gives 864, and 1081 gives 864.8, stored
		// as 864.
		this.rowWidth = (int) (screenWidth * 0.8);
		this.articlesLatestList = articlesLatestList;
		this.dashboardCallback = dashboardCallback;
		this.context = context;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		// Passing the parent gives the inflated row layout params, which the RowViewHolder
		// constructor needs in order to set its width.
		return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_latest_news, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
		final LatestNewsResponse articlesLatest = articlesLatestList.get(position);
		// Every holder from onCreateViewHolder is a RowViewHolder, so this test passes for each
		// row here.
		if (holder instanceof RowViewHolder) {
			final RowViewHolder rowViewHolder = (RowViewHolder) holder;

            // fit() waits until the image view has a measured size and resizes the picture to it;
            // centerCrop then fills that size, trimming the edges that overflow.
            Picasso.get().load(articlesLatest.getPreviewImage())
                    .fit()
                    .centerCrop()
                    .into(rowViewHolder.dashboardImageView);

			rowViewHolder.titleTextView.setText(articlesLatest.getTitle());
			rowViewHolder.dateTextView.setText(articlesLatest.getPublicationDateFormated());

			// The first row gets the wide left margin, so a one-item list's single row does too;
			// every other row, middle or last, gets the wide right one. Each branch sets both sides
			// (7dp is the layout's own), so a recycled row keeps no margin of its earlier position.
			final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rowViewHolder.dashboardCardView.getLayoutParams();
			if (isFirstPosition(position)) {
				marginLayoutParams.setMargins(BcaAppUtils.convertDpToPixel(context, 14.0F), marginLayoutParams.topMargin, BcaAppUtils.convertDpToPixel(context, 7.0F), marginLayoutParams.bottomMargin);
			} else {
				marginLayoutParams.setMargins(BcaAppUtils.convertDpToPixel(context, 7.0F), marginLayoutParams.topMargin, BcaAppUtils.convertDpToPixel(context, 14.0F), marginLayoutParams.bottomMargin);
			}

			// A fresh listener on each bind captures this position's item, so a recycled row does
			// not report an older one.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					// A null callback makes taps do nothing.
					if (dashboardCallback != null) {
						dashboardCallback.onLatestNewsClicked(articlesLatest);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows, so the list is never indexed in onBindViewHolder.
		return this.articlesLatestList != null ? this.articlesLatestList.size() : 0;
	}

	private boolean isFirstPosition(int position) {
		return position == 0;
	}

	/* * * * * * * * * * * * Items View Holder * * * * * * * * * * */

	class RowViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.dashboardCardView)
		CardView dashboardCardView;
		@BindView(R.id.dashboardImageView)
		AppCompatImageView dashboardImageView;
		@BindView(R.id.titleTextView)
		AppCompatTextView titleTextView;
		@BindView(R.id.dateTextView)
		AppCompatTextView dateTextView;

		RowViewHolder(final View view) {
			super(view);
			// Each row is given the computed width before its views are bound; this reads the
			// adapter's field because RowViewHolder is an inner, non-static class.
			itemView.getLayoutParams().width = rowWidth;
			ButterKnife.bind(this, view);
		}
	}
}
