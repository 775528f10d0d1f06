/*
 * Builds one ViewPager page per answered question, and each page is a list driven by its own
 * ExamAdapter. instantiateItem inflates the page, gives its list an adapter for the question at
 * that position, adds the page to the container and returns the page view as the key object.
 * isViewFromObject and destroyItem both rely on that key.
 */
package com.sollevo.ukcatofficial.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.sollevo.ukcatofficial.R;
import com.sollevo.ukcatofficial.models.DataSource_AnswerQuestion;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private final FragmentActivity activity;
    private List<DataSource_AnswerQuestion> listQuestionAnswer;
    /**
     * These hold only the most recently instantiated page's list and adapter, because each
     * instantiateItem call replaces them.
     */
    private ListView listView;
    private ExamAdapter adapter_examList;


    public ViewPagerAdapter(FragmentActivity activity, List<DataSource_AnswerQuestion> list_QuestionAnswer) {
        this.activity = activity;
        listQuestionAnswer = list_QuestionAnswer;
    }

    @Override
    public int getCount() {
        return listQuestionAnswer.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = activity.getLayoutInflater().inflate(R.layout.viewpager_item, container, false);
        listView = itemView.findViewById(R.id.listview_exam);
        adapter_examList = new ExamAdapter(activity, listQuestionAnswer.get(position), position, listView);
        listView.setAdapter(adapter_examList);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and rebuilds
        // all live pages.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
