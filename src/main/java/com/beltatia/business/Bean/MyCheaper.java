package com.beltatia.business.Bean;

import java.io.Serializable;

/**
 * 优惠券(GET /coupons 的 coupons 项),选中后放进 Intent 的 "MyCheaper" 返回。
 */
public class MyCheaper implements Serializable {
    private String id;
    private String money;//金额
    private String check;//满多少可用
    private String endtime;//到期时间

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getCheck() {
        return check;
    }

    public String getEndtime() {
        return endtime;
    }
}
