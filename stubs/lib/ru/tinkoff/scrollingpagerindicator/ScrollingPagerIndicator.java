// Stand-in for ScrollingPagerIndicator (ru.tinkoff), written for this project: a View that draws one
// dot per item of the attached RecyclerView (at most the visible dot count) and highlights the item
// nearest the list's centre.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingPagerIndicator extends View {

    private static final int DEFAULT_VISIBLE_DOT_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int dotSelectedSize;
    private final int spaceBetweenDotCenters;
    private final int dotColor = Color.parseColor("#80000000");
    private final int selectedDotColor = Color.BLACK;

    private int visibleDotCount = DEFAULT_VISIBLE_DOT_COUNT;
    private int currentPosition;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateCurrentPosition();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateCurrentPosition();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateCurrentPosition();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateCurrentPosition();
        }
    };

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is only passed on to View, so dot sizes, colours and the visible dot count
     * here are fixed values, unlike the library, which reads them from its XML attributes.
     */
    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = Math.round(6 * density);
        dotSelectedSize = Math.round(10 * density);
        spaceBetweenDotCenters = Math.round(16 * density);
    }

    /**
     * Follows the adapter the RecyclerView holds now; a later call replaces the earlier attachment.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.recyclerView = recyclerView;
        adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.addOnScrollListener(scrollListener);
        updateCurrentPosition();
    }

    /** Like the library's, it takes only an odd count, so that one dot can stand in the middle. */
    public void setVisibleDotCount(int visibleDotCount) {
        if (visibleDotCount % 2 == 0) {
            throw new IllegalArgumentException("visibleDotCount must be odd");
        }
        this.visibleDotCount = visibleDotCount;
        requestLayout();
        invalidate();
    }

    /** Marks the item that the list shows: the child whose centre lies nearest the list's centre. */
    private void updateCurrentPosition() {
        if (recyclerView != null) {
            float listCenter = (recyclerView.getPaddingLeft() + recyclerView.getWidth() - recyclerView.getPaddingRight()) / 2f;
            float nearest = Float.MAX_VALUE;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                int position = recyclerView.getChildAdapterPosition(child);
                float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - listCenter);
                if (position != RecyclerView.NO_POSITION && distance < nearest) {
                    nearest = distance;
                    currentPosition = position;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.max(visibleDotCount - 1, 0) * spaceBetweenDotCenters + dotSelectedSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dotSelectedSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        int dotCount = Math.min(itemCount, visibleDotCount);
        if (dotCount <= 0) {
            return;
        }
        int selected = Math.min(currentPosition, itemCount - 1);
        // With more items than dots, the dots show a window of items that holds the selected one.
        int firstItem = Math.max(0, Math.min(selected - dotCount / 2, itemCount - dotCount));
        float startX = (getWidth() - (dotCount - 1) * spaceBetweenDotCenters) / 2f;
        float centerY = getHeight() / 2f;
        // Each dot is drawn at a fixed size and place, unlike the library, which moves the dots
        // smoothly while the list scrolls and draws the edge dots smaller when there are more
        // items than visible dots.
        for (int i = 0; i < dotCount; i++) {
            boolean isSelected = firstItem + i == selected;
            paint.setColor(isSelected ? selectedDotColor : dotColor);
            float radius = (isSelected ? dotSelectedSize : dotSize) / 2f;
            canvas.drawCircle(startX + i * spaceBetweenDotCenters, centerY, radius, paint);
        }
    }
}
