package gr.fenvomex.bca.adapter.burger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.callbacks.burger.BurgerCallback;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.network.response.burger.BurgerMenuResponse;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} of the menu tab: the app's own entries (profile, news, attendance),
 * then the server's entries, then the language switch. Logout is a separate view of the tab.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class BurgerMenuRecyclerViewAdapter extends RecyclerView.Adapter<BurgerMenuRecyclerViewAdapter.ItemViewHolder> {

	/* * * * * * * * * * * * *   Fields   * * * * * * * * * * * * * * */

	private static final int POSITION_PROFILE = 0;
	private static final int POSITION_NEWS = 1;
	private static final int POSITION_ATTENDANCE = 2;
	/**
	 * Rows of the app itself: the three above plus the language row at the end.
	 */
	private static final int APP_ITEMS_COUNT = 4;

	/**
	 * Language values stored by SharedPreferencesUtils, as LocaleUtils reads them.
	 */
	private static final int LANGUAGE_GREEK = 1;
	private static final int LANGUAGE_ENGLISH = 2;

	private Context context;
	private BurgerCallback burgerCallback;
	// The server's entries, kept as given. Null (the request failed) shows the app's rows only.
	private List<BurgerMenuResponse> menuItems;

	/* * * * * * * * * * * * * Public Methods * * * * * * * * * * * */

	public BurgerMenuRecyclerViewAdapter(Context context, List<BurgerMenuResponse> menuItems, BurgerCallback burgerCallback) {
		this.context = context;
		this.menuItems = menuItems;
		this.burgerCallback = burgerCallback;
	}

	@NonNull
	@Override
	public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_burger_menu, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
		if (isServerPosition(position)) {
			final BurgerMenuResponse menuItem = menuItems.get(position - POSITION_ATTENDANCE - 1);
			holder.titleTextView.setText(menuItem.getTitle());
			// getThumbnail gives "" rather than null, and Picasso rejects an empty path.
			if (TextUtils.isEmpty(menuItem.getThumbnail())) {
				holder.thumbnailImageView.setVisibility(View.GONE);
			} else {
				holder.thumbnailImageView.setVisibility(View.VISIBLE);
				Picasso.get().load(menuItem.getThumbnail()).into(holder.thumbnailImageView);
			}
		} else {
			holder.titleTextView.setText(getAppItemTitle(position));
			holder.thumbnailImageView.setVisibility(View.GONE);
		}

		// Reads the position at click time, since rows are reused.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				onItemClicked(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return APP_ITEMS_COUNT + getServerItemsCount();
	}

	/* * * * * * * * * * * * * Private Methods * * * * * * * * * * * */

	private void onItemClicked(final int position) {
		if (burgerCallback == null || position == RecyclerView.NO_POSITION) {
			return;
		}
		if (position == POSITION_PROFILE) {
			burgerCallback.onProfileClicked();
		} else if (position == POSITION_NEWS) {
			burgerCallback.onNewsClicked();
		} else if (position == POSITION_ATTENDANCE) {
			burgerCallback.onAttendanceClicked();
		} else if (isServerPosition(position)) {
			burgerCallback.onAboutBCAClicked(menuItems.get(position - POSITION_ATTENDANCE - 1));
		} else {
			// The language row: the other language is stored first, so the screens reopened by
			// the callback come up in it.
			SharedPreferencesUtils.setLanguage(context, isEnglish() ? LANGUAGE_GREEK : LANGUAGE_ENGLISH);
			burgerCallback.onChangedLanguage();
		}
	}

	private String getAppItemTitle(final int position) {
		if (position == POSITION_PROFILE) {
			return context.getString(R.string.menu_profile);
		} else if (position == POSITION_NEWS) {
			return context.getString(R.string.menu_news);
		} else if (position == POSITION_ATTENDANCE) {
			return context.getString(R.string.menu_attendance);
		}
		// The language row names the language it switches to.
		return context.getString(isEnglish() ? R.string.menu_language_greek : R.string.menu_language_english);
	}

	/**
	 * Any stored value other than English shows Greek, as in LocaleUtils.
	 */
	private boolean isEnglish() {
		return SharedPreferencesUtils.getLanguage(context) == LANGUAGE_ENGLISH;
	}

	private boolean isServerPosition(final int position) {
		return position > POSITION_ATTENDANCE && position <= POSITION_ATTENDANCE + getServerItemsCount();
	}

	private int getServerItemsCount() {
		return menuItems != null ? menuItems.size() : 0;
	}

	/* * * * * * * * * * * * Items View Holder * * * * * * * * * * */

	class ItemViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.thumbnailImageView)
		AppCompatImageView thumbnailImageView;
		@BindView(R.id.titleTextView)
		AppCompatTextView titleTextView;

		ItemViewHolder(final View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
