/*
 * Shows a list of Article objects, one inflated row_news row per item, with NewsViewHolder's
 * fields filled by ButterKnife when the holder is built. Each bind writes the title and formatted
 * date, starts a Picasso image load, and sets which spacing views show from the row's position. A
 * tap on a row passes that row's article to the NewsCallback. The list is kept by reference, and a
 * null list counts as empty.
 */
package gr.fenvomex.bca.adapter.burger.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.callbacks.news.NewsCallback;
import gr.fenvomex.bca.network.response.burger.news.article.Article;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display News articles as a list.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.NewsViewHolder> {

	/* * * * * * * * * * * * *   Fields   * * * * * * * * * * * * * * */

	private Context context;
	private NewsCallback newsCallback;
	// Read on every bind and count, so changes to this same list show up once the adapter is told
	// to refresh.
	private List<Article> articlesList;

	/* * * * * * * * * * * * * Public Methods * * * * * * * * * * * */

	public NewsRecyclerViewAdapter(Context context, NewsCallback newsCallback, List<Article> articlesList) {
		this.context = context;
		this.newsCallback = newsCallback;
		this.articlesList = articlesList;
	}

	@NonNull
	@Override
	public NewsViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		// The parent supplies the row's layout params, and attachToRoot is false because
		// RecyclerView adds the row itself.
		return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull final NewsViewHolder holder, final int position) {
		final Article article = articlesList.get(position);

		// Both views are set on every bind because rows are recycled: with 3 articles, row 0 shows
		// the top space and separator, row 1 only the separator, and row 2 neither. With one
		// article, its row shows the space but no separator.
		holder.topSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		holder.seperatorImageView.setVisibility(position == articlesList.size() - 1 ? View.GONE : View.VISIBLE);

		holder.descriptionTextView.setText(article.getTitle());
		holder.dayTextView.setText(article.getPublicationDateFormatted());

		// Picasso ties the request to this image view, so a later load into the same recycled view
		// replaces it.
		Picasso.get().load(article.getPreviewImage()).into(holder.newsImageView);

		// A new listener is set on each bind so that it captures this position's article rather
		// than one from an earlier use of the row.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// With no callback, taps are ignored.
				if (newsCallback != null) {
					newsCallback.onNewsDetailsClicked(article);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows, so onBindViewHolder is never called to index into it.
		return this.articlesList != null ? this.articlesList.size() : 0;
	}

	/* * * * * * * * * * * * Items View Holder * * * * * * * * * * */

	class NewsViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.topSpace)
		Space topSpace;
		@BindView(R.id.dayTextView)
		AppCompatTextView dayTextView;
		@BindView(R.id.newsImageView)
		AppCompatImageView newsImageView;
		@BindView(R.id.descriptionTextView)
		AppCompatTextView descriptionTextView;
		@BindView(R.id.seperatorImageView)
		AppCompatImageView seperatorImageView;

		NewsViewHolder(final View view) {
			super(view);
			// Fills the @BindView fields from this row's views, which onBindViewHolder needs.
			ButterKnife.bind(this, view);
		}
	}
}
