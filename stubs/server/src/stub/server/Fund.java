/* Backend stand-in (not the real service): one fund as seeded, with its daily NAV series computed from a few
 * parameters (start NAV, yearly drift and volatility) by a seeded random walk, so every run sees the same history. */
package stub.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

final class Fund {
    int id;
    String name = "";
    String enname = "";
    String shortname = "";
    String feature = "";
    String desc = "";
    String strength = "";
    int fundcompanyid;
    String type = "";
    String category = "";
    String market = "";
    String risk = "";
    String star = "";
    String lowprice = "1000";
    /** buy fee as a fraction, sell fee in percent (as the app shows them) */
    String buyrate = "0.01";
    String sellrate = "0.5";
    String isin = "";
    String assetsize = "";
    /** inception date, yyyy-MM-dd: the series starts here */
    String addtime = "";
    String morningstarid = "";
    String profile = "";
    double nav0 = 10;
    double mu;
    double sigma;
    /** shown on the home page / in the picked (精选) list */
    boolean head;
    boolean choice;
    /** likes from people outside the stand-in's users */
    int likes;

    transient List<LocalDate> dates = new ArrayList<>();
    transient List<Double> navs = new ArrayList<>();
    transient Set<Integer> likedBy = new HashSet<>();

    /** Builds the business-day series from the inception date to the as-of date. */
    void build(LocalDate asof) {
        dates = new ArrayList<>();
        navs = new ArrayList<>();
        likedBy = new HashSet<>();
        Random random = new Random(id * 7919L + 17);
        double dt = 1.0 / 252;
        double nav = nav0;
        for (LocalDate d = LocalDate.parse(addtime); !d.isAfter(asof); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
                continue;
            }
            if (!navs.isEmpty()) {
                nav *= Math.exp((mu - sigma * sigma / 2) * dt + sigma * Math.sqrt(dt) * random.nextGaussian());
            }
            dates.add(d);
            navs.add(Math.round(nav * 10000) / 10000.0);
        }
    }

    int last() {
        return navs.size() - 1;
    }

    double nav() {
        return navs.get(last());
    }

    LocalDate navDate() {
        return dates.get(last());
    }

    /** The index of the last NAV on or before the date (0 before inception). */
    int indexOn(LocalDate date) {
        int i = last();
        while (i > 0 && dates.get(i).isAfter(date)) {
            i--;
        }
        return i;
    }

    double navOn(LocalDate date) {
        return navs.get(indexOn(date));
    }

    /** Change in percent from the NAV on the date (or at inception) to the latest. */
    double changeSince(LocalDate date) {
        return (nav() / navOn(date) - 1) * 100;
    }

    /** Yearly rate in percent over the last n years (or since inception when younger). */
    double annual(int years) {
        int from = indexOn(navDate().minusYears(years));
        double spanYears = (dates.get(last()).toEpochDay() - dates.get(from).toEpochDay()) / 365.0;
        if (spanYears <= 0) {
            return 0;
        }
        return (Math.pow(nav() / navs.get(from), 1 / spanYears) - 1) * 100;
    }

    /** Today's change in percent. */
    double rose() {
        return navs.size() < 2 ? 0 : (nav() / navs.get(last() - 1) - 1) * 100;
    }

    double week() {
        return changeSince(navDate().minusWeeks(1));
    }

    double month() {
        return changeSince(navDate().minusMonths(1));
    }

    double sixmonths() {
        return changeSince(navDate().minusMonths(6));
    }

    double year() {
        return changeSince(navDate().minusYears(1));
    }

    /** Since the last NAV of the previous year. */
    double ydt() {
        return changeSince(LocalDate.of(navDate().getYear(), 1, 1).minusDays(1));
    }

    /** The value the ranking order 1..7 sorts on: week, month, six months, year, this year, 3-year and 5-year yearly. */
    double byOrder(String order) {
        switch (order) {
            case "1":
                return week();
            case "2":
                return month();
            case "3":
                return sixmonths();
            case "5":
                return ydt();
            case "6":
                return annual(3);
            case "7":
                return annual(5);
            default:
                return year();
        }
    }
}
