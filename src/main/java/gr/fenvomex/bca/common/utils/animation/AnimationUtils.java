/*
 * Provides circular reveal and exit animations for a view, plus helpers that compute a view's
 * on-screen centre. On Lollipop and later, the reveal waits for the view's next layout before it
 * starts, while the exit animation starts at once. Below Lollipop, the reveal does nothing and the
 * exit only calls the listener. Only the reveal stores its animator in the shared static field,
 * which is the one instance that cancelAnimation can reach.
 */
package gr.fenvomex.bca.common.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;

public class AnimationUtils {

    /**
     * Both animations use a zero radius: the reveal grows from a point, and the exit shrinks to
     * one.
     */
    private static final float START_RADIUS = 0f;

    /**
     * Each reveal overwrites this field, so it holds only the most recently created reveal
     * animator; the exit animation uses its own local animator and never sets it.
     */
    static Animator anim;

    public static void registerCircularRevealAnimation(final long duration, final View view, final int cx, final int cy,
                                                       final AnimationFinishedListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The view's width and height are only known after layout, so the reveal waits for the
            // next layout change; if the view is never laid out again, the reveal never starts.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first so that later layout passes do not start
                    // the reveal again.
                    v.removeOnLayoutChangeListener(this);
                    // The diagonal is the longest distance from any point inside the view to a
                    // corner, so the circle covers the whole view; for example, a 300x400 view
                    // gives a radius of 500.
                    float finalRadius = (float) Math.hypot(v.getWidth(), v.getHeight());

                    anim = ViewAnimationUtils.createCircularReveal(v, cx, cy, START_RADIUS, finalRadius);

                    anim.setDuration(duration);
                    // A factor of 2 makes the reveal slow down more sharply than the default
                    // deceleration.
                    anim.setInterpolator(new DecelerateInterpolator(2f));

                    if (listener != null) {
                        anim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                listener.onAnimationFinished();
                            }
                        });

                    }

                    anim.start();
                }
            });
        }
    }

    public static void startCircularExitAnimation(final int duration, final View view, final int cx, final int cy,
                                                  final AnimationFinishedListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This is the same diagonal as the reveal's final radius, computed by hand, so the
            // exit starts from a fully visible view; it reads the current size, so the view must
            // already be laid out.
            float radius = (float) Math.sqrt(view.getWidth() * view.getWidth() + view.getHeight() * view.getHeight());
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, radius, START_RADIUS);
            anim.setDuration(duration);
            anim.setInterpolator(new FastOutSlowInInterpolator());

            if (listener != null) {
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationFinished();
                    }
                });
            }
            anim.start();
        } else {
            if (listener != null) {
                listener.onAnimationFinished();
            }
        }
    }

    /**
     * Adds half the width and height to the top-left screen position; integer division drops the
     * remainder, so a 101-pixel-wide view at x=10 gives a centre x of 60.
     */
    public static int[] getCenterOfView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        location[0] = location[0] + (view.getWidth() / 2);
        location[1] = location[1] + (view.getHeight() / 2);

        return location;
    }

    /**
     * Each of these two getters does a full screen-position lookup, so asking for both x and y
     * measures the view twice.
     */
    public static int getCenterXPositionOfView(View view) {
        return getCenterOfView(view)[0];
    }

    public static int getCenterYPositionOfView(View view) {
        return getCenterOfView(view)[1];
    }

    public interface AnimationFinishedListener {
        void onAnimationFinished();
    }

    /**
     * Cancels only the reveal most recently started by registerCircularRevealAnimation; before any
     * has started there is nothing to cancel.
     */
    public static void cancelAnimation(){
        if (anim != null) {
            anim.cancel();
        }
    }

}
