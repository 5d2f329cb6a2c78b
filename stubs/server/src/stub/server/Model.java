/* Backend stand-in (not the real service): the small records of the state, as seeded and as made by requests. */
package stub.server;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Model {
    private Model() {
    }

    static final class Company {
        int fundcompanyid;
        String name = "";
        String logo = "";
        String toplogo = "";
        String image = "";
        String imgcon = "";
        String word = "";
        String content = "";
    }

    static final class Manager {
        int fundmanagerid;
        String name = "";
        String intime = "";
        String content = "";
        List<Integer> funds = new ArrayList<>();
    }

    /** What a kind of fund holds: its detail lists, shared by the funds of that kind. */
    static final class Profile {
        JsonArray asset = new JsonArray();
        JsonArray area = new JsonArray();
        JsonArray industry = new JsonArray();
        JsonArray credit = new JsonArray();
        JsonArray holdings = new JsonArray();
        JsonArray dividend = new JsonArray();
        String maturity = "";
        String duration = "";
    }

    static final class Banner {
        String id = "";
        String type = "";
        String title = "";
        String img = "";
        String url = "";
        List<Integer> funds = new ArrayList<>();
    }

    static final class News {
        String newsid = "";
        String title = "";
        String subtitle = "";
        String summary = "";
        String image = "";
        String from = "";
        String addtime = "";
        String body = "";
    }

    static final class Question {
        String title = "";
        String content = "";
    }

    /** A fixed-income product: "try" (新手标) or "normal" (随心宝). */
    static final class Product {
        String name = "";
        String title = "";
        String head = "";
        List<String> tags = new ArrayList<>();
        String rate = "";
        String min = "";
        String max = "";
        int days;
    }

    /** A web page: a title and a body of HTML paragraphs. */
    static final class Page {
        String title = "";
        String body = "";
    }

    static final class CouponTemplate {
        String money = "";
        String check = "";
        int days;
    }

    static final class Coupon {
        String id;
        String money;
        String check;
        /** yyyy-MM-dd, the last day it can be used */
        String endtime;
        boolean used;
        /** "register" or "invite" */
        String source;
    }

    static final class Holding {
        int fund;
        double shares;
        /** what the shares now held cost */
        double cost;
        /** gains already taken by selling */
        double realised;
    }

    static final class Order {
        String id;
        String orderkey;
        boolean buy;
        int user;
        int fund;
        double money;
        double fee;
        double coupon;
        double shares;
        double price;
        /** yyyy/MM/dd of the NAV the order was confirmed at */
        String navtime;
        /** 2 done (orders are confirmed at once at the latest NAV) */
        String status = "2";
        long addtime;
        long dotime;
    }

    /** Cash in (a recharge) or out (a withdrawal). */
    static final class CashRecord {
        String id;
        int user;
        String kind;
        /** recharge: the way; withdrawal: hongkong, mainland or other */
        String type;
        double money;
        String payee = "";
        String bankname = "";
        String bankaccount = "";
        /** pass done, wait being processed (fail refused) */
        String status;
        long addtime;
    }

    /** A message; type 1 trades, 2 cash, 3 advisor requests, 5 system. */
    static final class Message {
        int id;
        int user;
        String type = "";
        String title = "";
        String content = "";
        String leavemsg = "";
        String smalltype = "";
        String orderkey = "";
        long time;
        boolean read;
    }

    static final class Comment {
        int id;
        int fund;
        int user;
        String content = "";
        String replyid = "";
        String replyname = "";
        /** yyyy-MM-dd HH:mm:ss */
        String time = "";
        transient Set<Integer> likedBy = new HashSet<>();
    }

    /** A fixed-income investment. */
    static final class Investment {
        String id;
        String code;
        int user;
        String name;
        String title;
        double money;
        double rate;
        int days;
        long addtime;
        /** wait (before the value date), normal, calling (redeemed early), called, done (matured) */
        String status;
        double callfee;
        double returnmoney;
        long calltime;
    }
}
