/*
 * Drives the app under Robolectric as a user would. Each test points the property
 * firebase.database at a JSON file it writes, starts MainActivity and clicks views. It calls
 * settle so the database stub's posted reads and any image loading run, then checks dialogs, row
 * counts and the intents passed to startActivity. getNextStartedActivity removes the intent it
 * returns, so each check consumes what it looks at.
 */
package com.ixnoro.nagalandlotteryresult;

import static com.ixnoro.nagalandlotteryresult.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Each job of the app as a user runs it from MainActivity, on a database that the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Read once when the class loads, before any test changes the property, so restoreDatabase can
     * put back the file the build set for later tests.
     */
    private static final String SAMPLE = System.getProperty("firebase.database");
    private static final String RED = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAYAAAAECAIAAAAiZtkUAAAAEUlE"
            + "QVR42mM4oaGBhhjIFQIA9PkaQez8hWgAAAAASUVORK5CYII=";

    @After
    public void restoreDatabase() {
        System.setProperty("firebase.database", SAMPLE);
    }

    /**
     * Each call writes a new temporary file, removed when the JVM exits, and points the property
     * at it. The database stub reads the named file afresh at each query and every second for
     * listeners it keeps, so open screens see the new data without a restart.
     */
    private static void useDatabase(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database", file.getPath());
    }

    /**
     * setup takes the activity through create, start and resume. settle then runs the first tab's
     * fragment and its posted reads.
     */
    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void startsOnTodayWithItsFourDraws() throws Exception {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Today", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        for (int id : new int[] {R.id.btn_11, R.id.btn_4, R.id.btn_8, R.id.btn_bumper}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void todayOpensTheLastResultOfTheDraw() throws Exception {
        useDatabase("{\"Nagaland\": {\"Bumper Result\": {\"2\": {\"itemImageLink\": \"file:///two\"},"
                + " \"1\": {\"itemImageLink\": \"file:///one\"}}, \"11:55 AM\": {\"3\": {\"itemImageLink\": \"file:///three\"}}}}");
        MainActivity activity = start();
        activity.findViewById(R.id.btn_bumper).performClick();
        // The progress dialog is already showing at the click because the stub posts its read to
        // the main looper, and only settle runs it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        settle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///two", intent.getStringExtra("link"));
        assertFalse(progress.isShowing());
        // A later change under the draw opens no second viewer. A latest entry with no link, and a
        // draw with no entries, close the progress dialog and open nothing.
        useDatabase("{\"Nagaland\": {\"Bumper Result\": {\"3\": {\"itemImageLink\": \"file:///three\"}},"
                + " \"11:55 AM\": {\"4\": {\"date\": \"16-12-2026\"}}}}");
        // settle idles the main looper for 2000 ms, past the stub's 1000 ms reread, so any
        // listener still attached sees the bumper key change from 2 to 3 before the check.
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        for (int id : new int[] {R.id.btn_11, R.id.btn_4}) {
            activity.findViewById(id).performClick();
            settle();
            assertFalse(progress.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // An unreadable file makes the stub call onCancelled. The dialog must still show on the
        // click, close after settle, start nothing and leave the activity open.
        System.setProperty("firebase.database", "missing.json");
        activity.findViewById(R.id.btn_11).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oldListsTheResultsOfThePickedTimeByDate() throws Exception {
        String data = "{\"Nagaland\": {\"04:00 PM\": {\"a\": {\"date\": \"14-12-2026\", \"itemImageLink\": \"file:///a\"},"
                + " \"c\": {\"date\": \"16-12-2026\", \"itemImageLink\": \"file:///c\"},"
                + " \"b\": {\"date\": \"15-12-2026\", \"itemImageLink\": \"null\"}}}}";
        useDatabase(data);
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CustomDialogClass && picker.isShowing());
        picker.findViewById(R.id.txt_4pm).performClick();
        assertFalse(picker.isShowing());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView rows = activity.findViewById(R.id.rv);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Child index order need not match screen order, so the row with the smallest top is taken
        // as the first one shown. Keys sort a, b, c with dates 14, 15 and 16, so finding
        // 16-12-2026 there means the last child by key is listed on top.
        View top = rows.getChildAt(0);
        for (int i = 1; i < rows.getChildCount(); i++) {
            top = rows.getChildAt(i).getTop() < top.getTop() ? rows.getChildAt(i) : top;
        }
        assertEquals("16-12-2026", ((TextView) top).getText().toString());
        top.performClick();
        assertEquals("file:///c", shadowOf(activity).getNextStartedActivity().getStringExtra("link"));
        // Entry b's link is the text null, so tapping its row must start no activity.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals("15-12-2026")) {
                rows.getChildAt(i).performClick();
            }
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A change under the time lists each entry once.
        useDatabase(data.replace("\"a\":", "\"d\": {\"date\": \"17-12-2026\"}, \"a\":"));
        settle();
        assertEquals(4, rows.getAdapter().getItemCount());

        // With the file missing, going to Today and back builds a new OldFragment whose picker
        // appears again. The read for the chosen time then fails, and its progress dialog must
        // still close.
        System.setProperty("firebase.database", "missing.json");
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_11pm).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ticketViewShowsTheImageOfItsLink() throws Exception {
        TicketViewActivity activity = Robolectric.buildActivity(TicketViewActivity.class,
                new Intent().putExtra("link", RED)).setup().get();
        ImageView image = activity.findViewById(R.id.img_ticket);
        // The link's image is 6x4, the loading placeholder square. Glide decodes on its own
        // threads, slowly on a cold start, so this waits up to about ten seconds for it.
        Bitmap bitmap = null;
        // Each settle sleeps 20 times 10 ms, which is where the ten seconds over 50 rounds come
        // from. The loop stops at the first bitmap whose sides differ, since the placeholder's
        // sides are equal.
        for (int i = 0; i < 50 && (bitmap == null || bitmap.getWidth() == bitmap.getHeight()); i++) {
            settle();
            if (image.getDrawable() instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            }
        }
        // 6 over 4 is 1.5, and the 0.01 margin allows small rounding.
        assertEquals(1.5, (double) bitmap.getWidth() / bitmap.getHeight(), 0.01);
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }
}
