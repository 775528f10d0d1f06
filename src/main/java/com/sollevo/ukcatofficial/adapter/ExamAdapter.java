/*
 * Shows one exam question as a two-row ListView. Row 0 holds the passage, the question
 * instructions, the images, the answer choices and the rationale; row 1 is a footer. The
 * question's data comes from the DataSource_AnswerQuestion passed to the constructor. Answer
 * choices and rationale are read from DatabaseFactory on a background thread and then built into
 * the row on the UI thread. Tapping a choice records it on UKCExam.currentExam(); when that exam
 * is in review, the choices are marked right or wrong instead. Each of the three sections opens
 * and shuts through expand and collapse, which animate its height.
 */
package com.sollevo.ukcatofficial.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollevo.ukcatofficial.R;
import com.sollevo.ukcatofficial.constants.AppConstants;
import com.sollevo.ukcatofficial.db.bll.DatabaseFactory;
import com.sollevo.ukcatofficial.fragments.CustomDialogImageView;
import com.sollevo.ukcatofficial.models.DataSource_AnswerQuestion;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerXML;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_Rationale;
import com.sollevo.ukcatofficial.models.UKCExam;
import com.sollevo.ukcatofficial.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * The count is fixed at two rows, and getView fills row 0 from a single question, so one adapter
 * instance serves exactly one question.
 */
class ExamAdapter extends BaseAdapter {
    /**
     * The question this adapter shows. Its ids are parsed with Integer.parseInt in several places,
     * so id_examSection and id_examQuestion must hold decimal integers or a NumberFormatException
     * is thrown.
     */
    private final DataSource_AnswerQuestion dataSourceQuestionAnswer;
    private FragmentActivity mActivity = null;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Maps a color resource id to its resolved color int, filled once in the constructor, so
     * binding code can look colors up without going back to Resources.
     */
    private final SparseIntArray colorArray = new SparseIntArray();
    private final ListView listView;
    /**
     * Listeners created in getView read this field when they run, not a local copy, so they act on
     * whichever holder the latest getView call stored here.
     */
    private ViewHolder holder;
    /**
     * Index inside linearLayout_answers of the highlighted choice, or -1 when none is highlighted;
     * the answer-row click listener is the only code that changes it.
     */
    private int selection = -1;

    public ExamAdapter(FragmentActivity activity, DataSource_AnswerQuestion qa, int position, ListView list) {
        mActivity = activity;
        listView = list;
        dataSourceQuestionAnswer = qa;



        // Each color is resolved once here and stored under its own resource id, so later code
        // calls colorArray.get(R.color.x) with that same id as the key.
        colorArray.put(R.color.ukc_accent, mActivity.getResources().getColor(R.color.ukc_accent));
        colorArray.put(android.R.color.transparent, mActivity.getResources().getColor(android.R.color.transparent));
        colorArray.put(android.R.color.white, mActivity.getResources().getColor(android.R.color.white));
        colorArray.put(R.color.black87, mActivity.getResources().getColor(R.color.black87));
        colorArray.put(R.color.ukc_primary, mActivity.getResources().getColor(R.color.ukc_primary));
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This inflater is also captured by the UI-thread callback below, which uses it to inflate
        // one view per answer choice.
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        // The second row is the footer view
        if (position == 1) {
            // The footer is inflated afresh on each call and ignores convertView, so nothing needs
            // to be restored on it.
            return inflater.inflate(R.layout.bottom_view, parent, false);
        }

        // A null convertView means a new row: inflate it, look up every child once and keep them
        // in a ViewHolder stored as the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_item_exam, parent, false);
            holder = new ViewHolder();

            holder.passageLayout = convertView.findViewById(R.id.passage_layout);
            holder.showHidePassageImage = convertView.findViewById(R.id.show_hide_passage_image);
            holder.showHidePassage = convertView.findViewById(R.id.show_hide_passage);

            holder.passageHeader = convertView.findViewById(R.id.passage_header);
            holder.expandable_item_passage = convertView.findViewById(R.id.linearLayout_expandableItem_1);
            holder.textView_passage = convertView.findViewById(R.id.textView_passage);//main text
            holder.imageView_questionImage = convertView.findViewById(R.id.imageview_main_question);
            holder.questionLayout = convertView.findViewById(R.id.question_layout);
            holder.showHideQuestionImage = convertView.findViewById(R.id.show_hide_question_image);
            holder.showHideQuestion = convertView.findViewById(R.id.show_hide_question);
            holder.expandable_item_question = convertView.findViewById(R.id.linearLayout_expandableItem_2);
            holder.textView_answerInstructions = convertView.findViewById(R.id.textView_question);
            holder.imageView_answerImage = convertView.findViewById(R.id.imageview_answers);
            holder.rationaleLayout = convertView.findViewById(R.id.rationale_layout);
            holder.showHideRationaleImage = convertView.findViewById(R.id.show_hide_rationale_image);
            holder.showHideRationale = convertView.findViewById(R.id.show_hide_rationale);
            holder.expandable_item_rationale = convertView.findViewById(R.id.linearLayout_expandableItem_rationale);
            holder.textView_rationale = convertView.findViewById(R.id.textView_rationale);
            holder.linearLayout_rationale = convertView.findViewById(R.id.linearlayout_rationale);
            holder.linearLayout_answers = convertView.findViewById(R.id.linearlayout_answers);
            // The section id is kept as the tag only when the row is first inflated; the passage
            // listener reads it back to find the matching header text.
            holder.passageLayout.setTag(Integer.parseInt(dataSourceQuestionAnswer.id_examSection));
            convertView.setTag(holder);
        } else {

            // A recycled row already has its holder, so the findViewById lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }

        // mutate() gives this drawable its own state, so the white tint does not carry over to
        // other drawables loaded from the same resource.
        DrawableCompat.setTint(DrawableCompat.wrap(holder.showHideRationaleImage.getDrawable()).mutate(), mActivity.getResources().getColor(android.R.color.white));

        // The section's visibility decides the action: GONE opens it, anything else closes it.
        // bottom is false here, so opening the passage does not scroll the list.
        holder.passageLayout.setOnClickListener(view -> {
            int tag = (Integer) view.getTag();
            if (holder.expandable_item_passage.getVisibility() == View.GONE) {
                holder.showHidePassageImage.setImageResource(R.drawable.ic_arrow_up);
                setMainText(holder.passageHeader, holder.showHidePassage, true, tag);
                expand(holder.expandable_item_passage, listView, false);
            } else {
                setMainText(holder.passageHeader, holder.showHidePassage, false, tag);
                holder.showHidePassageImage.setImageResource(R.drawable.ic_arrow_down);
                collapse(holder.expandable_item_passage);
            }
        });

        // Opening the question passes bottom = true, so each animation frame also scrolls the list
        // toward the footer.
        holder.questionLayout.setOnClickListener(view -> {
            if (holder.expandable_item_question.getVisibility() == View.GONE) {
                holder.showHideQuestionImage.setImageResource(R.drawable.ic_arrow_up);
                holder.showHideQuestion.setText(R.string.label_hide);
                expand(holder.expandable_item_question, listView, true);
            } else {
                holder.showHideQuestion.setText(R.string.label_show);
                holder.showHideQuestionImage.setImageResource(R.drawable.ic_arrow_down);
                collapse(holder.expandable_item_question);
            }
        });

        holder.rationaleLayout.setOnClickListener(v -> {
            if (holder.expandable_item_rationale.getVisibility() == View.GONE) {
                holder.showHideRationaleImage.setImageResource(R.drawable.ic_arrow_up);
                holder.showHideRationale.setText(R.string.label_hide);
                expand(holder.expandable_item_rationale, listView, true);
            } else {
                holder.showHideRationale.setText(R.string.label_show);
                holder.showHideRationaleImage.setImageResource(R.drawable.ic_arrow_down);
                collapse(holder.expandable_item_rationale);
            }
            // setImageResource above puts in a fresh, untinted drawable, so the white tint must be
            // applied again after each toggle.
            DrawableCompat.setTint(DrawableCompat.wrap(holder.showHideRationaleImage.getDrawable()).mutate(), mActivity.getResources().getColor(android.R.color.white));
        });

        // The passage starts open, so the label is set to the hide text and the header is looked
        // up from the section id.
        setMainText(holder.passageHeader, holder.showHidePassage, true, Integer.parseInt(dataSourceQuestionAnswer.id_examSection));
        holder.textView_passage.setVisibility(View.VISIBLE);
        holder.textView_passage.setText(Utils.replaceHTMLEncoding(dataSourceQuestionAnswer.examQuestion_text_htmlText.trim()));
        holder.textView_answerInstructions.setText(Utils.replaceHTMLEncoding(dataSourceQuestionAnswer.examQuestion_answerInstructions_htmlText.trim()));
        Log.d("Tag", "Data: " + dataSourceQuestionAnswer.examQuestion_text_htmlText);
        // With a question image and an empty passage text, the text view is hidden so that only
        // the image is shown.
        if (!TextUtils.isEmpty(dataSourceQuestionAnswer.imageUrl_question)) {
            if (holder.textView_passage.getText().toString().equals("")) {
                holder.textView_passage.setVisibility(View.GONE);
            }
            holder.imageView_questionImage.setVisibility(View.VISIBLE);
            Log.d("Tag", "Image Url: " + dataSourceQuestionAnswer.imageUrl_question);
            imageLoader.displayImage(dataSourceQuestionAnswer.imageUrl_question, holder.imageView_questionImage);
        } else {
            holder.imageView_questionImage.setVisibility(View.GONE);
        }
        holder.textView_answerInstructions.setVisibility(View.VISIBLE);
        holder.imageView_answerImage.setVisibility(View.VISIBLE);

        // The load is started before the URL is checked; an empty URL only hides the view
        // afterward.
        imageLoader.displayImage(dataSourceQuestionAnswer.imageUrl_answer, holder.imageView_answerImage);

        if (TextUtils.isEmpty(dataSourceQuestionAnswer.imageUrl_answer)) {
            holder.imageView_answerImage.setVisibility(View.GONE);
        }

        // Tapping either image opens a dialog fragment with the same URL, shown through the
        // activity's fragment manager.
        holder.imageView_questionImage.setOnClickListener(v -> CustomDialogImageView.newInstance(mActivity, dataSourceQuestionAnswer.imageUrl_question).show(mActivity.getSupportFragmentManager(), "Dialog"));

        holder.imageView_answerImage.setOnClickListener(v -> CustomDialogImageView.newInstance(mActivity, dataSourceQuestionAnswer.imageUrl_answer).show(mActivity.getSupportFragmentManager(), "Dialog"));


        // Both lookups are filtered on the question id, passed as a bound argument. They run off
        // the UI thread, and the views are only touched inside runOnUiThread.
        new Thread(() -> {
            final List<DataSource_ExamQuestion_AnswerXML> answersList = DatabaseFactory.getInstance().findRecordsFromList(DatabaseFactory.TableType.ExamQuestions_AnswersXML, "id_exam_question =? ", new String[]{dataSourceQuestionAnswer.id_examQuestion});
            final List<DataSource_ExamQuestion_Rationale> rationaleList = DatabaseFactory.getInstance().findRecordsFromList(DatabaseFactory.TableType.ExamQuestions_Rationale, "id_exam_question =? ", new String[]{dataSourceQuestionAnswer.id_examQuestion});
            mActivity.runOnUiThread(() -> {
                // The height is 80 dp per answer, converted to pixels: 4 answers give 320 dp,
                // which is 640 px at density 2.0.
                int height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        answersList.size() * 80,
                        mActivity.getResources().getDisplayMetrics()
                );
                holder.linearLayout_rationale.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                // A recycled row still holds the rows of the last bind, so they are replaced.
                holder.linearLayout_answers.removeAllViews();
                for (int i = 0; i < answersList.size(); i++) {
                    final View view = inflater.inflate(R.layout.row_item_answer, holder.linearLayout_answers, false);
                    // The tag holds the row's position in answersList; the click listener reads it
                    // as j and uses it as the child index in linearLayout_answers.
                    view.setTag(i);
                    TextView heading = view.findViewById(R.id.textView_heading);
                    ImageView imageHeader = view.findViewById(R.id.imageView_heading);
                    final ImageView rightTick = view.findViewById(R.id.imageview_right);
                    final DataSource_ExamQuestion_AnswerXML answer_xml = answersList.get(i);
                    // For example, with selection -1, tapping row 2 highlights it, stores its
                    // answer and sets selection to 2. Tapping row 2 again clears it and sets
                    // selection back to -1. Tapping row 3 instead clears row 2 and then highlights
                    // and stores row 3.
                    view.setOnClickListener(v1 -> {
                        int j = (int) view.getTag();
                        if (selection != -1) {

                            View previousRow = holder.linearLayout_answers.getChildAt(selection);
                            TextView previousHeading = previousRow.findViewById(R.id.textView_heading);
                            previousRow.setBackgroundColor(colorArray.get(android.R.color.transparent));
                            previousHeading.setTextColor(mActivity.getResources().getColor(R.color.black87));
                            // The stored answer is cleared before a new one may be set, so
                            // deselecting the current choice leaves the question unanswered.
                            UKCExam.currentExam().setAnswer(Integer.parseInt(dataSourceQuestionAnswer.id_examQuestion), null);

                        }

                        if (selection != j) {

                            View selectedRow = holder.linearLayout_answers.getChildAt(j);
                            TextView selectedHeading = selectedRow.findViewById(R.id.textView_heading);
                            selectedRow.setBackgroundColor(colorArray.get(R.color.ukc_accent));
                            selectedHeading.setTextColor(mActivity.getResources().getColor(android.R.color.white));
                            UKCExam.currentExam().setAnswer(Integer.parseInt(dataSourceQuestionAnswer.id_examQuestion), answer_xml);
                            selection = j;

                        } else {
                            selection = -1;
                        }

                    });

                    heading.setText(Utils.replaceHTMLEncoding(answersList.get(i).text.trim()));
                    // Only choices with an image URL get the header image, with its height set to
                    // 54 dp. The cast requires the image's parent in row_item_answer to be a
                    // RelativeLayout.
                    if (!TextUtils.isEmpty(answersList.get(i).imageUrl)) {
                        imageHeader.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageHeader.getLayoutParams();

                        DisplayMetrics metrics = imageHeader.getContext().getResources().getDisplayMetrics();


                        // applyDimension scales by density, so 54 dp becomes 108 px at density 2.0.
                        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, metrics);
                        imageLoader.displayImage(answersList.get(i).imageUrl, imageHeader);
                    } else {
                        imageHeader.setVisibility(View.GONE);
                    }
                    // The saved answer is looked up again for each choice, so every row can be
                    // compared with it independently.
                    DataSource_ExamQuestion_AnswerXML ans = UKCExam.currentExam().getAnswer(Integer.parseInt(dataSourceQuestionAnswer.id_examQuestion));
                    // In review, the chosen row turns accent with a tick if correct, or primary
                    // with a cross if wrong. Any other row shows an accent tick on a transparent
                    // background only when it is the correct answer.
                    if (UKCExam.currentExam().isInReview()) {
                        // Rows are matched to the saved answer by guid, not by object identity,
                        // because the saved answer and the freshly queried rows are separate
                        // objects.
                        if (ans != null && ans.guid.equals(answer_xml.guid)) {
                            // isCorrect is a string; Boolean.parseBoolean is true only for "true"
                            // in any letter case and false for anything else, null included.
                            if (Boolean.parseBoolean(ans.isCorrect)) {
                                rightTick.setVisibility(View.VISIBLE);
                                rightTick.setImageResource(R.drawable.ic_tick);
                                DrawableCompat.setTint(DrawableCompat.wrap(rightTick.getDrawable()), mActivity.getResources().getColor(android.R.color.white));
                                view.setBackgroundColor(mActivity.getResources().getColor(R.color.ukc_accent));

                            } else {
                                rightTick.setVisibility(View.VISIBLE);
                                rightTick.setImageResource(R.drawable.ic_cross);
                                DrawableCompat.setTint(DrawableCompat.wrap(rightTick.getDrawable()), colorArray.get(android.R.color.white));
                                view.setBackgroundColor(colorArray.get(R.color.ukc_primary));
                            }
                            heading.setTextColor(colorArray.get(android.R.color.white));
                        } else {
                            if (Boolean.parseBoolean(answer_xml.isCorrect)) {

                                rightTick.setVisibility(View.VISIBLE);
                                rightTick.setImageResource(R.drawable.ic_tick);
                                DrawableCompat.setTint(DrawableCompat.wrap(rightTick.getDrawable()), colorArray.get(R.color.ukc_accent));

                                view.setBackgroundColor(colorArray.get(android.R.color.transparent));
                                heading.setTextColor(colorArray.get(R.color.black87));
                            } else {
                                rightTick.setVisibility(View.GONE);
                                view.setBackgroundColor(colorArray.get(android.R.color.transparent));
                                heading.setTextColor(colorArray.get(R.color.black87));
                            }
                        }
                        // setOnClickListener has already made the view clickable, so this call
                        // must come after it to turn clicks off in review.
                        view.setClickable(false);
                    }


                    // Adding at index i keeps child order equal to the tags, so getChildAt(tag) in
                    // the listener finds the right row.
                    holder.linearLayout_answers.addView(view, i);
                }
                // The rationale text comes from the first record found for this question.
                holder.textView_rationale.setText(Utils.replaceHTMLEncoding(rationaleList.get(0).examQuestion_Rationale_htmlText.trim()));
            });

        }).start();
        // This runs right after the thread starts, before the answers arrive, so in review the
        // rationale section is shown already open.
        if (UKCExam.currentExam().isInReview()) {
            holder.rationaleLayout.setVisibility(View.VISIBLE);
            holder.showHideRationale.setText(R.string.label_hide);
            holder.showHideRationaleImage.setImageResource(R.drawable.ic_arrow_up);
            holder.expandable_item_rationale.setVisibility(View.VISIBLE);
            DrawableCompat.setTint(DrawableCompat.wrap(holder.showHideRationaleImage.getDrawable()).mutate(), mActivity.getResources().getColor(android.R.color.white));

        }

        return convertView;
    }

    /**
     * The section ids and section texts are read from SharedPreferences as two comma-joined
     * strings and matched by index. With ids "3,5,7" and texts "A,B,C", id 5 is at index 1, so the
     * header becomes "B". If no id matches, the header keeps its earlier text.
     */
    private void setMainText(TextView passageHeader, TextView showHidePassage, boolean showHide, int id) {

        final SharedPreferences sharedPreferences = mActivity.getApplicationContext().getSharedPreferences(AppConstants.PREFERENCE_ID_AND_NAMESLIST, Context.MODE_PRIVATE);
        List<String> sectionIds = Arrays.asList(TextUtils.split(sharedPreferences.getString(AppConstants.PREFERENCE_SECTIONIDS, null), ","));
        List<String> sectionQuestionTexts = Arrays.asList(TextUtils.split(sharedPreferences.getString(AppConstants.PREFERENCE_SECTIONQUESTIONTEXT, null), ","));
        // The label follows showHide: true sets the hide text and false the show text.
        if (showHide) {
            showHidePassage.setText(R.string.label_hide);
        } else {
            showHidePassage.setText(R.string.label_show);
        }
        for (int i = 0; i < sectionIds.size(); i++) {
            if (sectionIds.get(i).equals(Integer.toString(id))) {
                passageHeader.setText(sectionQuestionTexts.get(i));
                break;
            }
        }
    }


    /**
     * Animates v from zero height up to its measured height; bottom also scrolls the list to the
     * footer row on every frame.
     */
    private static void expand(final View v, final ListView listView, final boolean bottom) {
        // Measured at the width its row gives it, with the height left free.
        View row = (View) v.getParent();
        v.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth() - row.getPaddingLeft() - row.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This height is measured before v is made visible, so it is the height the section would
        // take when opened.
        final int targetHeight = v.getMeasuredHeight();

        // Starting from 0 keeps the section from drawing at full height in the first frame after
        // it becomes visible.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height goes back to WRAP_CONTENT, so content that changes
                // later, such as answer rows added from the background load, can still resize the
                // section.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
                if (bottom) {
                    listView.smoothScrollToPosition(1);
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration is 1 ms per dp: a target of 600 px at density 2.0 gives 300 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(a);
    }

    /**
     * Shrinks v from its current measured height to nothing and sets it to GONE on the last frame.
     * The height left over from earlier frames does no harm, because expand sets it to 0 before
     * showing v again.
     */
    private static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // For example, an initial height of 400 px at interpolatedTime 0.25 gives 400
                    // - 100 = 300 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();

                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration uses the same rule as expand, 1 ms per dp of the starting height.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }


    @Override
    public int getCount() {
        // Row 0 is the question and row 1 is the footer.
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // The question row and the footer are different views, so ListView must never hand one
        // to getView as the convertView of the other.
        return 2;
    }

    /**
     * The view type is the position itself, so it is 0 or 1 and stays within getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Rows are not backed by item objects, so no item is returned and every id is 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Both rows are disabled as list items, so the list gives them no selection or click of its
     * own; the inner views still handle their own clicks.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }


    /**
     * Holds the views looked up on first inflate. It is stored as the row's tag, so a recycled row
     * skips the lookups.
     */
    static class ViewHolder {
        TextView passageHeader;
        LinearLayout expandable_item_passage = null, expandable_item_question = null, expandable_item_rationale = null;
        TextView textView_passage, textView_answerInstructions, textView_rationale;
        LinearLayout linearLayout_answers, linearLayout_rationale, passageLayout, questionLayout, rationaleLayout;
        ImageView showHidePassageImage, showHideQuestionImage, showHideRationaleImage;
        TextView showHidePassage, showHideQuestion, showHideRationale;
        ImageView imageView_questionImage, imageView_answerImage;
    }
}
