package com.beltatia.business.TagFlowLayout;

import java.util.List;

/**
 * 标签选择变化的回调
 */
public interface OnTagSelectListener {
    /**
     * @param parent       the layout whose selection changed
     * @param selectedList indexes of all selected tags, ascending
     * @param position     index of the tag just tapped
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList, int position);
}
