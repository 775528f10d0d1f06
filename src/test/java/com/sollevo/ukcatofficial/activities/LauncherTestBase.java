/*
 * Gives each test a fresh server over a new copy of the sample data in the temporary folder. It
 * first resets the app's singletons, because each test gets a new application while static fields
 * keep pointing at the last one's context and database. Subclasses call start() and then read the
 * screen through page(), answers(), text() and background().
 */
package com.sollevo.ukcatofficial.activities;

import static com.sollevo.ukcatofficial.TestSupport.waitFor;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sollevo.ukcatofficial.R;
import com.sollevo.ukcatofficial.TestSupport;

import examserver.ExamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests of the app from its start, against the exam server stand-in over a copy of its sample data
 * in {@link #folder}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ExamServer server;
    protected ExamActivity activity;
    protected ViewPager pager;

    @Before
    public void startServer() throws Exception {
        // Done before the app starts, so the app opens its database and context afresh instead of
        // reusing the previous test's.
        TestSupport.resetSingletons();
        server = TestSupport.startServer(folder.getRoot().toPath());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app and waits until the question on screen shows its answers. */
    protected View start() {
        activity = Robolectric.buildActivity(ExamActivity.class).setup().get();
        pager = activity.findViewById(R.id.viewpager_exam);
        // Pager children appear once the adapter is set, but their answer rows are added later, so
        // both must hold.
        waitFor(() -> pager.getChildCount() > 0 && answers().getChildCount() > 0);
        return page();
    }

    protected View page() {
        return TestSupport.page(pager);
    }

    protected ViewGroup answers() {
        return page().findViewById(R.id.linearlayout_answers);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static int background(View view) {
        // Fails with a ClassCastException unless the background is a plain colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
