/*
 * Lists support subjects as single text rows. onBindViewHolder writes each subject's text and
 * attaches the caller's click listener. The row position is stored as the view's tag, so that one
 * shared listener can look up which subject was tapped.
 */
package com.melletix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.modelClass.SupportSubjectModel;

import java.util.ArrayList;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<SupportSubjectModel.DataBean> supportSubjectList;

    public SubjectListAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<SupportSubjectModel.DataBean> supportSubjectList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.supportSubjectList = supportSubjectList;
    }

    @Override
    public int getItemCount() {
        // The list is the caller's reference, and its size at each call decides how many rows are
        // shown.
        return supportSubjectList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // One listener serves every row. It is set again on each bind, so recycled views keep the
        // caller's handler.
        holder.tv_supportSubject.setOnClickListener(onClickListener);
        // The tag is refreshed on each bind, so after recycling it holds the row's current
        // position and the handler reads it to index supportSubjectList.
        holder.tv_supportSubject.setTag(position);
        holder.tv_supportSubject.setText(supportSubjectList.get(position).getSubject());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent, which RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subject_list, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_supportSubject;

        public MyViewHolder(View view) {
            super(view);
            tv_supportSubject = view.findViewById(R.id.tv_supportSubject);

        }
    }
}
