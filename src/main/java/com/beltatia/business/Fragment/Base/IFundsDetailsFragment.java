/*
 * Declares the callbacks a fund-detail screen receives: full fund data or a load failure, plus the
 * results of collecting and uncollecting the fund.
 */
package com.beltatia.business.Fragment.Base;

import com.beltatia.business.Bean.FundInfo.FundsInfoBean;

public interface IFundsDetailsFragment {
    void FillFundData(FundsInfoBean bean);
    void FillFundDataFail();
    void collection(boolean isOk,String response);
    void uncollection(boolean isOk,String response);
}
