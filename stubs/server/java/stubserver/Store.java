/*
 * Backend stand-in: the rider service's state in memory (riders, orders of the four business
 * types, transfer requests, SMS codes, useful expressions, uploads), seeded from
 * stubs/server/seed.json, and the JSON shapes of the app's response classes built from it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Store {
    static final String TAKEOUT = "takeout", MALL = "mall", ERRAND = "errand", GROUP = "group";
    /** Stages every kind goes through; each kind's views show them under its own codes. */
    static final int WAITING = 0, TAKEN = 1, ARRIVED = 2, PICKED = 3, DELIVERED = 4;
    static final String[] STAGES = {"waiting", "taken", "arrived", "picked", "delivered"};
    static final Gson GSON = new Gson();

    static final class Rider {
        int id, riderType;
        String phone, password, auditStatus, regionId = "", name = "", head = "", sex = "1", age = "", workStatus = "1", jiUserName, jiPassword;
        double praiseRate, timelyRate;
        transient int refuseLeft;
        transient String token;
        transient Integer quitStatus;
        transient long quitTime;
        transient double lat, lng;
    }

    static final class Place {
        String name, phone, address, zone = "";
        double lat, lng;
    }

    static final class Item {
        String name;
        int num;
        double price;
    }

    static final class Order {
        String id, kind, orderType = "0", remark = "", dropby, voice;
        int shop, user, riderId, stage, errandType, plate, voiceSec;
        boolean boss, cancelled;
        double price, fee, weight;
        List<Item> goods = new ArrayList<>(), refunds = new ArrayList<>();
        JsonObject help;
        long createdMin, dueMin, finishedMin;
        transient long createTime, dueTime, takeTime, arriveTime, pickTime, finishTime;
        transient boolean confirmed, bossNotified;
        transient int colleagueChanges, platformChanges;
        transient String rewardStatus, rewardPrice;
        transient JsonObject report;
        transient Place s, u;
    }

    /** A request to hand an order to another rider: status 0 pending, 1 accepted, 2 refused, 3 expired. */
    static final class Change {
        int id, from, to, status;
        String orderId, reason;
        long createTime, expireTime;
    }

    static final class Seed {
        JsonObject config, version, pages;
        List<Rider> riders;
        List<Place> shops, users;
        List<Order> orders;
        JsonArray regions, notices, quickItems;
        List<String> overtimeTypes, expressions;
    }

    final String base;
    final Seed seed;
    final Map<Integer, Rider> riders = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Change> changes = new ArrayList<>();
    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, JsonArray> expressions = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Map<String, String> uploadTypes = new LinkedHashMap<>();
    final List<JsonElement> received = new ArrayList<>();
    final long started = System.currentTimeMillis();
    int nextId = 1;

    Store(String base, Path seedFile) throws IOException {
        this.base = base;
        seed = GSON.fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Seed.class);
        long now = started;
        for (Rider r : seed.riders) {
            r.refuseLeft = cfg("refuseCount");
            r.lat = seed.config.get("centerLat").getAsDouble();
            r.lng = seed.config.get("centerLng").getAsDouble();
            riders.put(r.id, r);
        }
        for (Order o : seed.orders) {
            o.s = seed.shops.get(o.shop);
            o.u = seed.users.get(o.user);
            o.createTime = now - o.createdMin * 60000;
            o.dueTime = now + o.dueMin * 60000;
            if (o.riderId != 0) o.takeTime = o.createTime + 60000;
            if (o.stage >= ARRIVED) o.arriveTime = o.takeTime + 60000;
            if (o.stage >= PICKED) o.pickTime = o.arriveTime + 60000;
            if (o.stage == DELIVERED) o.finishTime = now - o.finishedMin * 60000;
            orders.put(o.id, o);
        }
        for (JsonElement e : seed.notices) {
            JsonObject n = e.getAsJsonObject();
            long start = now - n.get("startDaysAgo").getAsLong() * 86400000L;
            n.addProperty("createTime", start);
            n.addProperty("startTime", start);
            n.addProperty("endTime", start + n.get("days").getAsLong() * 86400000L);
            n.addProperty("state", 1);
        }
    }

    int cfg(String key) {
        return seed.config.get(key).getAsInt();
    }

    Rider byPhone(String phone) {
        return riders.values().stream().filter(r -> r.phone.equals(phone)).findFirst().orElse(null);
    }

    Rider byToken(String token) {
        return token == null ? null : riders.values().stream().filter(r -> token.equals(r.token)).findFirst().orElse(null);
    }

    Rider newRider(String phone) {
        Rider r = new Rider();
        r.id = riders.keySet().stream().mapToInt(Integer::intValue).max().orElse(1000) + 1;
        r.phone = phone;
        r.auditStatus = "2";
        r.riderType = 1;
        r.jiUserName = "rider_" + phone;
        r.jiPassword = "ji" + phone.substring(phone.length() - 6);
        r.refuseLeft = cfg("refuseCount");
        riders.put(r.id, r);
        return r;
    }

    /** The rider's orders still to deliver (a cancelled one stays until the rider confirms it). */
    List<Order> active(Rider r, String... kinds) {
        return orders.values().stream().filter(o -> o.riderId == r.id && o.stage < DELIVERED && !o.confirmed
                && Arrays.asList(kinds).contains(o.kind)).collect(Collectors.toList());
    }

    List<Order> finished(Rider r, long since) {
        return orders.values().stream().filter(o -> o.riderId == r.id && o.stage == DELIVERED && o.finishTime >= since)
                .collect(Collectors.toList());
    }

    /** The pending transfer request of an order; one past its time is marked expired. */
    Change pending(Order o) {
        for (Change c : changes) {
            if (c.orderId.equals(o.id) && c.status == 0) {
                if (System.currentTimeMillis() <= c.expireTime) return c;
                c.status = 3;
            }
        }
        return null;
    }

    static long dayStart(long t, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.DAY_OF_WEEK) c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        if (field == Calendar.DAY_OF_MONTH) c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    static String time(long t) {
        return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** Great-circle distance in whole metres, as the lists show it. */
    static String meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return String.valueOf(Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))));
    }

    /** A JSON object from key, value pairs. */
    static JsonObject j(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : GSON.toJsonTree(i));
        return a;
    }

    // ---- the codes each kind shows its stage under

    static String takeoutState(Order o) {
        if (o.cancelled) return "12";
        return new String[]{"2", "3", "3", "4", "6"}[o.stage];
    }

    static String errandStatus(Order o) {
        return o.cancelled ? "12" : new String[]{"1", "2", "2", "3", "4"}[o.stage];
    }

    static String mallState(Order o) {
        return new String[]{"2", "3", "3", "4", "5"}[o.stage];
    }

    static int mallRiderStatus(Order o) {
        return o.stage < PICKED ? 0 : o.stage == PICKED ? 1 : 2;
    }

    static String groupStatus(Order o) {
        return o.stage == WAITING ? "1" : o.stage < PICKED ? "5" : "4";
    }

    static String groupRiderStatus(Order o) {
        return o.stage < ARRIVED ? null : String.valueOf(o.stage - ARRIVED);
    }

    static String code(Order o) {
        switch (o.kind) {
            case TAKEOUT: return takeoutState(o);
            case MALL: return mallState(o);
            case ERRAND: return errandStatus(o);
            default: return groupStatus(o);
        }
    }

    String ji(Place p) {
        return "user_" + p.phone;
    }

    // ---- views

    JsonObject riderBean(Rider r) {
        return j("id", r.id, "uId", r.id, "riderName", r.name, "riderPhone", r.phone, "riderHead", r.head, "riderSex", r.sex,
                "riderAge", r.age, "riderPassWord", r.password, "timelyRate", r.timelyRate, "riderPraiseRate", r.praiseRate,
                "status", r.workStatus, "riderType", r.riderType, "isEnable", 1, "token", r.token, "regionId", r.regionId,
                "jiUserName", r.jiUserName, "jiPassword", r.jiPassword);
    }

    JsonObject accountInfo(Rider r) {
        return j("riderName", r.name, "riderHead", r.head, "riderPhone", r.phone, "riderSex", r.sex, "status", r.workStatus,
                "riderAge", r.age, "riderPraiseRate", r.praiseRate, "timelyRate", r.timelyRate);
    }

    /** RiderInfoBean: a rider offered to take over an order. */
    JsonObject riderInfoBean(Rider r) {
        return j("id", r.id, "riderId", r.id, "riderType", r.riderType, "riderName", r.name, "riderPhone", r.phone, "riderHead", r.head,
                "orderNumber", active(r, TAKEOUT, MALL, ERRAND, GROUP).size(), "status", r.workStatus, "type", 101);
    }

    /** OrderDetailResp: a takeout order in the grab and in-progress lists. */
    JsonObject takeoutItem(Order o, double lat, double lng) {
        Change c = pending(o);
        List<JsonObject> foods = o.goods.stream().map(g -> j("dishOrderName", g.name, "orderNumber", String.valueOf(g.num),
                "unitPrice", String.valueOf(g.price), "conditions", "", "dishepic", "", "dishesId", "")).collect(Collectors.toList());
        return j("orderID", o.id, "orderstate", takeoutState(o), "orderType", o.orderType, "isBossOrder", o.boss ? "1" : "0",
                "riderNotifyBoss", o.bossNotified ? "1" : "0", "plateNumber", String.valueOf(o.plate), "cookingOverConfirmState", "1",
                "expectedDeliveryTime", time(o.dueTime), "selllat", String.valueOf(o.s.lat), "selllng", String.valueOf(o.s.lng),
                "ordlat", String.valueOf(o.u.lat), "ordlng", String.valueOf(o.u.lng), "distance", meters(lat, lng, o.s.lat, o.s.lng),
                "sellInfoName", o.s.name, "sellInfoAddress", o.s.address, "sellInfoPhone", o.s.phone, "sellPartZone", o.s.zone,
                "sendAddress", o.u.address, "newSendAddress", "", "sendPhone", o.u.phone, "sendUserName", o.u.name,
                "userVirtualPhone", o.u.phone, "isPrivacyPhone", 0, "orderFinishedExpireTime", o.stage < DELIVERED ? 1 : 0,
                "riderArrivedTime", time(o.arriveTime), "haxChangIng", c == null ? 0 : 1, "orderReportFlag", reportFlag(o),
                "refundOrder", o.refunds.isEmpty() ? 0 : 1, "riderHelp", o.help == null ? 0 : 1, "transferState", c == null ? 0 : 1,
                "waitTime", c == null ? 0 : (c.expireTime - System.currentTimeMillis()) / 1000, "currentTime", System.currentTimeMillis(),
                "medalnumber", "", "foods", arr(foods), "dropbyOrder", dropby(o));
    }

    /** 1 when an undelivered order is late and not reported, 2 once reported. */
    static int reportFlag(Order o) {
        return o.report != null ? 2 : o.stage != DELIVERED && o.riderId != 0 && System.currentTimeMillis() > o.dueTime ? 1 : 0;
    }

    /** DetailOrderResp: the takeout detail screen; the customer's virtual number (isPrivacyPhone 1) expires 24 hours after delivery (3). */
    JsonObject takeoutDetail(Order o) {
        Change c = pending(o);
        Rider r = riders.get(o.riderId);
        List<JsonObject> dishes = o.goods.stream().map(g -> j("dishName", g.name, "dishOrderName", g.name, "conditions", "",
                "number", g.num, "dishNumber", g.num, "unitPrice", g.price, "dishSellPrice", g.price, "dishImgUrl", "")).collect(Collectors.toList());
        JsonObject so = new JsonObject();
        for (String k : ("activeId allMoney appVersion conditions conditionsInfoId dishType dishesType eattingTime gift isAdvance isExchange "
                + "isTimely manualState manualType moneyOff newMoneyOff normsFlag normsInfoId orderComboId orderFinTime preOrderStates reason "
                + "redPackageId redPackageType reduceMoneyOff sellInfoType sendDishId tableNum tablewareNum tradeNo userSureTime userVoucherId "
                + "voucherPrice newSendAddress ordNewLat ordNewLng riderHead").split(" ")) so.addProperty(k, "");
        JsonObject v = j("id", o.plate, "orderId", o.id, "orderState", takeoutState(o), "orderType", o.orderType, "orderPrice", o.price,
                "actualPrice", o.price + o.fee, "sendPrice", o.fee, "riderSendPrice", o.fee, "createTime", o.createTime, "payTime", o.createTime,
                "expectedDeliveryTime", o.dueTime, "deliveryTime", o.finishTime, "riderTakeOrderTime", o.takeTime, "riderPickTime", o.pickTime,
                "riderArrivedTime", time(o.arriveTime), "riderId", o.riderId, "riderName", r == null ? "" : r.name, "riderPhone", r == null ? "" : r.phone,
                "sellName", o.s.name, "sellAddress", o.s.address, "sellPhone", o.s.phone, "sellInfoId", o.shop + 1, "lat", String.valueOf(o.u.lat),
                "lng", String.valueOf(o.u.lng), "ordlat", String.valueOf(o.u.lat), "ordlng", String.valueOf(o.u.lng), "sendAddress", o.u.address,
                "sendPhone", o.u.phone, "sendUserName", o.u.name + "(" + o.u.phone.substring(7) + ")", "userName", o.u.name, "userPhone", o.u.phone, "userAccountId", o.user + 1,
                "plateNumber", o.plate, "remark", o.remark, "isBossOrder", o.boss ? 1 : 0, "riderNotifyBoss", o.bossNotified ? "1" : "0",
                "orderReportFlag", reportFlag(o), "refundOrderCount", o.refunds.stream().mapToInt(i -> i.num).sum(), "currentTime", System.currentTimeMillis(),
                "hasInvalidUserPhone", 0, "distributionMethod", "1", "payType", "1", "dishOrderName", o.goods.get(0).name, "dishesId", 0,
                "orderNumber", o.goods.stream().mapToInt(i -> i.num).sum(), "num", o.goods.size(), "unitPrice", o.goods.get(0).price,
                "commission", 0, "costOfPackage", 0, "activePrice", 0, "sellPrice", o.price, "settlePrice", o.price, "sellTakeOrderTime", o.createTime,
                "updateTime", System.currentTimeMillis());
        v.entrySet().forEach(e -> so.add(e.getKey(), e.getValue()));
        boolean open = o.stage < DELIVERED && !o.cancelled;
        return j("currentTime", System.currentTimeMillis(), "dishList", arr(dishes), "shopOrder", so,
                "sellInfo", j("sellName", o.s.name, "sellAddress", o.s.address, "sellPhone", o.s.phone, "lat", String.valueOf(o.s.lat), "lng", String.valueOf(o.s.lng)),
                "riderReportOrder", o.report, "hasChangOrder", c == null ? 0 : c.createTime, "changeOrderTotal", cfg("changeOrderTotal"),
                "currentChangeOrderCount", o.colleagueChanges, "changeOrderPlatformTotal", cfg("changeOrderPlatformTotal"),
                "currentChangeOrderPlatformCount", o.platformChanges, "changeOrderPlatformTimeOuted", 0, "riderHelpOrder", o.help,
                "riderHelpRefundFlag", open && o.help != null && o.help.get("payStatus").getAsInt() == 1 ? 1 : 0,
                "isPrivacyPhone", o.stage == DELIVERED && System.currentTimeMillis() - o.finishTime > 24 * 3600000L ? 3 : 1,
                "userVirtualPhone", "170" + o.u.phone.substring(3), "orderFinishedExpireTime", 24, "transferState", c == null ? 0 : 1,
                "waitTime", c == null ? 0 : (c.expireTime - System.currentTimeMillis()) / 1000, "userJiUserName", ji(o.u),
                "dropbyOrder", dropby(o));
    }

    /** DropbyOrder: a waiting order on the way of this one, offered for a while after the start. */
    JsonObject dropby(Order o) {
        Order x = o.dropby == null ? null : orders.get(o.dropby);
        long left = cfg("dropbySeconds") - (System.currentTimeMillis() - started) / 1000;
        boolean on = x != null && x.riderId == 0 && x.stage == WAITING && o.stage < DELIVERED && left > 0;
        return j("haveDropbyOrder", on ? 1 : 0, "orders", on ? Arrays.asList(x.id) : null, "dropbyPublishTime", started,
                "countdown", on ? left : 0, "dropbyDuration", cfg("dropbySeconds"));
    }

    /** MallOrderListResp, and with the goods MallOrderDetail. */
    JsonObject mall(Order o, double lat, double lng) {
        return j("orderId", o.id, "orderState", mallState(o), "riderStatus", mallRiderStatus(o), "actualPrice", o.price + o.fee,
                "postage", o.fee, "createTime", o.createTime, "payExpireTime", o.dueTime, "nowTime", System.currentTimeMillis(),
                "expectedDeliveryTime", time(o.dueTime), "deliveryAddress", o.s.address, "deliveryMethod", 1, "sellId", o.shop + 1,
                "sellName", o.s.name, "sellPhone", o.s.phone, "selllat", String.valueOf(o.s.lat), "selllng", String.valueOf(o.s.lng),
                "ordlat", String.valueOf(o.u.lat), "ordlng", String.valueOf(o.u.lng), "distance", meters(o.s.lat, o.s.lng, o.u.lat, o.u.lng),
                "distance_shop", meters(lat, lng, o.s.lat, o.s.lng), "sendAddress", o.u.address, "sendPhone", o.u.phone,
                "sendUserName", o.u.name, "plateNumber", o.plate, "remark", o.remark,
                "goodsList", arr(o.goods.stream().map(g -> j("goodsId", o.goods.indexOf(g) + 1, "goodsImgUrlOne", "", "goodsName", g.name,
                        "conditions", "", "goodsNumber", g.num, "unitPrice", g.price)).collect(Collectors.toList())));
    }

    /** ErrandsOrderListResp: orderType 0 buys at the shop for the customer, 1 carries from the shop to the customer. */
    JsonObject errand(Order o, double lat, double lng) {
        return j("orderId", o.id, "id", o.plate, "orderStatus", errandStatus(o), "orderType", o.errandType, "riderId", o.riderId,
                "regionId", 330106, "createTime", o.createTime, "payTime", o.createTime, "expectedDeliveryTime", o.dueTime,
                "deliveryTime", o.finishTime, "orderFinishTime", o.finishTime, "actualPrice", o.price + o.fee, "estGoodPrice", o.price,
                "deliveryPrice", o.fee, "riderPrice", o.fee, "tipFee", 0, "commission", 0, "weightFee", 0, "shopWeight", (int) o.weight,
                "goodsType", 1, "orderDetails", o.remark, "remark", o.remark, "plateNumber", String.valueOf(o.plate), "isBuyNearby", 0,
                "sellId", o.shop + 1, "sellName", o.s.name, "sellPhone", o.s.phone, "buyAddr", o.s.address, "buyDescAddress", o.s.name,
                "buyLat", o.s.lat, "buyLng", o.s.lng, "takeAddr", o.s.address, "takeDescAddr", o.s.name, "takeTitleAddr", o.s.name,
                "takeLat", o.s.lat, "takeLng", o.s.lng, "takeName", o.s.name, "takePhone", o.s.phone, "sendAddr", o.u.address,
                "sendDescAddr", "", "sendTitleAddr", o.u.address, "sendAddress", o.u.address, "sendLat", o.u.lat, "sendLng", o.u.lng,
                "sendName", o.u.name, "sendPhone", o.u.phone, "userName", o.u.name, "userPhone", o.u.phone, "userLat", o.u.lat,
                "userLng", o.u.lng, "distance", meters(o.s.lat, o.s.lng, o.u.lat, o.u.lng), "distanceShop", meters(lat, lng, o.s.lat, o.s.lng),
                "buyerRewardOrderStatus", o.rewardStatus, "buyerRewardOrderPrice", o.rewardPrice, "inDelivery", o.stage == PICKED,
                "orderVoiceUrl", o.voice == null ? "" : base + o.voice, "orderVoiceLength", o.voiceSec);
    }

    /** AssembleOrderListResp: a group-buy order. */
    JsonObject group(Order o, double lat, double lng) {
        return j("orderId", o.id, "orderStatus", groupStatus(o), "riderStatus", groupRiderStatus(o), "riderId", o.riderId,
                "sellName", o.s.name, "sellAddress", o.s.address, "sellPhone", o.s.phone, "sellLat", String.valueOf(o.s.lat),
                "sellLng", String.valueOf(o.s.lng), "userName", o.u.name, "userPhone", o.u.phone, "userLat", String.valueOf(o.u.lat),
                "userLng", String.valueOf(o.u.lng), "sendAddress", o.u.address, "remark", o.remark, "deliveryContent", o.goods.get(0).name,
                "weight", String.valueOf(o.weight), "distanceRiderToShop", meters(lat, lng, o.s.lat, o.s.lng),
                "distanceShopToUser", meters(o.s.lat, o.s.lng, o.u.lat, o.u.lng), "createTime", o.createTime, "expectedDeliveryTime", o.dueTime,
                "sellSetDishes", arr(o.goods.stream().map(g -> j("dishName", g.name, "dishPicUrl", "", "dishNumber", g.num)).collect(Collectors.toList())));
    }

    JsonObject view(Order o, double lat, double lng) {
        switch (o.kind) {
            case TAKEOUT: return takeoutItem(o, lat, lng);
            case MALL: return mall(o, lat, lng);
            case ERRAND: return errand(o, lat, lng);
            default: return group(o, lat, lng);
        }
    }

    /** FinishOrderBean / OverTimeOrderBean: a row of today's finished orders. */
    JsonObject finishBean(Order o) {
        return j("orderId", o.id, "id", o.plate, "orderState", takeoutState(o), "orderType", o.orderType, "orderPrice", o.price,
                "actualPrice", o.price + o.fee, "sendPrice", o.fee, "riderSendPrice", o.fee, "createTime", o.createTime, "deliveryTime", o.finishTime,
                "expectedDeliveryTime", o.dueTime, "riderTakeOrderTime", o.takeTime, "riderId", o.riderId, "plateNumber", o.plate,
                "sendAddress", o.u.address, "sendPhone", o.u.phone, "sendUserName", o.u.name, "ordlat", String.valueOf(o.u.lat),
                "ordlng", String.valueOf(o.u.lng), "dishOrderName", o.goods.get(0).name, "remark", o.remark);
    }

    JsonObject changeResp(Change c) {
        return j("id", c.id, "orderId", c.orderId, "riderId", c.from, "targetRiderId", c.to, "status", c.status,
                "createTime", c.createTime, "expireTime", c.expireTime);
    }
}
