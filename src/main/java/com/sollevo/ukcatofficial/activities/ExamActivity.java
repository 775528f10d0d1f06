/*
 * Brings the exam data up to date and then shows every question in a pager, with a review list
 * that can take its place. onCreate sets the exam type and clears the current exam. It then asks
 * the API manager to check for updates, with this activity as the callback. An offered update is
 * loaded through the same callback. onUpdateComplete then reads the questions from the database
 * into the list that the pager adapter and the review adapter both use. The pager, the review list
 * and the score are swapped by visibility, so one part shows at a time.
 */
package com.sollevo.ukcatofficial.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sollevo.ukcatofficial.R;
import com.sollevo.ukcatofficial.SolleVoApplication;
import com.sollevo.ukcatofficial.adapter.ReviewAdapter;
import com.sollevo.ukcatofficial.adapter.ViewPagerAdapter;
import com.sollevo.ukcatofficial.constants.AppConstants;
import com.sollevo.ukcatofficial.db.bll.DatabaseFactory;
import com.sollevo.ukcatofficial.models.DataSource_AnswerQuestion;
import com.sollevo.ukcatofficial.models.UKCExam;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: brings the exam data up to date, then runs a mixed exam of all sections in a pager,
 * with a review list of the answers.
 */
public class ExamActivity extends FragmentActivity implements SolleVoApiManager.Callbacks {

    /**
     * One row per question of the view, in stored order, with the first image link of its text
     * and of its answer instructions.
     */
    static final String QUERY_QUESTIONS = "SELECT view_exam.*,"
            + " (SELECT examquestion_text_imagelink FROM tbl_examquestion_text_imagelinks AS t"
            + " WHERE t.id_exam_question = view_exam.id_exam_question) AS examquestion_text_imagelink,"
            + " (SELECT examquestions_answerinstructions_imagelinks FROM tbl_examquestions_answerinstructions_imageLinks AS a"
            + " WHERE a.id_exam_question = view_exam.id_exam_question) AS examquestions_answerinstructions_imageLinks"
            + " FROM view_exam ORDER BY view_exam.id_inc";

    /**
     * Starts empty, so a review opened before the load finishes lists nothing and scores 0 of 0.
     */
    private List<DataSource_AnswerQuestion> questions = new ArrayList<>();
    private ViewPager pager;
    private RecyclerView reviewList;
    private TextView score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        pager = findViewById(R.id.viewpager_exam);
        reviewList = findViewById(R.id.recyclerview_review);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        score = findViewById(R.id.textview_score);
        findViewById(R.id.button_review).setOnClickListener(v -> showReview());

        SolleVoApplication.get(this).setExamType(AppConstants.EXAMTYPE_MIX);
        UKCExam.clearExam();
        SolleVoApiManager.getInstance(this).checkForUpdates(this);
    }

    @Override
    public void onUpdateAvailable(String examPackID, String lastModifiedDate) {
        // Passing this activity again means the end of the load arrives in onUpdateComplete, as a
        // failed check does.
        SolleVoApiManager.getInstance(this).loadData(this, examPackID, lastModifiedDate);
    }

    /**
     * Whether or not the update worked, shows what the database holds.
     */
    @Override
    public void onUpdateComplete(boolean success) {
        // Runs on success and on failure alike, so questions stored by an earlier load still
        // appear when the server cannot be reached. An empty result shows the message and gives
        // the pager an adapter with no pages.
        questions = DatabaseFactory.getInstance().findRecordsFromList(QUERY_QUESTIONS, DatabaseFactory.TableType.QuestionAnswer);
        findViewById(R.id.textview_message).setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        pager.setAdapter(new ViewPagerAdapter(this, questions));
    }

    private void showReview() {
        // Set before the adapter is built and before any page is made again, so a question opened
        // from the review is drawn in review mode.
        UKCExam.currentExam().setInReview(true);
        ReviewAdapter adapter = new ReviewAdapter(this, questions, this::showQuestion);
        int count = adapter.getAnswerCount();
        // The integer division truncates: 2 correct of 3 gives 200 / 3 = 66, not 67. The zero
        // check keeps an empty review from dividing by zero.
        int percentage = count == 0 ? 0 : adapter.correctAnswerCount * 100 / count;
        score.setText(getString(R.string.score, adapter.correctAnswerCount, count, percentage));
        reviewList.setAdapter(adapter);
        score.setVisibility(View.VISIBLE);
        reviewList.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
    }

    /**
     * Opens the tapped review row's question in the pager, whose pages are made again in review
     * mode.
     */
    private void showQuestion(View row) {
        ReviewAdapter.AnswerItem item = (ReviewAdapter.AnswerItem) ((ReviewAdapter.ItemViewHolder) row.getTag()).item;
        // Without this the pages already made would keep their answering mode after the switch to
        // review.
        pager.getAdapter().notifyDataSetChanged();
        // The pager's positions are the indexes of the same list, so indexOf on the row's question
        // finds its page. false jumps there with no scroll animation.
        pager.setCurrentItem(questions.indexOf(item.answerQuestion), false);
        score.setVisibility(View.GONE);
        reviewList.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
    }
}
