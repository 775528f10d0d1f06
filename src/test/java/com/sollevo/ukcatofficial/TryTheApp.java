/*
 * Walks through the app as a user would. It starts the server over a fresh copy of the sample
 * data, opens the exam and picks the first answer of each question. Then it opens the review and
 * taps a row to see that question in review mode. After each step it prints the visible texts and
 * image ids to standard output.
 */
package com.sollevo.ukcatofficial;

import static com.sollevo.ukcatofficial.TestSupport.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sollevo.ukcatofficial.activities.ExamActivity;

import examserver.ExamServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not part of the test run: starts the app against the exam server stand-in and its sample pack,
 * and prints what the screen shows as text while a user goes through the exam and its review.
 * Run with: mvn -B test -Dtest=TryTheApp
 */
@RunWith(RobolectricTestRunner.class)
public class TryTheApp {

    /**
     * A new folder for each run, so the server's data copy always starts from the sample.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void takeTheExamAndReviewIt() throws Exception {
        ExamServer server = TestSupport.startServer(folder.getRoot().toPath());
        View screen = Robolectric.buildActivity(ExamActivity.class).setup().get().getWindow().getDecorView();
        ViewPager pager = screen.findViewById(R.id.viewpager_exam);
        // The adapter is set only in onUpdateComplete, so it appears once the update has finished.
        waitFor(() -> pager.getAdapter() != null);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            // A page's answer rows are added after the page itself is made, so the tap waits for
            // them.
            waitFor(() -> ((ViewGroup) TestSupport.page(pager).findViewById(R.id.linearlayout_answers)).getChildCount() > 0);
            ((ViewGroup) TestSupport.page(pager).findViewById(R.id.linearlayout_answers)).getChildAt(0).performClick();
            show("Question " + (i + 1) + ", first answer chosen", screen);
        }
        screen.findViewById(R.id.button_review).performClick();
        RecyclerView review = screen.findViewById(R.id.recyclerview_review);
        waitFor(() -> review.getChildCount() > 0);
        show("Review", screen);
        // Row 0 of the sample review is the first section's header, so row 1 is the first
        // question.
        review.getChildAt(1).performClick();
        waitFor(() -> ((ViewGroup) TestSupport.page(pager).findViewById(R.id.linearlayout_answers)).getChildCount() > 0);
        show("First question in review mode", screen);
        server.stop();
    }

    private static void show(String title, View screen) {
        StringBuilder out = new StringBuilder("==== " + title + "\n");
        print(screen, out);
        System.out.println(out);
    }

    /** Visible texts and images, in layout order; of a pager only the page on screen. */
    private static void print(View view, StringBuilder out) {
        // A hidden view and everything inside it are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A single pass turns each pair of line breaks into one: "a\n\n\nb" becomes "a\n\nb".
            out.append(((TextView) view).getText().toString().trim().replace("\n\n", "\n")).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() != View.NO_ID) {
            out.append("[image] ").append(view.getResources().getResourceEntryName(view.getId())).append('\n');
        } else if (view instanceof ViewPager) {
            print(TestSupport.page((ViewPager) view), out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
