package com.sollevo.ukcatofficial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.sollevo.ukcatofficial.R;
import com.sollevo.ukcatofficial.SolleVoApplication;
import com.sollevo.ukcatofficial.constants.AppConstants;
import com.sollevo.ukcatofficial.models.DataSource_AnswerQuestion;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerXML;
import com.sollevo.ukcatofficial.models.UKCExam;
import com.sollevo.ukcatofficial.utils.Analytics;
import com.sollevo.ukcatofficial.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the answered questions into sections and flattens them into header rows and answer rows,
 * each answer marked correct or wrong against the current exam.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ItemViewHolder> {

  public int correctAnswerCount = 0;
  private final int percentageAcquired;
  private final Context context;
  private final LayoutInflater inflater;
  private final View.OnClickListener onClickListener;
  private final ArrayList<DataSource_AnswerQuestion> reviewList;
  private final SparseIntArray sectionIndexArray = new SparseIntArray();
  private final List<String> headings = new ArrayList<>();
  private final List<Item> items = new ArrayList<>();

  private static final int VIEW_TYPE_TWO_LINE = 0;
  private static final int VIEW_TYPE_HEADER = 1;

  public ReviewAdapter(Context context, List<DataSource_AnswerQuestion> answerQuestionList, View.OnClickListener listener) {

    this.context = context;
    // The caller must pass an ArrayList, or this cast throws ClassCastException.
    reviewList = (ArrayList<DataSource_AnswerQuestion>) answerQuestionList;
    onClickListener = listener;
    inflater = LayoutInflater.from(context);

        /*
          Create a temporary map of <String, List<item>> which contains
          section headings with corresponding list of questions of that section
         */
    Map<String, List<DataSource_AnswerQuestion>> tempMap = new LinkedHashMap<>();
    for (DataSource_AnswerQuestion answerQuestion : answerQuestionList) {

      // Grouping is by exam name, so two section ids with the same name share one section. A
      // non-numeric id throws NumberFormatException.
      String heading = AppConstants.getExamName(Integer.parseInt(answerQuestion.id_examSection));
      // Create a new section heading key if required
      if (!headings.contains(heading)) {
        headings.add(heading);
        tempMap.put(heading, new ArrayList<DataSource_AnswerQuestion>());
      }
      // Add the item to the corresponding section
      tempMap.get(heading).add(answerQuestion);
    }

        /*
          Use the temporary map to create a list of items
          Where the first item is the HeaderItem(section heading).
          Followed by the AnswerItems having the questions of that section
         */
    for (String heading : tempMap.keySet()) {
      // With a single section no header row is added, so the list shows answer rows only.
      if (tempMap.size() > 1)
        items.add(new HeaderItem(heading));

      // Add to items the answer questions for the subtests
      int count = 1;
      for (DataSource_AnswerQuestion answerQuestion : tempMap.get(heading)) {
        items.add(new AnswerItem(answerQuestion, count++));
      }
    }

    // calculate the number of correct answers
    for (DataSource_AnswerQuestion question : answerQuestionList) {
      int idQuestion = Integer.parseInt(question.id_examQuestion);
      DataSource_ExamQuestion_AnswerXML answerXML = UKCExam.currentExam().getAnswer(idQuestion);

      if ((answerXML != null) && Boolean.parseBoolean(answerXML.isCorrect)) correctAnswerCount++;
    }

    // create sectionIndex mapping
    int count = 0, lastSection = -1;
    // Maps each section id to the index of its first question in answerQuestionList, not in items,
    // which also hold headers. If a section id appears again after another one, the later index
    // overwrites the earlier one.
    for (DataSource_AnswerQuestion question : answerQuestionList) {
      if (Integer.parseInt(question.id_examSection) != lastSection) {
        lastSection = Integer.parseInt(question.id_examSection);
        sectionIndexArray.put(lastSection, count);
      }
      count++;
    }

    // Integer division truncates, e.g. 7 of 9 correct gives 700 / 9 = 77. When nothing is correct
    // this branch is skipped, so an empty list never divides by zero.
    if (correctAnswerCount > 0) percentageAcquired = (correctAnswerCount * 100) / answerQuestionList.size();
    else percentageAcquired = 0;

    // track the score event for a mixed exam
    if (SolleVoApplication.get(context).getExamType() == AppConstants.EXAMTYPE_MIX)
      Analytics.send(context, new HitBuilders.EventBuilder()
              .setCategory("score_recorded")
              .setLabel("subtest_test_5")
              .setValue(percentageAcquired)
              .build());
  }

  @Override
  public int getItemViewType(int position) {
    return (items.get(position) instanceof HeaderItem) ? VIEW_TYPE_HEADER : VIEW_TYPE_TWO_LINE;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

    View view;
    switch (viewType) {
      // Any unknown view type falls through to the two-line layout.
      default:
      case VIEW_TYPE_TWO_LINE:
        view = inflater.inflate(R.layout.item_two_line, parent, false);
        break;
      case VIEW_TYPE_HEADER:
        view = inflater.inflate(R.layout.item_header, parent, false);
        break;
    }

    ItemViewHolder holder = new ItemViewHolder(view);
    // The tag lets a click listener that only receives the view get back to the holder.
    view.setTag(holder);
    return holder;
  }

  /*
    Function: onBindViewHolder
    =========================
    - Bind the data to the holders
    - Data is made up of items which are HeaderItems and AnswerItems
    - HeaderItem represents a section header.
    - AnswerItem represents a question. It binds title and subTitle.
      title represents the question and subTitle represents the given answer.
   */
  @Override
  public void onBindViewHolder(final ItemViewHolder holder, int position) {

    final Item item = items.get(position);
    holder.title.setText(item.title);

    if (item instanceof AnswerItem) {

      AnswerItem answerItem = (AnswerItem) item;
      DataSource_AnswerQuestion questionItem = answerItem.answerQuestion;
      String question = questionItem.examQuestion_text_htmlText;
      int sectionId = Integer.parseInt(questionItem.id_examSection);

      // Holders are recycled, so both branches below set every property they touch.
      holder.title.setSingleLine();
      holder.title.setEllipsize(TextUtils.TruncateAt.END);
      // Assumes the title sits in a GridLayout, as in item_two_line.
      GridLayout.LayoutParams titleParam = (GridLayout.LayoutParams) holder.title.getLayoutParams();

      if (TextUtils.isEmpty(answerItem.subtitle)) {
        titleParam.rowSpec = GridLayout.spec(0, 2); // Span across 2 rows
        titleParam.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
        // Matching the bottom margin to the top one centres the title across both rows.
        titleParam.bottomMargin = titleParam.topMargin;
        holder.subTitle.setVisibility(View.GONE);

      } else {
        titleParam.rowSpec = GridLayout.spec(0, 1); // Span across 1 row
        titleParam.setGravity(Gravity.FILL_HORIZONTAL);
        titleParam.bottomMargin = 0;
        holder.subTitle.setVisibility(View.VISIBLE);
        holder.subTitle.setText(answerItem.subtitle);
      }
      holder.title.setLayoutParams(titleParam);

      Log.d("Tag", "Q# " + question + " Section: " + AppConstants.getExamName(sectionId));
      /*
           Check the answerItem whether it is a correct answer
           If the answer is right then display a tick mark
           Else cross mark is displayed
       */
      DataSource_ExamQuestion_AnswerXML answerXML = UKCExam
              .currentExam().getAnswer(Integer.parseInt(answerItem.answerQuestion.id_examQuestion));
      if ((answerXML != null) && Boolean.parseBoolean(answerXML.isCorrect)) {

        holder.image.setImageResource(R.drawable.ic_tick);
        // The drawable is wrapped before tinting so DrawableCompat can apply the tint.
        DrawableCompat.setTint(DrawableCompat.wrap(holder.image.getDrawable()), context.getResources().getColor(R.color.ukc_accent));
        holder.title.setTextColor(context.getResources().getColor(R.color.ukc_accent));

      } else {

        holder.image.setImageResource(R.drawable.ic_cross);
        DrawableCompat.setTint(DrawableCompat.wrap(holder.image.getDrawable()), context.getResources().getColor(R.color.ukc_primary));
        holder.title.setTextColor(context.getResources().getColor(R.color.ukc_primary));

      }


      holder.itemView.setOnClickListener(onClickListener);

    } else {
      holder.itemView.setClickable(false);
    }

    /*
    * Extend the divider to full width if it's the last item in its section
    * */
    if ((position == getItemCount() - 1) || (getItemViewType(position + 1) == VIEW_TYPE_HEADER)) {
      if (holder.itemView instanceof LinearLayout) {
        // A last row in the list, or a row followed by a header, gets a full-width divider. In a
        // LinearLayout that means no left inset; in a GridLayout the divider spans both columns.
        LinearLayout.LayoutParams divider = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
        divider.leftMargin = 0;
        holder.divider.setLayoutParams(divider);

      } else {
        GridLayout.LayoutParams divider = (GridLayout.LayoutParams) holder.divider.getLayoutParams();
        divider.columnSpec = GridLayout.spec(0, 2);  // Span across 2 columns
        divider.setGravity(Gravity.FILL_HORIZONTAL);
        holder.divider.setLayoutParams(divider);
      }
    } else if (holder.itemView instanceof GridLayout) {
      // A recycled holder may come from a last row, so a middle row puts its divider back under
      // the text column.
      GridLayout.LayoutParams divider = (GridLayout.LayoutParams) holder.divider.getLayoutParams();
      divider.columnSpec = GridLayout.spec(1, 1);
      holder.divider.setLayoutParams(divider);
    }

    // Stored so a click handler can read the bound item from the holder.
    holder.item = item;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Counts questions, so it exceeds getItemCount by the number of header rows.
   */
  public int getAnswerCount() {
    return reviewList.size();
  }


  public static class ItemViewHolder extends RecyclerView.ViewHolder {

    public Item item;

    @BindView(R.id.item_title) TextView title;
    @BindView(R.id.item_subtitle) TextView subTitle;
    @BindView(R.id.item_letter) TextView letter;
    @BindView(R.id.item_image) ImageView image;
    @BindView(R.id.item_divider) View divider;

    ItemViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  
  /**
   * Base row. HeaderItem leaves subtitle null, so it is empty.
   */
  public static class Item {

    String title;
    String subtitle;
  }

  
  public static class AnswerItem extends Item {

    public final DataSource_AnswerQuestion answerQuestion;
    final int number;

    
    AnswerItem(DataSource_AnswerQuestion question, int logicalNumber) {
    
      answerQuestion = question;
      number = logicalNumber;
      // The title is the first line of the decoded, trimmed question text. When that line is empty
      // it becomes "Question 3" for the third question of a section.
      String questionText = Utils.replaceHTMLEncoding(answerQuestion.examQuestion_text_htmlText.trim());
      if (questionText.contains("\n"))
        questionText = questionText.substring(0, questionText.indexOf("\n"));

      title = (questionText.length() > 0) ? questionText : "Question " + number;
      
      DataSource_ExamQuestion_AnswerXML answerXML = UKCExam
              .currentExam().getAnswer(Integer.parseInt(answerQuestion.id_examQuestion));

      // An empty answer text makes onBindViewHolder hide the subtitle.
      if (answerXML != null)
        subtitle = answerXML.text;
      else
        subtitle = "Not Answered";
    }
  }

  public static class HeaderItem extends Item {
    HeaderItem(String name) {
      title = name;
    }
  }
}
