/*
 * A single callback that receives the whole comment list at once, rather than item by item.
 */
package com.beltatia.business.Interface.FundInfo;

import com.beltatia.business.Bean.FundInfo.FundCommentsBean;

import java.util.List;

/**
 * 基金评论列表的视图接口，FundCommentsPersenter取到评论后回调。
 */
public interface IFundComments {
    void FillComments(List<FundCommentsBean> beanList);
}
