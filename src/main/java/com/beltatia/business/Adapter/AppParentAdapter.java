/*
 * Feeds an expandable list in which each question bean is one group row, showing its title and an
 * arrow drawable that switches with the expanded state, with a single child row showing that
 * bean's content. Null entries in the list become groups with an empty title and no child, so they
 * cannot expand. Callers swap the data with updateListview or, after changing the same list in
 * place, call refuish; both end in notifyDataSetChanged, and rows are rebound through the group
 * and child holders cached in each row's tag.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.Bean.QusestionListBean;
import com.beltatia.business.R;

import java.util.List;

public class AppParentAdapter extends BaseExpandableListAdapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; one group per element, and null elements are allowed.
     */
    private List<QusestionListBean> questionList;
    private Handler handler;

    public AppParentAdapter(Context context, List<QusestionListBean> questionList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.questionList = questionList;
        this.fromWhere = fromWhere;
    }

    public void updateListview(List<QusestionListBean> questionList){
        this.questionList = questionList;
        notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns a boxed 1 for a non-null group entry and 0 otherwise, not the bean; the child
        // row's text is read from the group entry instead.
        return questionList.get(groupPosition) != null ? 1 : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // At most one child per group; giving null entries zero children keeps getChildView from
        // being asked to read content from a null bean.
        return questionList.get(groupPosition) != null ? 1 : 0;
    }

    @Override
    public android.view.View getChildView(int groupPosition, int childPosition, boolean isLastChild, android.view.View convertView, android.view.ViewGroup parent) {
        ChildeHolder childeHolder;
        if (convertView == null){
            childeHolder = new ChildeHolder();
            convertView = inflater.inflate(R.layout.shop_item_planchilder_titile,null);
            childeHolder.tv_question_ans = (TextView) convertView.findViewById(R.id.tv_question_ans);
            convertView.setTag(childeHolder);
        }else {
            childeHolder= (ChildeHolder) convertView.getTag();
        }
        // childPosition is ignored because each group has only one child, which shows the group's
        // own content.
        childeHolder.tv_question_ans.setText(questionList.get(groupPosition).getContent());
        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questionList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return questionList.size();
    }

    @Override
    public android.view.View getGroupView(int groupPosition, boolean isExpanded, android.view.View convertView, android.view.ViewGroup parent) {
        GroupHolder  Holder;
        if (convertView == null){
            Holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.shop_item_plan_titile,null);
            Holder.tv_center_name = (TextView) convertView.findViewById(R.id.tv_center_name);
            Holder.iv_down_up = (ImageView) convertView.findViewById(R.id.iv_down_up);
            convertView.setTag(Holder);
        }else {
            Holder = (GroupHolder) convertView.getTag();
        }
        // A null entry is a group with no title and no child.
        Holder.tv_center_name.setText(questionList.get(groupPosition) == null ? "" : questionList.get(groupPosition).getTitle());
        // Both branches set the arrow so a recycled group view never keeps the previous group's
        // direction.
        if (isExpanded){
            Holder.iv_down_up.setBackgroundResource(R.drawable.ico_arrow_up);
        }else{
            Holder.iv_down_up.setBackgroundResource(R.drawable.ico_arrow_down);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when updateListview swaps the list, so they are
        // reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void refuish(){
        notifyDataSetChanged(); // 刷新数据
    }


    class ChildeHolder{
        public TextView tv_question_ans;

    }

    public class GroupHolder{
        public TextView tv_center_name;
        public ImageView iv_down_up;

    }

    private int fromWhere;

    /**
     * 子项点击回调
     */
    public interface OnChildTreeViewClickListener {
        void onClickPosition(int parentPosition, int groupPosition, int childPosition);
    }

}
