/*
 * Each tap is resolved against whatever is in front. screen picks the latest dialog while it
 * shows, and otherwise the activity's window. find walks that view tree depth first for a shown
 * TextView with exactly the tapped text. The nearest clickable view at or above the match gets the
 * click, and an activity started by it is built from its intent and replaces the current one for
 * later taps and prints.
 */
package com.ixnoro.nagalandlotteryresult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The app's start here, with Robolectric as its host: runs MainActivity on the database that the
 * property "firebase.database" names, taps the texts that the property "taps" lists (comma
 * separated) one after another, and prints the texts that the screen shows at the start and after
 * each tap. The README's start command runs it; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        print(activity);
        // With no taps property, the empty default splits into one empty piece, which is skipped,
        // so only the first screen is printed. Empty pieces between commas are skipped too.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            View view = find(screen(activity), text.trim());
            // A matched label inside a clickable row clicks the row. When no ancestor is
            // clickable, the climb ends at null and the tap is reported but not made.
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            System.out.println("\n> tap " + text + (view == null ? ": nothing to tap there" : ""));
            if (view != null) {
                view.performClick();
                settle();
            }
            // The intent is removed from the shadow's queue here, so each started activity is
            // followed only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                settle();
            }
            print(activity);
        }
    }

    /** Lets the main thread and Glide's threads finish what they have to do. */
    static void settle() throws InterruptedException {
        // Each round advances the main looper's clock by 100 ms, so 20 rounds pass 2000 ms, enough
        // to run a post delayed by a second. The 10 ms real sleeps, 200 ms in all, give other
        // threads time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static View screen(Activity activity) {
        // getLatestDialog can return one already dismissed, so a dialog counts only while it
        // shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        // Only shown views match, and the first match in child order wins, so of two views with
        // the same text the earlier child is tapped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        View screen = screen(activity);
        System.out.println("== " + (screen == activity.getWindow().getDecorView()
                ? activity.getClass().getSimpleName() : "dialog over " + activity.getClass().getSimpleName()));
        print(screen);
    }

    private static void print(View view) {
        // Returning here also skips the whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("  [image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
                    + ((ImageView) view).getDrawable().getIntrinsicHeight() + "]");
        }
        List<View> children = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.add(((ViewGroup) view).getChildAt(i));
        }
        // Top to bottom, as the screen shows them.
        children.sort(Comparator.comparingInt(View::getTop));
        for (View child : children) {
            print(child);
        }
    }
}
