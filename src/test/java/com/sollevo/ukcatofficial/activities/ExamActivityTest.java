package com.sollevo.ukcatofficial.activities;

import static com.sollevo.ukcatofficial.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sollevo.ukcatofficial.R;
import com.sollevo.ukcatofficial.TestSupport;

import examserver.ExamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ExamServer server;
    private ActivityController<ExamActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = TestSupport.startServer(folder.getRoot().toPath());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void showsTheExam() {
        controller = Robolectric.buildActivity(ExamActivity.class).setup();
        ExamActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewpager_exam);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0
                && ((ViewGroup) currentPage(pager).findViewById(R.id.linearlayout_answers)).getChildCount() > 0);
        View page = currentPage(pager);
        System.out.println("PAGES " + pager.getAdapter().getCount());
        System.out.println("HEADER " + ((TextView) page.findViewById(R.id.passage_header)).getText());
        System.out.println("PASSAGE [" + ((TextView) page.findViewById(R.id.textView_passage)).getText() + "]");
        LinearLayout answers = page.findViewById(R.id.linearlayout_answers);
        for (int i = 0; i < answers.getChildCount(); i++)
            System.out.println("ANSWER " + ((TextView) answers.getChildAt(i).findViewById(R.id.textView_heading)).getText());
    }
}
