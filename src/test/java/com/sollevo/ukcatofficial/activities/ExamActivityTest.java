/*
 * Checks the exam pages against the sample pack: section text, passage, question and answer rows,
 * and choosing and clearing an answer. It also checks binding a page again, the show and hide
 * toggles, the zoomable image dialog (including images that fail to load), and the message shown
 * when nothing can be loaded. Each test starts the app through the base class's start() and reads
 * the page that is on screen.
 */
package com.sollevo.ukcatofficial.activities;

import static com.sollevo.ukcatofficial.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.sollevo.ukcatofficial.R;
import com.sollevo.ukcatofficial.models.UKCExam;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class ExamActivityTest extends LauncherTestBase {

    /**
     * The dialog fragment is added by a fragment transaction that runs on the main looper, so it
     * is waited for before being looked up by its "Dialog" tag.
     */
    private DialogFragment openedDialog() {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
    }

    @Test
    public void showsEachQuestionWithItsSectionTextPassageAndAnswers() {
        View page = start();

        // The sample pack holds three questions.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Read the passage and answer the question.", text(page, R.id.passage_header));
        // The entity shows decoded and the paragraph break shows as a blank line. trim removes the
        // line breaks the HTML conversion leaves at the end.
        assertEquals("The library opens at nine.\n\nIt closes at five & at noon on Sundays.", text(page, R.id.textView_passage).trim());
        assertEquals("When does the library open?", text(page, R.id.textView_question).trim());
        assertEquals(3, answers().getChildCount());
        assertEquals("At eight", text(answers().getChildAt(0), R.id.textView_heading));
        assertEquals("At ten", text(answers().getChildAt(2), R.id.textView_heading));
        // In the sample, the first question has an image for its text but none for its answers.
        // The rationale stays hidden outside review.
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageview_main_question).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.imageview_answers).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rationale_layout).getVisibility());

        pager.setCurrentItem(1, false);
        // The new page's answers are added after the page is made, so the test waits for them.
        waitFor(() -> answers().getChildCount() > 0);
        assertEquals("Decide whether each conclusion follows.", text(page(), R.id.passage_header));
        assertEquals("No", text(answers().getChildAt(0), R.id.textView_heading));
        assertEquals(View.VISIBLE, page().findViewById(R.id.imageview_answers).getVisibility());
    }

    @Test
    public void tappingAnAnswerChoosesItAndTappingItAgainClearsIt() {
        start();
        int accent = activity.getColor(R.color.ukc_accent);

        // Question 101 in steps: tapping row 1 chooses "At nine" and colours it with the accent.
        // Tapping row 0 moves the choice to "At eight" and sets row 1's background colour back to
        // 0. Tapping row 0 again leaves no answer.
        answers().getChildAt(1).performClick();
        assertEquals("At nine", UKCExam.currentExam().getAnswer(101).text);
        assertEquals(accent, background(answers().getChildAt(1)));

        answers().getChildAt(0).performClick();
        assertEquals("At eight", UKCExam.currentExam().getAnswer(101).text);
        assertEquals(accent, background(answers().getChildAt(0)));
        assertEquals(0, background(answers().getChildAt(1)));

        answers().getChildAt(0).performClick();
        assertNull(UKCExam.currentExam().getAnswer(101));
        assertEquals(0, background(answers().getChildAt(0)));
    }

    @Test
    public void aQuestionBoundAgainByItsListShowsItsAnswersOnce() {
        start();
        ListView list = page().findViewById(R.id.listview_exam);
        View first = answers().getChildAt(0);

        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();

        // Binding the question again builds new answer views. The count of 3, not 6, shows that
        // the old rows were removed before the new ones were added.
        waitFor(() -> answers().getChildAt(0) != first);
        assertEquals(3, answers().getChildCount());
    }

    @Test
    public void theListNeverRecyclesTheFooterAsTheQuestionRow() {
        start();
        // Position 0 is the question row and position 1 the row after it.
        ListAdapter adapter = ((ListView) page().findViewById(R.id.listview_exam)).getAdapter();

        // ListView hands a scrapped row to getView only for a position of the same view type.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
    }

    @Test
    public void showAndHideFlipTheirLabels() {
        View page = start();
        assertEquals("Hide", text(page, R.id.show_hide_passage));

        // The label flips to "Show" while the section header text stays the same.
        page.findViewById(R.id.passage_layout).performClick();
        assertEquals("Show", text(page, R.id.show_hide_passage));
        assertEquals("Read the passage and answer the question.", text(page, R.id.passage_header));

        page.findViewById(R.id.question_layout).performClick();
        assertEquals("Show", text(page, R.id.show_hide_question));
    }

    @Test
    public void tappingAnImageOpensItZoomableAndCloseDismissesIt() {
        View page = start();

        // The image is loaded into the dialog in the background. The progress bar is hidden once
        // loading ends, and only then is the drawable checked.
        page.findViewById(R.id.imageview_main_question).performClick();
        DialogFragment fragment = openedDialog();
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.imageview_exampic) instanceof ImageViewTouch);
        waitFor(() -> dialog.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(((ImageViewTouch) dialog.findViewById(R.id.imageview_exampic)).getDrawable() != null);

        dialog.findViewById(R.id.button_close).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** Taps the second question's answer image, which the server no longer has. */
    private void tapAnAnswerImageThatIsMissing() throws Exception {
        // Deleting the file from the server's data copy makes the request for this image fail.
        Files.delete(folder.getRoot().toPath().resolve("images/answer.png"));
        start();
        pager.setCurrentItem(1, false);
        waitFor(() -> answers().getChildCount() > 0);

        page().findViewById(R.id.imageview_answers).performClick();
    }

    @Test
    public void anImageThatFailsToLoadShowsAToast() throws Exception {
        tapAnAnswerImageThatIsMissing();
        Dialog dialog = openedDialog().getDialog();

        // The toast is checked only after the progress bar shows that loading has ended.
        waitFor(() -> dialog.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Loading failed"));
    }

    @Test
    public void anImageThatFailsAfterItsDialogClosedShowsNothing() throws Exception {
        tapAnAnswerImageThatIsMissing();
        // Running the pending transactions makes the dialog and its views exist now, so the
        // progress bar can be held before the dialog is closed.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
        View progressBar = fragment.getDialog().findViewById(R.id.progressBar);
        fragment.getDialog().findViewById(R.id.button_close).performClick();
        // Applies the dismissal before the failed load ends, so the failure arrives for a dialog
        // that is already gone.
        activity.getSupportFragmentManager().executePendingTransactions();

        waitFor(() -> progressBar.getVisibility() == View.GONE);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withTheServerDownAndNothingStoredAMessageShows() {
        // The server is stopped before the app starts. The base class has reset the singletons, so
        // no question stored by an earlier test is available either.
        server.stop();
        activity = Robolectric.buildActivity(ExamActivity.class).setup().get();
        View message = activity.findViewById(R.id.textview_message);

        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("The exam could not be loaded.", ((TextView) message).getText().toString());
        // The pager still gets an adapter, but one with no pages.
        assertFalse(((ViewPager) activity.findViewById(R.id.viewpager_exam)).getAdapter().getCount() > 0);
    }
}
