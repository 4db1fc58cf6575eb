// Stand-in for the firm's server (stubs/server): the lawyer calculators it computes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The calculators the app asks the server for, computed from the request and the rate tables of
 * seed.json ("calculators"). Each returns the reply's record_list; a bad input throws
 * IllegalArgumentException with the message the reply carries.
 */
final class Calc {

    private final JsonObject t;

    Calc(JsonObject tables) {
        this.t = tables;
    }

    JsonElement compute(String key, JsonObject in) {
        switch (key.toLowerCase(Locale.ROOT)) {
            case "lawyerfeecode": return codes(in);
            case "lawyerfeeamount": return lawyerFee(in);
            case "loaninterestamount": return loanInterest(in);
            case "industrialinjuryfeeamount": return industrialInjury(in);
            case "trafficinjuryfeeamount": return trafficInjury(in);
            case "raisingfeeamount": return dependents(in);
            default: throw new IllegalArgumentException("没有该计算器：" + key);
        }
    }

    // ---- the pickers: charge ways, regions, injury levels ----

    private JsonArray codes(JsonObject in) {
        String group = String.valueOf(Store.str(in, "lf_code_group"));
        String table = switch (group) {
            case "feetype" -> "feeTypes";
            case "region" -> "regions";
            case "injurylevel" -> "injuryLevels";
            default -> throw new IllegalArgumentException("未知的代码组：" + group);
        };
        JsonArray list = new JsonArray();
        for (JsonElement e : t.getAsJsonArray(table)) {
            JsonObject c = new JsonObject();
            c.addProperty("lf_id", Store.str(e.getAsJsonObject(), "lf_id"));
            c.addProperty("lf_name", Store.str(e.getAsJsonObject(), "lf_name"));
            list.add(c);
        }
        return list;
    }

    // ---- lawyer fee: the region's hourly and per-piece rates, or the tiered fee of an amount ----

    private JsonElement lawyerFee(JsonObject in) {
        JsonObject region = row("regions", Store.str(in, "area_id"), "请选择地区");
        JsonObject way = row("feeTypes", Store.str(in, "feetype_id"), "请选择收费方式");
        boolean complex = "1".equals(Store.str(in, "iscomplex"));
        switch (String.valueOf(Store.str(way, "mode"))) {
            case "time":
                return region.getAsJsonArray("hourly");
            case "piece": {
                JsonArray list = new JsonArray();
                for (JsonElement g : region.getAsJsonArray("piece")) {
                    JsonObject group = new JsonObject();
                    group.addProperty("lf_name", Store.str(g.getAsJsonObject(), "lf_name"));
                    JsonArray items = new JsonArray();
                    for (JsonElement i : g.getAsJsonObject().getAsJsonArray("lf_item")) {
                        items.add(item(Store.str(i.getAsJsonObject(), "lf_name"),
                                Store.str(i.getAsJsonObject(), complex ? "complex" : "simple")));
                    }
                    group.add("lf_item", items);
                    list.add(group);
                }
                return list;
            }
            case "proportion": {
                double amount = positive(in, "feeamount", "请输入标的额");
                double fee = 0, lower = 0;
                JsonArray parts = new JsonArray();
                for (JsonElement b : region.getAsJsonArray("proportion")) {
                    JsonObject bracket = b.getAsJsonObject();
                    double upper = bracket.has("upTo") && !bracket.get("upTo").isJsonNull()
                            ? bracket.get("upTo").getAsDouble() : Double.MAX_VALUE;
                    if (amount <= lower) break;
                    double pct = bracket.get("pct").getAsDouble();
                    double part = (Math.min(amount, upper) - lower) * pct / 100;
                    String range = upper == Double.MAX_VALUE ? whole(lower) + "以上" : whole(lower) + "至" + whole(upper);
                    parts.add(item(range + "部分按" + pct + "%", money(part)));
                    fee += part;
                    lower = upper;
                }
                if (complex) {
                    double factor = t.get("complexFactor").getAsDouble();
                    parts.add(item("复杂案件，乘以" + factor, money(fee * (factor - 1))));
                    fee *= factor;
                }
                double minimum = region.get("minimumFee").getAsDouble();
                if (fee < minimum) {
                    parts.add(item("按最低收费标准", money(minimum - fee)));
                    fee = minimum;
                }
                JsonObject result = item("律师费（标的额" + money(amount) + "）", money(fee));
                result.add("lf_item", parts);
                return result;
            }
            default:
                throw new IllegalArgumentException("该收费方式在手机端计算");
        }
    }

    // ---- loan interest: the rate table's rate of each period, times the multiplier ----

    private JsonObject loanInterest(JsonObject in) {
        double amount = positive(in, "amount", "请输入本金");
        LocalDate start = date(in, "startdate"), end = date(in, "enddate");
        if (start.isAfter(end)) throw new IllegalArgumentException("开始日期晚于结束日期");
        int type = (int) number(in, "type", -1);
        if (type < 1 || type > 6) throw new IllegalArgumentException("请选择利率类型");
        double multiple = type == 6 ? 1 : positive(in, "num", "请输入利率倍数");
        double own = type == 6 ? positive(in, "rate", "请输入利率") : 0;
        double basis = t.get("loanDayBasis").getAsDouble();

        // the periods between the rate changes that fall inside [start, end)
        List<LocalDate> cuts = new ArrayList<>();
        cuts.add(start);
        if (type != 6) {
            for (JsonElement r : t.getAsJsonArray("loanRates")) {
                LocalDate from = LocalDate.parse(Store.str(r.getAsJsonObject(), "from"));
                if (from.isAfter(start) && from.isBefore(end)) cuts.add(from);
            }
        }
        cuts.add(end);
        double interest = 0, rate = own;
        JsonArray items = new JsonArray();
        for (int i = 0; i + 1 < cuts.size(); i++) {
            LocalDate a = cuts.get(i), b = cuts.get(i + 1);
            rate = type == 6 ? own : loanRate(a, type) * multiple;
            long days = ChronoUnit.DAYS.between(a, b);
            interest += amount * rate / 100 * days / basis;
            JsonObject period = new JsonObject();
            period.addProperty("timestr", a + "至" + b + "（" + days + "天）");
            period.addProperty("ratestr", String.format(Locale.ROOT, "%.2f%%", rate));
            items.add(period);
        }
        JsonObject result = new JsonObject();
        result.addProperty("days", String.valueOf(ChronoUnit.DAYS.between(start, end)));
        result.addProperty("interest", String.format(Locale.ROOT, "%.2f", interest));
        result.addProperty("rate", String.format(Locale.ROOT, "%.2f", rate));
        result.add("item_list", items);
        return result;
    }

    /** The annual rate in force on the day for the term type (1..5), from the last change before it. */
    private double loanRate(LocalDate day, int type) {
        JsonArray table = t.getAsJsonArray("loanRates");
        JsonObject inForce = table.get(0).getAsJsonObject();
        for (JsonElement r : table) {
            if (!LocalDate.parse(Store.str(r.getAsJsonObject(), "from")).isAfter(day)) inForce = r.getAsJsonObject();
        }
        return inForce.getAsJsonArray("rates").get(type - 1).getAsDouble();
    }

    // ---- industrial injury: the level's months of salary and the region's average wage ----

    private JsonObject industrialInjury(JsonObject in) {
        JsonObject region = row("regions", Store.str(in, "area_id"), "请选择地区");
        JsonObject level = row("injuryLevels", Store.str(in, "injurylevel_id"), "请选择伤残等级");
        double average = region.get("avgMonthlyWage").getAsDouble();
        double given = number(in, "salary", -1);
        // the salary counted lies between 60% and 300% of the region's average wage
        double salary = given <= 0 ? average : Math.max(average * 0.6, Math.min(given, average * 3));
        JsonArray lump = new JsonArray(), monthly = new JsonArray(), nursing = new JsonArray(), info = new JsonArray();
        lump.add(item("一次性伤残补助金（" + level.get("subsidyMonths").getAsInt() + "个月）",
                money(salary * level.get("subsidyMonths").getAsDouble())));
        if (level.get("medicalMonths").getAsDouble() > 0) {
            lump.add(item("一次性工伤医疗补助金（" + level.get("medicalMonths").getAsInt() + "个月）",
                    money(average * level.get("medicalMonths").getAsDouble())));
            lump.add(item("一次性伤残就业补助金（" + level.get("employmentMonths").getAsInt() + "个月）",
                    money(average * level.get("employmentMonths").getAsDouble())));
        }
        monthly.add(item("停工留薪期工资（每月）", money(salary)));
        if (level.get("allowancePct").getAsDouble() > 0) {
            monthly.add(item("伤残津贴，本人工资的" + level.get("allowancePct").getAsInt() + "%（每月）",
                    money(salary * level.get("allowancePct").getAsDouble() / 100)));
        }
        for (JsonElement n : t.getAsJsonArray("nursing")) {
            JsonObject grade = n.getAsJsonObject();
            nursing.add(item(Store.str(grade, "lf_name"), money(average * grade.get("pct").getAsDouble() / 100)));
        }
        info.add(item("计算月工资", money(salary)));
        info.add(item("地区月平均工资", money(average)));
        JsonObject result = new JsonObject();
        result.addProperty("lf_is_multi", 0);
        result.addProperty("lf_type", Store.str(region, "lf_name") + "，" + Store.str(level, "lf_name"));
        result.add("item_list_t", lump);
        result.add("item_list_m", monthly);
        result.add("item_list_c", nursing);
        result.add("item_list_b", info);
        return result;
    }

    // ---- traffic injury: the region's income by residence, the years by age, the level's coefficient ----

    private JsonObject trafficInjury(JsonObject in) {
        JsonObject region = row("regions", Store.str(in, "area_id"), "请选择地区");
        JsonObject level = row("injuryLevels", Store.str(in, "injurylevel_id"), "请选择伤残等级");
        int age = (int) number(in, "age", -1);
        if (age < 0) throw new IllegalArgumentException("请输入年龄");
        String residence = residence(in);
        double income = region.getAsJsonObject("disposableIncome").get(residence).getAsDouble();
        int years = years(age);
        double coefficient = level.get("coefficientPct").getAsDouble();
        JsonArray fees = new JsonArray(), info = new JsonArray();
        fees.add(item("残疾赔偿金", money(income * years * coefficient / 100)));
        info.add(item("人均可支配收入（" + ("rural".equals(residence) ? "农村" : "城镇") + "）", money(income)));
        info.add(item("计算年限", String.valueOf(years)));
        info.add(item("伤残系数", coefficient + "%"));
        JsonObject result = new JsonObject();
        result.addProperty("area_id", Store.str(in, "area_id"));
        result.addProperty("injurylevel_id", Store.str(in, "injurylevel_id"));
        result.addProperty("anmelden", Store.str(in, "anmelden"));
        result.addProperty("age", age);
        result.add("item_list_t", fees);
        result.add("item_list_b", info);
        return result;
    }

    // ---- living expenses of dependents: each one's share of the consumption, capped per year ----

    private JsonObject dependents(JsonObject in) {
        JsonObject region = row("regions", Store.str(in, "area_id"), "请选择地区");
        JsonObject level = row("injuryLevels", Store.str(in, "injurylevel_id"), "请选择伤残等级");
        String residence = residence(in);
        double consumption = region.getAsJsonObject("consumption").get(residence).getAsDouble();
        double coefficient = level.get("coefficientPct").getAsDouble() / 100;
        JsonElement people = in.get("record_list");
        if (people == null || !people.isJsonArray() || people.getAsJsonArray().isEmpty()) {
            throw new IllegalArgumentException("请添加被扶养人");
        }
        List<double[]> shares = new ArrayList<>(); // {yearly share, years}
        JsonArray details = new JsonArray();
        int n = 0;
        for (JsonElement p : people.getAsJsonArray()) {
            int age = (int) number(p.getAsJsonObject(), "age", -1), supporters = (int) number(p.getAsJsonObject(), "num", -1);
            if (age < 0 || supporters < 1) throw new IllegalArgumentException("请输入每位被扶养人的年龄和扶养人数");
            int years = age < 18 ? 18 - age : years(age);
            double share = consumption / supporters;
            shares.add(new double[]{share, years});
            JsonObject d = item("被扶养人" + (++n) + "，" + age + "岁", money(share * years * coefficient));
            d.addProperty("lf_detial", "每年" + money(share) + "，共" + years + "年，由" + supporters + "人扶养");
            details.add(d);
        }
        double total = 0;
        boolean capped = false;
        for (int year = 1; ; year++) {
            double sum = 0;
            boolean any = false;
            for (double[] s : shares) if (s[1] >= year) { sum += s[0]; any = true; }
            if (!any) break;
            if (sum > consumption) { sum = consumption; capped = true; }
            total += sum;
        }
        JsonObject result = item("被扶养人生活费", money(total * coefficient));
        result.addProperty("lf_remark", capped ? "年赔偿总额累计不超过人均消费性支出"
                + money(consumption) : "");
        result.add("detial_list", details);
        return result;
    }

    // ---- helpers ----

    /** Years of income counted for an age: 20, one less for each year over 60, at least 5. */
    private static int years(int age) {
        return age >= 75 ? 5 : age > 60 ? 20 - (age - 60) : 20;
    }

    private String residence(JsonObject in) {
        String given = String.valueOf(Store.str(in, "anmelden")).trim().toLowerCase(Locale.ROOT);
        for (JsonElement r : t.getAsJsonArray("ruralNames")) if (r.getAsString().equalsIgnoreCase(given)) return "rural";
        return "urban";
    }

    private JsonObject row(String table, String id, String missing) {
        if (id != null) {
            for (JsonElement e : t.getAsJsonArray(table)) {
                if (id.equals(Store.str(e.getAsJsonObject(), "lf_id"))) return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(missing);
    }

    private static JsonObject item(String name, String amount) {
        JsonObject o = new JsonObject();
        o.addProperty("lf_name", name);
        o.addProperty("lf_amount", amount);
        return o;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String whole(double v) {
        return String.format(Locale.ROOT, "%,.0f", v);
    }

    private static double number(JsonObject in, String name, double def) {
        String s = Store.str(in, name);
        try {
            return Store.empty(s) ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double positive(JsonObject in, String name, String missing) {
        double v = number(in, name, -1);
        if (!(v > 0)) throw new IllegalArgumentException(missing);
        return v;
    }

    private static LocalDate date(JsonObject in, String name) {
        try {
            return LocalDate.parse(String.valueOf(Store.str(in, name)).trim(), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("请按yyyy-MM-dd输入" + (name.startsWith("start") ? "开始" : "结束") + "日期");
        }
    }
}
