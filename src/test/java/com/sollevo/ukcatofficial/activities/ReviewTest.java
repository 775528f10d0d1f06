/*
 * Checks the review list that the review button opens: section headers above their questions, the
 * chosen answer with a tick or a cross, the score line and the analytics hit that carries it. It
 * also checks a pack with a single section, and a tapped row that reopens its question in review
 * mode. Answers are chosen page by page through the pager before the review opens.
 */
package com.sollevo.ukcatofficial.activities;

import static com.sollevo.ukcatofficial.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollevo.ukcatofficial.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class ReviewTest extends LauncherTestBase {

    private RecyclerView reviewList;

    /**
     * The list's rows are laid out on the main looper after the click, so the test waits for them.
     */
    private void openReview() {
        reviewList = activity.findViewById(R.id.recyclerview_review);
        activity.findViewById(R.id.button_review).performClick();
        waitFor(() -> reviewList.getChildCount() > 0);
    }

    /** Chooses the given answer row of the question at that pager position. */
    private void choose(int question, int answer) {
        pager.setCurrentItem(question, false);
        waitFor(() -> answers().getChildCount() > 0);
        answers().getChildAt(answer).performClick();
    }

    /** The review list's row at that position, scrolled into view. */
    private View row(int position) {
        // RecyclerView makes holders only for rows on screen, so a lower row is scrolled to and
        // then waited for.
        reviewList.scrollToPosition(position);
        waitFor(() -> reviewList.findViewHolderForAdapterPosition(position) != null);
        return reviewList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int image(View row, int id) {
        // Robolectric's shadow records which drawable resource the image was made from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void reviewListsTheAnswersBySectionWithTheScore() {
        start();
        // In the sample, answer 1 of the first question ("At nine") and answer 0 of the second
        // ("No") are both correct. The third question is left unanswered.
        choose(0, 1);
        choose(1, 0);

        openReview();

        // Five rows: two section headers and three questions.
        assertEquals(5, reviewList.getAdapter().getItemCount());
        assertEquals("Verbal Reasoning", text(row(0), R.id.item_title));
        assertEquals("The library opens at nine.", text(row(1), R.id.item_title));
        assertEquals("At nine", text(row(1), R.id.item_subtitle));
        assertEquals(R.drawable.ic_tick, image(row(1), R.id.item_image));
        assertEquals("Decision Making", text(row(2), R.id.item_title));
        assertEquals("All cats are animals.", text(row(3), R.id.item_title));
        assertEquals("No", text(row(3), R.id.item_subtitle));
        // An unanswered question gets a numbered title and "Not Answered", and counts as wrong.
        assertEquals("Question 2", text(row(4), R.id.item_title));
        assertEquals("Not Answered", text(row(4), R.id.item_subtitle));
        assertEquals(R.drawable.ic_cross, image(row(4), R.id.item_image));
        // Two correct out of three gives 66 percent after truncation.
        assertEquals("2 of 3 correct (66%)", ((TextView) activity.findViewById(R.id.textview_score)).getText().toString());
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
        // The last hit logged under the "Analytics" tag carries the same percentage as its value.
        assertTrue(hits.get(hits.size() - 1).msg.contains("value=66"));
    }

    @Test
    public void aWrongChoiceIsCrossed() {
        start();
        // "At eight" is a wrong answer.
        choose(0, 0);

        openReview();
        View row = row(1);

        assertEquals("At eight", text(row, R.id.item_subtitle));
        assertEquals(R.drawable.ic_cross, image(row, R.id.item_image));
        // A wrong row's title is drawn in the primary colour.
        assertEquals(activity.getColor(R.color.ukc_primary), ((TextView) row.findViewById(R.id.item_title)).getCurrentTextColor());
        assertEquals("0 of 3 correct (0%)", ((TextView) activity.findViewById(R.id.textview_score)).getText().toString());
    }

    @Test
    public void aSingleSectionHasNoHeaders() throws Exception {
        Path pack = folder.getRoot().toPath().resolve("pack9.json");
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(pack))).getAsJsonObject();
        // Removing the first section from the pack's JSON before the app loads it leaves one
        // section with one question.
        root.getAsJsonArray("SolleVoPractice").get(0).getAsJsonObject().getAsJsonArray("Section").remove(0);
        Files.write(pack, root.toString().getBytes());
        start();

        openReview();

        // With one section there are no header rows, only the question.
        assertEquals(1, reviewList.getAdapter().getItemCount());
        assertEquals("The library opens at nine.", text(row(0), R.id.item_title));
    }

    @Test
    public void aTappedRowShowsItsQuestionInReviewMode() {
        start();
        choose(0, 0);
        // Answering the third question too checks that the reopened page is the tapped row's
        // question and not the last one answered.
        choose(2, 0);
        openReview();

        // Row 1 is the first question, below its section header.
        row(1).performClick();

        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(0, pager.getCurrentItem());
        waitFor(() -> answers().getChildCount() > 0);
        View chosen = answers().getChildAt(0);
        View correct = answers().getChildAt(1);
        // The chosen wrong answer gets a cross on a primary background, the correct one a tick,
        // and the third answer no mark.
        assertEquals(R.drawable.ic_cross, image(chosen, R.id.imageview_right));
        assertEquals(activity.getColor(R.color.ukc_primary), ((ColorDrawable) chosen.getBackground()).getColor());
        assertEquals(R.drawable.ic_tick, image(correct, R.id.imageview_right));
        assertEquals(View.GONE, answers().getChildAt(2).findViewById(R.id.imageview_right).getVisibility());
        // In review mode no answer can be chosen again.
        for (int i = 0; i < answers().getChildCount(); i++) {
            assertFalse(answers().getChildAt(i).isClickable());
        }
        assertEquals(View.VISIBLE, page().findViewById(R.id.linearLayout_expandableItem_rationale).getVisibility());
        assertEquals("The first sentence gives the opening time.", text(page(), R.id.textView_rationale).trim());

        // The review button goes back to the list from a reopened question.
        activity.findViewById(R.id.button_review).performClick();
        assertEquals(View.VISIBLE, reviewList.getVisibility());
    }
}
