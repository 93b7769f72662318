/*
 * Backend stand-in: every POST endpoint of the app's Retrofit services (net/api/*Service.kt,
 * PlatformAnnounceServiceApi, UploadApi). Reads the HttpReq envelope {"data":..,"token":..} and
 * answers the HttpJSONResult one {"info":100,"msg":..,"data":..}, each answer computed from the Store.
 */
package stubserver;

import static stubserver.Store.ARRIVED;
import static stubserver.Store.DELIVERED;
import static stubserver.Store.ERRAND;
import static stubserver.Store.GROUP;
import static stubserver.Store.MALL;
import static stubserver.Store.PICKED;
import static stubserver.Store.TAKEN;
import static stubserver.Store.TAKEOUT;
import static stubserver.Store.WAITING;
import static stubserver.Store.j;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.Store.Change;
import stubserver.Store.Order;
import stubserver.Store.Rider;

final class Api {
    interface Handler {
        Object on(JsonObject d, Rider me);
    }

    static final class Fail extends RuntimeException {
        final int info;

        Fail(int info, String msg) {
            super(msg);
            this.info = info;
        }
    }

    static final String[] ALL = {TAKEOUT, MALL, ERRAND, GROUP};
    final Store st;
    final OldApi old;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    Api(Store st) {
        this.st = st;
        old = new OldApi(st);
        String r = "fhgl-rider/", m = "fhgl-middleware/";
        // log in, register, account
        open(r + "getCaptcha", (d, me) -> {
            String phone = phone(d, "riderPhone");
            String code = String.format("%06d", random.nextInt(1000000));
            st.codes.put(phone, code);
            // The code only goes to the server's console; no text message is sent to the phone, as
            // a real login backend would do.
            System.out.println("[stub-server] SMS code for " + phone + ": " + code);
            return null;
        });
        open(r + "login", (d, me) -> {
            Rider x = st.byPhone(str(d, "riderPhone"));
            if (x == null) throw fail("该手机号尚未注册，请先用验证码登录");
            if (x.password == null || !x.password.equalsIgnoreCase(str(d, "riderPassWord"))) throw fail("手机号或密码错误");
            return login(x);
        });
        open(r + "codeLogin", (d, me) -> {
            String phone = phone(d, "riderPhone");
            checkCode(phone, str(d, "code"));
            Rider x = st.byPhone(phone);
            return login(x == null ? st.newRider(phone) : x);
        });
        open(r + "toUploadRiderInfo", (d, me) -> register(d));
        open(r + "getAreaList", (d, me) -> st.seed.regions);
        open(r + "getCommonConfig", (d, me) -> j("locationInterval", st.seed.config.get("locationInterval").getAsString(),
                "locationUploadInterval", st.seed.config.get("locationUploadInterval").getAsString()));
        open(m + "logException", (d, me) -> keep(d));
        on(r + "logout", (d, me) -> me.token = null);
        on(r + "findRiderInfo", (d, me) -> j("riderAccountInfo", st.accountInfo(me), "riderOrderinfo",
                j("orderCount", st.finished(me, Store.dayStart(System.currentTimeMillis(), 0)).size(), "ordertotal", st.finished(me, 0).size())));
        on(r + "updateRiderWorkStatus", (d, me) -> {
            String s = str(d, "status");
            if (!Arrays.asList("0", "1", "3").contains(s)) throw fail("未知的工作状态");
            me.workStatus = s;
            return null;
        });
        on(r + "updataRiderPasswordByOldPsw", (d, me) -> {
            if (me.password == null || !me.password.equalsIgnoreCase(str(d, "riderPassWord"))) throw fail("原密码错误");
            me.password = newPassword(d, "newriderPassWord");
            return null;
        });
        on(r + "updataRiderPasswordByCode", (d, me) -> {
            if (!me.phone.equals(str(d, "riderPhone"))) throw fail("手机号与当前账号不一致");
            checkCode(me.phone, str(d, "code"));
            me.password = newPassword(d, "riderPassWord");
            return null;
        });
        on(r + "toUploadRiderHead", (d, me) -> {
            me.head = required(d, "riderHead", "请上传头像");
            return null;
        });
        on(r + "accountQuitApply/get", (d, me) -> me.quitStatus == null ? null : j("id", me.id, "accountId", me.id, "accountName", me.name,
                "accountPhone", me.phone, "accountType", 1, "status", me.quitStatus, "remark", "", "createTime", me.quitTime, "updateTime", me.quitTime));
        on(r + "accountQuitApply/save", (d, me) -> {
            if (me.quitStatus != null) throw fail("注销申请已提交，请等待审核");
            if (!st.active(me, ALL).isEmpty()) throw fail("您还有未完成的订单，暂不能注销");
            checkCode(me.phone, str(d, "code"));
            me.quitTime = System.currentTimeMillis();
            me.quitStatus = 0;
            return null;
        });
        on(r + "account/getJiGuangAccount", (d, me) -> j("jiUserName", me.jiUserName, "jiPassword", me.jiPassword));
        on(r + "abnormalBehavior/add", (d, me) -> keep(d));
        on(m + "collectPhoneInfo", (d, me) -> keep(d));
        on(m + "version/checkAppVersion", (d, me) -> {
            JsonObject v = st.seed.version;
            String last = str(d, "lastVer");
            boolean isNew = compare(last, v.get("latest").getAsString()) < 0;
            return j("isNew", isNew ? 1 : 0, "isUpdate", compare(last, v.get("minimum").getAsString()) < 0 ? "1" : "0",
                    "url", isNew ? st.base + v.get("url").getAsString() : "");
        });
        on(r + "position/upload", (d, me) -> {
            if (dbl(d, "lat", 0) != 0 || dbl(d, "lng", 0) != 0) { // 0,0 (the Mine tab's probe) is no fix
                me.lat = dbl(d, "lat", me.lat);
                me.lng = dbl(d, "lng", me.lng);
            }
            return j("state", "0".equals(me.workStatus) ? 1 : 0);
        });

        // order lists and details
        on(r + "python/ordersV2", (d, me) -> list(TAKEOUT, d, me));
        on(r + "mallOrder/orders", (d, me) -> list(MALL, d, me));
        on(r + "buyerOrder/orders", (d, me) -> list(ERRAND, d, me));
        on(r + "groupBuyOrder/orders", (d, me) -> list(GROUP, d, me));
        Handler received = (d, me) -> page(st.active(me, TAKEOUT).stream().map(o -> st.takeoutItem(o, me.lat, me.lng)), d, "pageNow");
        on(r + "getRiderReceivedOrder", received);
        on(r + "order/getRiderReceivedOrder", received);
        on(r + "order/getOrderDetail", (d, me) -> st.takeoutDetail(order(d, TAKEOUT)));
        on(r + "mallOrder/getOrderDetail", (d, me) -> st.mall(order(d, MALL), me.lat, me.lng));
        on(r + "buyerOrder/getOrderDetail", (d, me) -> st.errand(order(d, ERRAND), me.lat, me.lng));
        on(r + "groupBuyOrder/getOrderDetail", (d, me) -> st.group(order(d, GROUP), me.lat, me.lng));
        on(r + "dropby/order/getDetail", (d, me) -> j("currentOrder", route(st.orders.get(str(d, "currentOrderNo"))),
                "dropbyOrder", route(st.orders.get(str(d, "dropbyOrderNo")))));
        on(r + "getUserSecretPhone", (d, me) -> j("hasInvalidRiderPhone", 0, "userPhone", orderBy(d, "orderNo", ALL).u.phone));

        // grab, then each kind's steps
        on(r + "order/finishReceiveOrder", (d, me) -> {
            if (str(d, "dropbyOrderId") == null) return grab(me, order(d, TAKEOUT), TAKEN);
            mine(order(d, TAKEOUT), me); // a drop-by order is taken on the way of the rider's own one
            return grab(me, orderBy(d, "dropbyOrderId", TAKEOUT), TAKEN);
        });
        on(r + "mallOrder/finishReceiveOrder", (d, me) -> grab(me, order(d, MALL), TAKEN));
        on(r + "buyerOrder/finishReceiveOrder", (d, me) -> grab(me, order(d, ERRAND, GROUP), TAKEN));
        on(r + "order/sellRiderReceiveOrder", (d, me) -> {
            Order o = order(d, TAKEOUT);
            if (o.riderId != me.id || o.stage != WAITING) grab(me, o, PICKED);
            o.stage = PICKED;
            o.pickTime = System.currentTimeMillis();
            return null;
        });
        on(r + "order/updateRiderNotifyBoss", (d, me) -> {
            Order o = order(d, TAKEOUT);
            if (!o.boss) throw fail("该订单不是BOSS单");
            o.bossNotified = true;
            return grab(me, o, TAKEN);
        });
        step(r + "order/riderArriveShop", "确认到店", TAKEN, ARRIVED, TAKEOUT);
        step(r + "order/riderFinishPick", "确认取餐", ARRIVED, PICKED, TAKEOUT);
        step(r + "order/riderFinishSend", "确认送达", PICKED, DELIVERED, TAKEOUT);
        step(r + "order/sellRiderFinishSend", "确认送达", PICKED, DELIVERED, TAKEOUT);
        step(r + "mallOrder/riderArriveShop", "确认到店", TAKEN, PICKED, MALL);
        step(r + "mallOrder/riderFinishSend", "确认送达", PICKED, DELIVERED, MALL);
        on(r + "buyerOrder/riderArriveShop", (d, me) -> {
            Order o = order(d, ERRAND);
            if ("0".equals(o.rewardStatus) && !"1".equals(str(d, "overweightType")))
                throw new Fail(70101, "超重打赏尚未支付，确认后继续（70101）");
            return advance(o, me, "确认到店", TAKEN, PICKED);
        });
        step(r + "buyerOrder/riderTakeGoods", "确认取货", TAKEN, PICKED, ERRAND);
        step(r + "buyerOrder/riderFinishSend", "确认送达", PICKED, DELIVERED, ERRAND);
        step(r + "groupBuyOrder/riderArriveShop", "确认到店", TAKEN, ARRIVED, GROUP);
        step(r + "groupBuyOrder/riderFinishPick", "确认取货", ARRIVED, PICKED, GROUP);
        step(r + "groupBuyOrder/riderFinishSend", "确认送达", PICKED, DELIVERED, GROUP);
        on(r + "order/riderConfirm", (d, me) -> {
            confirmCancel(order(d, TAKEOUT), me);
            return "已确认";
        });
        on(r + "buyerOrder/cancelOrderConfirm", (d, me) -> confirmCancel(order(d, ERRAND), me));

        // history, today, rankings
        on(r + "order/listHistoryOrder", this::history);
        on(r + "order/getTodayRiderOrder", (d, me) -> {
            List<Order> today = st.finished(me, Store.dayStart(System.currentTimeMillis(), 0));
            return j("finishOrder", beans(today, o -> true), "overTimeOrder", beans(today, o -> o.finishTime > o.dueTime));
        });
        on(r + "listRiderOrderRanking", this::ranking);

        // transfer to a colleague, send back, refuse
        on(r + "searchRiderByPhone", (d, me) -> {
            String q = str(d, "condition"), region = String.valueOf(num(d, "regionId", 0));
            return colleagues(me, q).filter(x -> "0".equals(region) || region.equals(x.regionId)).map(x -> j("riderId", x.id,
                    "riderName", x.name, "riderPhone", x.phone, "riderHead", x.head, "regionId", num(x.regionId), "workStatus", num(x.workStatus),
                    "orderCount", st.active(x, ALL).size(), "fullOrder", st.active(x, ALL).size() >= st.cfg("fullOrder") ? 1 : 0,
                    "acceptanceRange", 3)).collect(Collectors.toList());
        });
        on(r + "order/changeOrderByRider", (d, me) -> {
            Order o = mine(order(d, ALL), me);
            if (st.pending(o) != null) throw fail("该订单正在转单中");
            if (num(d, "changeType", 0) == 2) {
                if (o.platformChanges >= st.cfg("changeOrderPlatformTotal")) throw fail("转回平台次数已用完");
                if (o.stage > TAKEN) throw fail("已到店的订单不能转回平台");
                o.platformChanges++;
                release(o);
                return j("nowTime", System.currentTimeMillis(), "waitTime", "0");
            }
            if (o.colleagueChanges >= st.cfg("changeOrderTotal")) throw fail("转单次数已用完");
            Change c = transfer(o, me, num(d, "targetRiderId", 0), str(d, "reason"));
            o.colleagueChanges++;
            return j("nowTime", c.createTime, "waitTime", String.valueOf(st.cfg("transferWaitSeconds")));
        });
        on(r + "change/insertRiderChangeOrder", (d, me) ->
                st.changeResp(transfer(mine(order(d, ALL), me), me, num(d, "targetRiderId", 0), "")));
        on(r + "change/changeOrderNotify", (d, me) -> st.changes.stream().filter(c -> c.to == me.id && st.pending(st.orders.get(c.orderId)) == c)
                .findFirst().map(c -> {
                    Order o = st.orders.get(c.orderId);
                    return j("sourceRiderOrderChangeInfo", j("changeOrderId", c.id, "orderId", o.id, "regionId", num(me.regionId),
                            "sourceRiderId", c.from, "sourceRiderName", st.riders.get(c.from).name, "sellName", o.s.name,
                            "sendAddress", o.u.address, "expectedDeliveryTime", o.dueTime));
                }).orElse(null));
        on(r + "order/changeOrderHandleResult", (d, me) -> {
            Change c = st.changes.stream().filter(x -> x.id == num(d, "changeOrderId", 0)).findFirst().orElse(null);
            if (c == null || c.to != me.id || st.pending(st.orders.get(c.orderId)) != c) throw fail("转单请求已失效");
            return resolve(c, num(d, "changeOrderType", 0) == 1);
        });
        on(r + "change/operateRiderOrder", (d, me) -> {
            Change c = st.pending(order(d, ALL));
            if (c == null || c.to != me.id) return 0;
            resolve(c, num(d, "status", 0) == 1);
            return 1;
        });
        on(r + "change/findRiderChangeOrder", (d, me) -> st.changes.stream().filter(c -> c.orderId.equals(str(d, "orderId")))
                .map(st::changeResp).collect(Collectors.toList()));
        on(r + "getRefuseCount", (d, me) -> j("refuseCount", me.refuseLeft, "riderInfo",
                colleagues(me, "").filter(x -> "0".equals(x.workStatus)).limit(5).map(st::riderInfoBean).collect(Collectors.toList())));
        on(r + "findRandomRiders", (d, me) -> colleagues(me, "").filter(x -> "0".equals(x.workStatus) && x.regionId.equals(me.regionId))
                .limit(5).map(st::riderInfoBean).collect(Collectors.toList()));
        on(r + "findRiderByNameOrPhone", (d, me) -> colleagues(me, required(d, "keywords", "请输入骑手姓名或手机号"))
                .map(st::riderInfoBean).collect(Collectors.toList()));
        on(r + "updateRefuseOrder", (d, me) -> {
            Order o = mine(order(d, ALL), me);
            if (o.stage > TAKEN) throw fail("已到店的订单不能拒单");
            if (me.refuseLeft <= 0) throw fail("今日拒单次数已用完");
            required(d, "keywords", "请填写拒单原因");
            me.refuseLeft--;
            release(o);
            return null;
        });

        // reports and refunds
        on(r + "order/listNewOvertimeReportType", (d, me) -> st.seed.overtimeTypes);
        on(r + "order/insertReportToTimeoutOrder", (d, me) -> {
            Order o = mine(order(d, ALL), me);
            if (o.report != null) throw fail("该订单已报备");
            if (System.currentTimeMillis() <= o.dueTime || o.stage == DELIVERED) throw fail("订单未超时，无需报备");
            String detail = required(d, "reportDetail", "请选择超时原因");
            List<String> pics = new ArrayList<>();
            if (d.has("picUrlList") && d.get("picUrlList").isJsonArray()) d.getAsJsonArray("picUrlList").forEach(p -> pics.add(p.getAsString()));
            return o.report = j("content", str(d, "content"), "picUrl", String.join(",", pics), "voicemail", str(d, "voicemail"),
                    "voicemailDuration", String.valueOf(num(d, "voicemailDuration", 0)), "overtimeTypeList", Arrays.asList(detail.split(",")),
                    "reason", detail, "auditStatus", 0, "reportDetail", detail);
        });
        on(r + "buyerOrder/insertReportToOverweight", (d, me) -> {
            Order o = mine(order(d, ERRAND), me);
            if (o.rewardStatus != null) throw fail("该订单已报备超重");
            if (o.stage == DELIVERED || dbl(d, "price", 0) <= 0) throw fail(o.stage == DELIVERED ? "订单已完成" : "请输入正确的金额");
            o.rewardPrice = str(d, "price");
            o.rewardStatus = "0";
            return null;
        });
        on(r + "order/refundOrderDetail", (d, me) -> {
            Order o = orderBy(d, "orderNo", TAKEOUT);
            if (o.refunds.isEmpty()) return new ArrayList<>();
            double total = o.refunds.stream().mapToDouble(i -> i.num * i.price).sum();
            return Arrays.asList(j("dishes", o.refunds.stream().map(i -> j("dishOrderName", i.name, "orderNumber", i.num, "unitPrice", i.price,
                    "price", i.num * i.price, "conditions", "", "dishImgUrl", "", "dishesId", o.refunds.indexOf(i) + 1)).collect(Collectors.toList()),
                    "refundDetail", j("actualPrice", total, "totalPrice", total, "refundTime", o.createTime, "voucherPrice", 0, "voucherEndTime", 0)));
        });
        on(r + "order/refundRiderHelp", (d, me) -> {
            Order o = mine(order(d, TAKEOUT), me);
            if (o.help == null || o.help.get("payStatus").getAsInt() != 1) throw fail("该订单没有可退的跑腿费");
            o.help.addProperty("payStatus", 2);
            return null;
        });

        // notices
        on(r + "notice/getHomeNoticeList", (d, me) -> notices(d).filter(n -> n.get("marquee").getAsBoolean()).collect(Collectors.toList()));
        on(r + "notice/getNoticeList", (d, me) -> {
            List<JsonObject> all = notices(d).collect(Collectors.toList());
            return j("data", page(all.stream(), d, "pageNo", 1), "total", all.size());
        });
        on(r + "notice/getNoticeDetail", (d, me) -> notices(new JsonObject()).filter(n -> n.get("id").getAsInt() == num(d, "noticeId", -1))
                .findFirst().orElseThrow(() -> fail("公告不存在")));

        // chat
        on(m + "chat/getChattingInfo", (d, me) -> j("sceneType", num(d, "sceneType", 0), "fromIdentityType", 2,
                "usefulExpressions", expressions(me, num(d, "sceneType", 0), 2)));
        on(r + "chat/getChattingObjectInfo", (d, me) -> st.orders.values().stream().filter(o -> st.ji(o.u).equals(str(d, "jiToUserName")))
                .findFirst().map(o -> j("toPhone", o.u.phone, "platformPhone", st.seed.config.get("platformPhone").getAsString()))
                .orElseThrow(() -> fail("聊天对象不存在")));
        on(r + "chat/getOrderInfo", (d, me) -> {
            Order o = orderBy(d, "orderNo", ALL);
            return j("orderInfo", j("orderNo", o.id, "orderStatus", Integer.parseInt(Store.code(o)),
                    "actualPrice", o.price + o.fee, "dishNum", o.goods.stream().mapToInt(i -> i.num).sum(), "expectedDeliveryTime", o.dueTime,
                    "isPrivacyPhone", 0, "orderFinishedExpireTime", o.stage < DELIVERED ? 1 : 0, "riderVirtualPhone", me.phone,
                    "shopVirtualPhone", o.s.phone, "userVirtualPhone", o.u.phone, "sendAddress", o.u.address, "sendPhone", o.u.phone,
                    "sendName", o.u.name, "showDishImage", "", "showDishName", o.goods.get(0).name, "distributionMethod", "1",
                    "changeAddressStatus", 0, "newaddressOrder", new JsonObject(), "plateNumber", o.plate),
                    "quickItems", st.seed.quickItems, "chattingStatus", o.stage < DELIVERED && !o.cancelled ? 1 : 0);
        });
        on(r + "chat/getUsefulExpressions", (d, me) -> expressions(me, num(d, "sceneType", 0), num(d, "identityType", 0)));
        on(r + "chat/setupUsefulExpression", (d, me) -> {
            JsonArray in = d.has("usefulExpressions") && d.get("usefulExpressions").isJsonArray() ? d.getAsJsonArray("usefulExpressions") : new JsonArray();
            if (in.size() > 20) throw fail("常用语最多20条");
            JsonArray out = new JsonArray();
            for (JsonElement e : in) {
                String text = required(e.getAsJsonObject(), "content", "常用语不能为空");
                int id = num(e.getAsJsonObject(), "id", 0);
                out.add(expression(id > 0 ? id : st.nextId++, text, out.size(), me, d));
            }
            st.expressions.put(me.id + "/" + num(d, "sceneType", 0) + "/" + num(d, "identityType", 0), out);
            return null;
        });
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    /** The HttpJSONResult answer of one POST; logException's body is its payload as it stands. */
    synchronized JsonObject handle(String path, String body) {
        try {
            Handler h = routes.get(path);
            if (h == null) throw new Fail(404, "接口不存在：" + path);
            JsonObject in = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject d = path.endsWith("logException") ? in : in.has("data") && in.get("data").isJsonObject() ? in.getAsJsonObject("data") : new JsonObject();
            Rider me = open.contains(path) ? null : st.byToken(str(in, "token"));
            if (me == null && !open.contains(path)) throw new Fail(401, "登录已失效，请重新登录");
            return j("info", 100, "msg", "操作成功", "data", h.on(d, me));
        } catch (Fail f) {
            System.out.println("[stub-server] " + path + ": " + f.info + " " + f.getMessage());
            return j("info", f.info, "msg", f.getMessage());
        } catch (RuntimeException e) {
            System.out.println("[stub-server] " + path + ": " + e);
            return j("info", 400, "msg", "请求格式错误：" + e.getMessage());
        }
    }

    // ---- helpers

    static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    static String str(JsonObject d, String key) {
        JsonElement e = d.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject d, String key, int dflt) {
        String s = str(d, key);
        return s == null || s.trim().isEmpty() ? dflt : (int) Double.parseDouble(s.trim());
    }

    static int num(String s) {
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    static double dbl(JsonObject d, String key, double dflt) {
        String s = str(d, key);
        try {
            return s == null || s.trim().isEmpty() ? dflt : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw fail("请输入正确的数值");
        }
    }

    static String required(JsonObject d, String key, String msg) {
        String s = str(d, key);
        if (s == null || s.trim().isEmpty()) throw fail(msg);
        return s.trim();
    }

    static String phone(JsonObject d, String key) {
        String p = str(d, key);
        if (p == null || !p.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return p;
    }

    private Object keep(JsonObject d) {
        st.received.add(d);
        return null;
    }

    private void checkCode(String phone, String code) {
        String sent = st.codes.get(phone);
        if (sent == null) throw fail("请先获取验证码");
        if (!sent.equals(code)) throw fail("验证码错误");
        st.codes.remove(phone);
    }

    private static String newPassword(JsonObject d, String key) {
        String p = required(d, key, "请输入新密码");
        if (!p.matches("[0-9a-fA-F]{32}")) throw fail("密码格式错误");
        return p.toLowerCase();
    }

    private JsonObject login(Rider x) {
        x.token = UUID.randomUUID().toString().replace("-", "");
        return j("rider", st.riderBean(x), "auditingStatus", x.auditStatus);
    }

    private Object register(JsonObject d) {
        String name = required(d, "auditingName", "请填写姓名"), phone = phone(d, "auditingPhone");
        required(d, "auditingCardNo", "请填写身份证号");
        required(d, "auditingCardPictureA", "请上传身份证正面照片");
        required(d, "auditingCardPictureB", "请上传身份证反面照片");
        String region = required(d, "regionId", "请选择所在区域");
        boolean known = false;
        for (JsonElement e : st.seed.regions) known |= e.getAsJsonObject().get("regionId").getAsString().equals(region);
        if (!known) throw fail("所选区域暂未开通");
        Rider x = st.riders.get(num(d, "id", 0));
        if (x == null) x = st.byPhone(phone);
        if (x == null) x = st.newRider(phone);
        if ("1".equals(x.auditStatus)) throw fail("您已是骑手，无需重复申请");
        x.name = name;
        x.regionId = region;
        x.riderType = num(d, "riderType", 1);
        x.auditStatus = "0";
        st.received.add(d);
        return null;
    }

    private static int compare(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private Order order(JsonObject d, String... kinds) {
        return orderBy(d, "orderId", kinds);
    }

    private Order orderBy(JsonObject d, String key, String... kinds) {
        Order o = st.orders.get(str(d, key));
        if (o == null || !Arrays.asList(kinds).contains(o.kind)) throw fail("订单不存在");
        return o;
    }

    private static Order mine(Order o, Rider me) {
        if (o.riderId != me.id) throw fail("这不是您的订单");
        if (o.stage == DELIVERED || o.cancelled) throw fail("订单已结束");
        return o;
    }

    /** type 2: the orders no rider has, nearest first; any other type: the rider's own in progress. */
    private List<JsonObject> list(String kind, JsonObject d, Rider me) {
        double lat = dbl(d, "lat", me.lat), lng = dbl(d, "lng", me.lng);
        if (lat == 0 && lng == 0) {
            lat = me.lat;
            lng = me.lng;
        }
        final double la = lat, ln = lng;
        me.lat = la;
        me.lng = ln;
        if (num(d, "type", 0) != 2) return st.active(me, kind).stream().map(o -> st.view(o, la, ln)).collect(Collectors.toList());
        return st.orders.values().stream().filter(o -> o.kind.equals(kind) && o.riderId == 0 && o.stage == WAITING && !o.cancelled)
                .map(o -> st.view(o, la, ln)).sorted(Comparator.comparingLong(v -> Long.parseLong(v.get(kind.equals(TAKEOUT)
                        ? "distance" : kind.equals(MALL) ? "distance_shop" : kind.equals(ERRAND) ? "distanceShop" : "distanceRiderToShop").getAsString())))
                .collect(Collectors.toList());
    }

    private static List<JsonObject> page(Stream<JsonObject> rows, JsonObject d, String key) {
        return page(rows, d, key, 0);
    }

    /** One page of rows; first is the number of the first page (0 or 1). */
    private static List<JsonObject> page(Stream<JsonObject> rows, JsonObject d, String key, int first) {
        int size = num(d, "pageSize", 10);
        return rows.skip((long) Math.max(0, num(d, key, first) - first) * size).limit(size).collect(Collectors.toList());
    }

    private static Object grab(Rider me, Order o, int stage) {
        if (!"1".equals(me.auditStatus)) throw fail("您的骑手资料尚未通过审核");
        if (!"0".equals(me.workStatus)) throw fail("您当前不在开工状态，请先开工再接单");
        if (o.cancelled) throw fail("订单已取消");
        if (o.riderId == me.id) throw fail("您已接过该订单");
        if (o.riderId != 0 || o.stage != WAITING) throw fail("手慢了，该订单已被其他骑手接走");
        o.riderId = me.id;
        o.takeTime = System.currentTimeMillis();
        if (stage == PICKED) o.pickTime = o.takeTime;
        o.stage = stage;
        return null;
    }

    private void step(String path, String action, int from, int to, String kind) {
        on(path, (d, me) -> advance(order(d, kind), me, action, from, to));
    }

    /** Moves an order one step on; a step out of order is refused. */
    private static Object advance(Order o, Rider me, String action, int from, int to) {
        mine(o, me);
        if (o.stage != from) throw fail("订单" + new String[]{"待接单", "已接单", "已到店", "已取货", "已送达"}[o.stage] + "，不能" + action);
        long now = System.currentTimeMillis();
        if (to == ARRIVED) o.arriveTime = now;
        if (to == PICKED) {
            if (o.arriveTime == 0) o.arriveTime = now;
            o.pickTime = now;
        }
        if (to == DELIVERED) o.finishTime = now;
        o.stage = to;
        return null;
    }

    private static Object confirmCancel(Order o, Rider me) {
        if (o.riderId != me.id) throw fail("这不是您的订单");
        if (!o.cancelled || o.confirmed) throw fail("订单未取消，无需确认");
        o.confirmed = true;
        return null;
    }

    private static void release(Order o) {
        o.riderId = 0;
        o.takeTime = o.arriveTime = o.pickTime = 0;
        o.stage = WAITING;
    }

    private Stream<Rider> colleagues(Rider me, String q) {
        return st.riders.values().stream().filter(x -> x != me && "1".equals(x.auditStatus)
                && (q == null || q.isEmpty() || x.phone.contains(q) || x.name.contains(q)));
    }

    private Change transfer(Order o, Rider me, int to, String reason) {
        Rider t = st.riders.get(to);
        if (t == null || t == me || !"1".equals(t.auditStatus)) throw fail("请选择要转给的骑手");
        if (st.pending(o) != null) throw fail("该订单正在转单中");
        Change c = new Change();
        c.id = st.nextId++;
        c.orderId = o.id;
        c.from = me.id;
        c.to = to;
        c.reason = reason;
        c.createTime = System.currentTimeMillis();
        c.expireTime = c.createTime + st.cfg("transferWaitSeconds") * 1000L;
        st.changes.add(c);
        return c;
    }

    /** Accepting hands the order to the receiver; refusing leaves it with the sender. */
    private Object resolve(Change c, boolean accept) {
        c.status = accept ? 1 : 2;
        if (accept) st.orders.get(c.orderId).riderId = c.to;
        return null;
    }

    private List<JsonObject> beans(List<Order> orders, Predicate<Order> p) {
        return orders.stream().filter(p).map(st::finishBean).collect(Collectors.toList());
    }

    /** HistoryResp: the rider's finished orders of one type, by day range or month; orderStatus "0" keeps the late ones. */
    private Object history(JsonObject d, Rider me) {
        String type = str(d, "orderType");
        String kind = "2".equals(type) ? ERRAND : "3".equals(type) ? MALL : "4".equals(type) ? GROUP : "1".equals(type) ? TAKEOUT : null;
        long from = 0, to = Long.MAX_VALUE;
        try {
            String month = str(d, "monthTime"), start = str(d, "dayStartTime"), end = str(d, "dayEndTime");
            if (month != null && !month.isEmpty()) {
                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat("yyyy-MM").parse(month));
                from = c.getTimeInMillis();
                c.add(Calendar.MONTH, 1);
                to = c.getTimeInMillis();
            } else {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                if (start != null && !start.isEmpty()) from = day.parse(start).getTime();
                if (end != null && !end.isEmpty()) to = day.parse(end).getTime() + 86400000L;
            }
        } catch (ParseException e) {
            throw fail("日期格式错误");
        }
        final long a = from, b = to;
        boolean late = "0".equals(str(d, "orderStatus"));
        List<Order> rows = st.finished(me, 0).stream().filter(o -> (kind == null || o.kind.equals(kind)) && o.finishTime >= a
                && o.finishTime < b && (!late || o.finishTime > o.dueTime)).sorted(Comparator.comparingLong((Order o) -> -o.finishTime))
                .collect(Collectors.toList());
        return j("orderList", page(rows.stream().map(o -> j("id", o.plate, "orderId", o.id, "orderPrice", o.price, "createTime", o.createTime,
                "finishTime", o.finishTime)), d, "pageNo"), "orderCount", String.valueOf(rows.size()));
    }

    /** SmallRankingResp rows: finished orders of one type per rider since the start of today ("0"), the week ("1") or the month ("2"). */
    private Object ranking(JsonObject d, Rider me) {
        String period = str(d, "type");
        long since = Store.dayStart(System.currentTimeMillis(), "1".equals(period) ? Calendar.DAY_OF_WEEK : "2".equals(period) ? Calendar.DAY_OF_MONTH : 0);
        int type = num(d, "orderType", 1);
        String kind = type == 2 ? ERRAND : type == 3 ? MALL : type == 4 ? GROUP : TAKEOUT;
        String region = str(d, "regionId");
        return page(st.riders.values().stream().filter(x -> region == null || region.isEmpty() || region.equals(x.regionId))
                .map(x -> j("riderId", x.id, "riderName", x.name, "riderHead", x.head, "medal",
                        st.finished(x, since).stream().filter(o -> o.kind.equals(kind)).count()))
                .filter(x -> x.get("medal").getAsInt() > 0)
                .sorted(Comparator.comparingInt((JsonObject x) -> -x.get("medal").getAsInt()).thenComparingInt(x -> x.get("riderId").getAsInt())),
                d, "pageNow");
    }

    /** The notices in force for the request's region (regionId 0 is every region), newest first. */
    private Stream<JsonObject> notices(JsonObject d) {
        String region = str(d, "regionId");
        long now = System.currentTimeMillis();
        List<JsonObject> all = new ArrayList<>();
        st.seed.notices.forEach(e -> all.add(e.getAsJsonObject()));
        return all.stream().filter(n -> (region == null || n.get("regionId").getAsInt() == 0 || n.get("regionId").getAsString().equals(region))
                && n.get("startTime").getAsLong() <= now && now <= n.get("endTime").getAsLong())
                .sorted(Comparator.comparingLong((JsonObject n) -> -n.get("startTime").getAsLong()));
    }

    private JsonArray expressions(Rider me, int scene, int identity) {
        String key = me.id + "/" + scene + "/" + identity;
        if (!st.expressions.containsKey(key)) {
            JsonArray a = new JsonArray();
            JsonObject d = j("sceneType", scene, "identityType", identity);
            for (String text : st.seed.expressions) a.add(expression(st.nextId++, text, a.size(), me, d));
            st.expressions.put(key, a);
        }
        return st.expressions.get(key);
    }

    private JsonObject expression(int id, String content, int sort, Rider me, JsonObject d) {
        return j("id", id, "content", content, "sort", sort, "isDraggable", false, "userId", me.id, "sceneType", num(d, "sceneType", 0),
                "identityType", num(d, "identityType", 0), "isDelete", 0, "sourceType", 1, "createTime", System.currentTimeMillis());
    }

    /** order.data.bean.Order: an order on a drop-by route. */
    private JsonObject route(Order o) {
        if (o == null) throw fail("订单不存在");
        return j("orderNo", o.id, "orderState", Store.takeoutState(o), "expectedDeliveryTime", o.dueTime, "sellAddr", o.s.address,
                "userAddr", o.u.address, "routeMap", Arrays.asList(j("lat", o.s.lat, "lng", o.s.lng), j("lat", o.u.lat, "lng", o.u.lng)));
    }
}
