/* Backend stand-in (not the real service): one account and what it holds. */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class User {
    int id;
    String tel = "";
    String email = "";
    String password = "";
    String tradepassword = "";
    /** 实名: name and ID number */
    String name = "";
    String card = "";
    /** real-name status and ID-photo status: wait, checking, pass, fail */
    String validate = "wait";
    String cardimg = "wait";
    /** own invite code, and the code of the user who invited this one */
    String code = "";
    String invitedBy = "";
    String addtime = "";
    /** cash that can be spent or withdrawn */
    double cash;
    /** the watchlist (自选): fund ids */
    Set<Integer> collection = new LinkedHashSet<>();
    /** the chosen global indices: positions in the index list, comma-joined ("" = the default) */
    String indices = "";
    /** the advisor (理财师) the user accepted: the advisor's user id */
    String advisor = "";
    transient Map<Integer, Model.Holding> holdings = new LinkedHashMap<>();
    transient List<Model.Coupon> coupons = new ArrayList<>();

    /** The account the user signs in with. */
    String account() {
        return tel.isEmpty() ? email : tel;
    }

    /** The account with its middle hidden, as others see it: 138****0001, u***@example.com. */
    String masked() {
        if (!tel.isEmpty()) {
            return tel.length() < 8 ? tel : tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
        }
        int at = email.indexOf('@');
        return at < 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }

    /** The name shown to others: the real name with its given name hidden, else the masked account. */
    String shownName() {
        return name.isEmpty() ? masked() : name.charAt(0) + "**";
    }
}
