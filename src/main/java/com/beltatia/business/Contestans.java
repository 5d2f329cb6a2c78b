package com.beltatia.business;

/**
 * 全局数据
 */
public class Contestans {
    //可用现金, 取到之前为 "0"
    public static String MyMoney = "0";
}
