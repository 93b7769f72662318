/*
 * Backend stand-in: the older version's endpoints (net/OrderApi.java, *.shtml under /hangjia/) on the
 * same Store as Api. Reads a raw JSON body (util/DeliverDataUtil) or a multipart form, answers flat
 * {"info":100, ...fields}; a refusal is {"info":500,"msg":..}.
 */
package stubserver;

import static stubserver.Api.fail;
import static stubserver.Api.num;
import static stubserver.Api.phone;
import static stubserver.Api.required;
import static stubserver.Api.str;
import static stubserver.Store.ARRIVED;
import static stubserver.Store.DELIVERED;
import static stubserver.Store.PICKED;
import static stubserver.Store.TAKEN;
import static stubserver.Store.TAKEOUT;
import static stubserver.Store.WAITING;
import static stubserver.Store.j;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.Store.Order;
import stubserver.Store.Rider;

final class OldApi {
    interface Handler {
        JsonObject on(JsonObject d);
    }

    private final Store st;
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    OldApi(Store st) {
        this.st = st;
        String l = "riderlogin/", o = "riderOrder/";
        routes.put(l + "rider_login.shtml", d -> {
            Rider x = st.byPhone(str(d, "riderPhone"));
            if (x == null || x.password == null || !x.password.equalsIgnoreCase(str(d, "riderPassWord"))) throw fail("手机号或密码错误");
            if (!"1".equals(x.auditStatus)) throw fail("您的骑手资料尚未通过审核");
            return j("rider", j("id", x.id, "authentication_token", x.id, "riderAddress", "", "riderBankNo", "", "riderBankName", "",
                    "status", x.workStatus, "riderAge", x.age, "riderSex", x.sex, "riderName", x.name, "riderHead", x.head, "riderCardNo", "",
                    "riderPhone", x.phone, "timelyRate", x.timelyRate, "riderPraiseRate", x.praiseRate));
        });
        routes.put("Sms/riderSmsSend.shtml", d -> {
            String phone = phone(d, "riderPhone");
            String code = String.format("%06d", random.nextInt(1000000));
            st.codes.put(phone, code);
            System.out.println("[stub-server] SMS code for " + phone + ": " + code);
            return j();
        });
        routes.put(l + "updata_riderpwd_by_code.shtml", d -> {
            Rider x = st.byPhone(phone(d, "riderPhone"));
            if (x == null) throw fail("该手机号尚未注册");
            String sent = st.codes.get(x.phone);
            if (sent == null || !sent.equals(str(d, "code"))) throw fail(sent == null ? "请先获取验证码" : "验证码错误");
            String p = required(d, "riderPassWord", "请输入新密码");
            if (!p.matches("[0-9a-fA-F]{32}")) throw fail("密码格式错误");
            st.codes.remove(x.phone);
            x.password = p.toLowerCase();
            return j();
        });
        routes.put(l + "update_rider.shtml", d -> {
            Rider x = st.byPhone(phone(d, "riderPhone"));
            if (x == null) throw fail("该手机号尚未注册");
            if (x.password == null || !x.password.equalsIgnoreCase(str(d, "riderPassWord"))) throw fail("原密码错误");
            String p = required(d, "newriderPassWord", "请输入新密码");
            if (!p.matches("[0-9a-fA-F]{32}")) throw fail("密码格式错误");
            x.password = p.toLowerCase();
            return j();
        });
        routes.put(l + "to_uploadRiderInfo.shtml", d -> {
            String name = required(d, "auditingName", "请填写姓名"), phone = phone(d, "auditingPhone");
            required(d, "auditingCardNo", "请填写身份证号");
            required(d, "auditingCardPictureA", "请上传身份证正面照片");
            required(d, "auditingCardPictureB", "请上传身份证反面照片");
            Rider x = st.byPhone(phone);
            if (x == null) x = st.newRider(phone);
            if ("1".equals(x.auditStatus)) throw fail("您已是骑手，无需重复申请");
            x.name = name;
            x.auditStatus = "0";
            st.received.add(d);
            return j();
        });
        routes.put(l + "to_upload.shtml", d -> {
            Rider x = rider(d);
            x.head = required(d, "file", "请上传头像");
            return j("url", x.head);
        });

        // the three lists: waiting for a rider, to pick up, to deliver
        routes.put(o + "getRiderReceivedOrder.shtml", d -> j("riderReceivedOrder", rows(st.orders.values().stream()
                .filter(x -> x.kind.equals(TAKEOUT) && x.riderId == 0 && x.stage == WAITING && !x.cancelled), d)));
        routes.put(o + "getRiderOrderTake.shtml", d -> take(d));
        routes.put(o + "getRiderOrderTakeAdvance.shtml", d -> take(d));
        routes.put(o + "findRiderPickupOrder.shtml", d -> j("RiderReceivedPickup", rows(mine(d, TAKEN, ARRIVED), d)));
        routes.put(o + "findRiderSendOrder.shtml", d -> j("RiderReceivedPickup", rows(mine(d, PICKED, PICKED), d)));
        routes.put(o + "getRiderBackOrder.shtml", d -> {
            Order x = step(d, TAKEN, ARRIVED, "已取货的订单不能取消");
            x.riderId = 0;
            x.takeTime = x.arriveTime = 0;
            x.stage = WAITING;
            return j();
        });
        routes.put(o + "doRiderOrderPickup.shtml", d -> {
            Order x = step(d, TAKEN, ARRIVED, "订单不在待取货状态");
            x.pickTime = System.currentTimeMillis();
            if (x.arriveTime == 0) x.arriveTime = x.pickTime;
            x.stage = PICKED;
            return j();
        });
        routes.put(o + "doRiderSendOrderOver.shtml", d -> {
            Order x = step(d, PICKED, PICKED, "订单不在配送中");
            x.finishTime = System.currentTimeMillis();
            x.stage = DELIVERED;
            return j();
        });
        routes.put("ShopAppOrder/get_all_order_by_detail.shtml", d -> {
            Order x = order(d);
            return j("shopOrder", j("orderId", x.id, "riderSendPrice", (int) x.fee, "expectedDeliveryTime", String.valueOf(x.dueTime),
                    "sellName", x.s.name, "sendAddress", x.u.address, "remark", x.remark, "sendUserName", x.u.name, "sendPhone", x.u.phone,
                    "ordlat", String.valueOf(x.u.lat), "ordlng", String.valueOf(x.u.lng), "dishList", x.goods.stream().map(g -> j("dishName", g.name,
                            "number", g.num, "dishSellPrice", g.price)).collect(Collectors.toList())),
                    "sellInfo", j("sellAddress", x.s.address, "sellPhone", x.s.phone, "lat", String.valueOf(x.s.lat), "lng", String.valueOf(x.s.lng)));
        });

        // earnings between two days, the rider's data, on and off duty
        routes.put(o + "getRiderOrderByTime.shtml", d -> j("shopOrderList", page(between(d).stream()
                .sorted(Comparator.comparingLong((Order x) -> -x.finishTime)), d).stream()
                .map(x -> j("orderId", x.id, "riderSendPrice", x.fee, "createTime", Store.time(x.finishTime))).collect(Collectors.toList())));
        routes.put(o + "getRiderInfoByTime.shtml", d -> {
            List<Order> done = between(d);
            long onTime = done.stream().filter(x -> x.finishTime <= x.dueTime).count();
            return j("shopOrderinfo", j("orderCount", done.size()), "riderAccountinfo", j("timelyRate",
                    done.isEmpty() ? 0 : Math.round(onTime * 10000.0 / done.size()) / 100.0, "allMoney", money(done)));
        });
        // today's delivered takeout orders, newest first
        routes.put(o + "getRiderOrderAll.shtml", d -> j("shopOrderList", page(st.finished(rider(d), Store.dayStart(System.currentTimeMillis(), 0))
                .stream().filter(x -> x.kind.equals(TAKEOUT)).sorted(Comparator.comparingLong((Order x) -> -x.finishTime)), d).stream().map(x -> {
                    JsonObject r = row(x);
                    r.addProperty("sellPrice", x.price);
                    r.add("sellInfo", j("sellName", x.s.name, "sellAddress", x.s.address, "lat", String.valueOf(x.s.lat), "lng", String.valueOf(x.s.lng)));
                    return r;
                }).collect(Collectors.toList())));
        routes.put(o + "findRiderInfo.shtml", d -> {
            Rider x = rider(d);
            List<Order> all = st.finished(x, 0);
            return j("riderinfo", j("id", x.id, "riderName", x.name, "riderSex", x.sex, "riderAge", x.age, "riderPhone", x.phone,
                    "riderBankNo", "", "riderHead", x.head, "riderPraiseRate", Math.round(x.praiseRate * 100), "timelyRate", x.timelyRate,
                    "status", x.workStatus), "riderOrderinfo", j("allMoney", money(all), "ordertotal", String.valueOf(all.size()),
                    "orderCount", String.valueOf(st.finished(x, Store.dayStart(System.currentTimeMillis(), 0)).size())));
        });
        routes.put(o + "findRiderWorkOrOn.shtml", d -> {
            Rider x = rider(d);
            if (!"1".equals(x.auditStatus)) throw fail("您的骑手资料尚未通过审核");
            x.workStatus = "0";
            return j();
        });
        routes.put(o + "findRiderWorkOff.shtml", d -> {
            rider(d).workStatus = "1";
            return j();
        });
    }

    /** The flat answer of one request; a multipart form's files go to the bucket and their fields hold the URLs. */
    JsonObject handle(String path, String type, byte[] body) {
        try {
            Handler h = routes.get(path);
            if (h == null) throw new Api.Fail(404, "接口不存在：" + path);
            JsonObject d = type != null && type.startsWith("multipart/") ? form(type, body) : body.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject out = h.on(d);
            out.addProperty("info", 100);
            return out;
        } catch (Api.Fail f) {
            System.out.println("[stub-server] hangjia/" + path + ": " + f.info + " " + f.getMessage());
            return j("info", f.info, "msg", f.getMessage());
        } catch (RuntimeException e) {
            System.out.println("[stub-server] hangjia/" + path + ": " + e);
            return j("info", 400, "msg", "请求格式错误：" + e.getMessage());
        }
    }

    private JsonObject form(String type, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) throw fail("缺少 boundary");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject d = new JsonObject();
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                String key = "hangjia/" + name.group(1) + "/" + st.nextId++ + "-" + file.group(1);
                Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                st.uploads.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
                st.uploadTypes.put(key, ct.find() ? ct.group(1) : "application/octet-stream");
                d.addProperty(name.group(1), st.base + "rider-oss/" + key);
            } else {
                d.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return d;
    }

    private Rider rider(JsonObject d) {
        Rider x = st.riders.get(num(d, "riderId", 0));
        if (x == null) throw fail("骑手不存在");
        return x;
    }

    private Order order(JsonObject d) {
        Order x = st.orders.get(str(d, "orderId"));
        if (x == null || !x.kind.equals(TAKEOUT)) throw fail("订单不存在");
        return x;
    }

    private JsonObject take(JsonObject d) {
        Rider x = rider(d);
        Order o = order(d);
        if (!"1".equals(x.auditStatus)) throw fail("您的骑手资料尚未通过审核");
        if (!"0".equals(x.workStatus)) throw fail("您当前不在开工状态，请先开工再接单");
        if (o.riderId != 0 || o.stage != WAITING || o.cancelled) throw fail("手慢了，该订单已被其他骑手接走");
        o.riderId = x.id;
        o.takeTime = System.currentTimeMillis();
        o.stage = TAKEN;
        return j();
    }

    /** The rider's order whose stage lies between from and to, or a refusal. */
    private Order step(JsonObject d, int from, int to, String refusal) {
        Order o = order(d);
        if (o.riderId == 0 || o.cancelled || o.stage < from || o.stage > to) throw fail(refusal);
        return o;
    }

    private Stream<Order> mine(JsonObject d, int from, int to) {
        Rider x = rider(d);
        return st.active(x, TAKEOUT).stream().filter(o -> !o.cancelled && o.stage >= from && o.stage <= to);
    }

    /** The rider's orders delivered from the day createTime to the day endTime (yyyy-MM-dd), both included. */
    private List<Order> between(JsonObject d) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long from = day.parse(required(d, "createTime", "请选择开始时间")).getTime();
            long to = day.parse(required(d, "endTime", "请选择结束时间")).getTime() + 86400000L;
            return st.finished(rider(d), from).stream().filter(o -> o.finishTime < to).collect(Collectors.toList());
        } catch (ParseException e) {
            throw fail("日期格式错误");
        }
    }

    /** One page of orders; pageNow counts from 1. */
    private static List<Order> page(Stream<Order> orders, JsonObject d) {
        int size = num(d, "pageSize", 10);
        return orders.skip((long) Math.max(0, num(d, "pageNow", 1) - 1) * size).limit(size).collect(Collectors.toList());
    }

    private List<JsonObject> rows(Stream<Order> orders, JsonObject d) {
        return page(orders, d).stream().map(this::row).collect(Collectors.toList());
    }

    private JsonObject row(Order o) {
        boolean advance = "1".equals(o.orderType);
        return j("orderId", o.id, "orderState", advance && o.stage == WAITING ? "1" : Store.takeoutState(o), "isAdvance", advance ? "1" : "",
                "plateNumber", o.plate, "expectedDeliveryTime", String.valueOf(o.dueTime), "createTime", Store.time(o.createTime),
                "riderSendPrice", o.fee, "remark", o.remark, "sellName", o.s.name, "sellAddress", o.s.address,
                "sellPhone", o.s.phone, "lat", String.valueOf(o.s.lat), "lng", String.valueOf(o.s.lng), "sendUserName", o.u.name,
                "sendAddress", o.u.address, "sendPhone", o.u.phone, "ordlat", String.valueOf(o.u.lat), "ordlng", String.valueOf(o.u.lng));
    }

    private static String money(List<Order> orders) {
        return String.format("%.2f", orders.stream().mapToDouble(o -> o.fee).sum());
    }
}
