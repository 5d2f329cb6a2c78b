/*
 * Serializable summary of nine string amounts plus a list of UsersMoneyFundsBean entries, with
 * plain getters and setters and a toString. The list is stored and returned as the same reference,
 * so changes a caller makes to it after setFunds or getFunds show up in this bean.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;
import java.util.List;

public class UsersMoneyBean implements Serializable {
    private String buy;
    private String cash;
    private String done;
    /**
     * This field is camelCase, unlike its neighbours, and toString labels it holdincome in lower
     * case, so the printed key differs from the property name.
     */
    private String holdIncome;
    private String income;
    private String investment;
    private String todo;
    private String total;
    private String worth;
    /**
     * The list is null until setFunds is called, and toString then prints funds=null; otherwise
     * the list prints through its own toString, which calls each element's toString.
     */
    private List<UsersMoneyFundsBean> funds;

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getHoldIncome() {
        return holdIncome;
    }

    public void setHoldIncome(String holdIncome) {
        this.holdIncome = holdIncome;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getInvestment() {
        return investment;
    }

    public void setInvestment(String investment) {
        this.investment = investment;
    }

    public String getTodo() {
        return todo;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWorth() {
        return worth;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    public List<UsersMoneyFundsBean> getFunds() {
        return funds;
    }

    public void setFunds(List<UsersMoneyFundsBean> funds) {
        this.funds = funds;
    }

    @Override
    public String toString() {
        // For a bean with only total set to 5, the output is UsersMoneyBean{buy='null', and so on
        // through total='5', worth='null', funds=null}.
        return "UsersMoneyBean{" +
                "buy='" + buy + '\'' +
                ", cash='" + cash + '\'' +
                ", done='" + done + '\'' +
                ", holdincome='" + holdIncome + '\'' +
                ", income='" + income + '\'' +
                ", investment='" + investment + '\'' +
                ", todo='" + todo + '\'' +
                ", total='" + total + '\'' +
                ", worth='" + worth + '\'' +
                ", funds=" + funds +
                '}';
    }
}
