package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the app's backend server: the state it holds in memory (masseurs, orders, service
 * items, schedule configs, leave, health reports, operation log) and the logic of every interface.
 * The state is built from seed.json, whose relative days become dates from today on each load.
 * Every answer is the envelope {"Code","Tips","Result"}: Code "1" on success, "2" with a Chinese
 * Tips when the request is refused.
 */
final class BackendState
{
	/** Interface id to the last path segment of its URL (the names of ConstantValues.ID_*). */
	static final Map<String, String> INTERFACES = new LinkedHashMap<>();

	static
	{
		String[] pairs = {"1052", "handleLogin", "1053", "masseurUpdate", "1054", "dateList", "1055", "timeList",
				"1056", "orderDetail", "1057", "orderList", "1058", "reportConfig", "1059", "diagnosisSubmit",
				"1060", "operationLog", "1061", "masseurItemList", "1062", "masseurLocation", "1063", "masseurHandleOrder",
				"1064", "masseurAddOrder", "1067", "scheduleConfigList", "1068", "leaveScheduleList",
				"1069", "scheduleConfigTypeList", "1070", "operationScheduleConfig", "1071", "deleteScheduleConfig",
				"1072", "operationLeaveMasseurSchedule", "1073", "deleteMasseurSchedule", "1074", "scheduleConfigDateList",
				"1075", "scheduleConfigTimeList", "1104", "getMasseurScheduleConfig"};
		for (int i = 0; i < pairs.length; i += 2)
		{
			INTERFACES.put(pairs[i], pairs[i + 1]);
		}
	}

	static final int WAITING = 1, DEPARTED = 2, ARRIVED = 3, SERVING = 4, DONE = 5;
	static final String[] STATUS_NAMES = {"", "待服务", "已出发", "已到达", "服务中", "已完成"};
	static final String[] OPERATION_NAMES = {"", "呼叫客户", "出发", "到达", "加订", "开始服务", "完工签到", "保健报告", "致电服务热线"};
	static final int PAGE_SIZE = 10;
	static final LocalTime DAY_START = LocalTime.of(8, 0), DAY_END = LocalTime.of(22, 0);
	static final int SLOT_MINUTES = 30;
	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
	static final DateTimeFormatter SHORT_TIME = DateTimeFormatter.ofPattern("HH:mm");
	static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");

	private final Map<String, Masseur> masseurs = new LinkedHashMap<>();
	private final Map<String, Item> items = new LinkedHashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final List<JSONObject> configTypes = new ArrayList<>();
	private final Map<String, JSONObject> configs = new LinkedHashMap<>();
	private final Map<String, JSONObject> leaves = new LinkedHashMap<>();
	private final List<JSONObject> reportTree = new ArrayList<>();
	private final List<JSONObject> log = new ArrayList<>();
	private int nextId;

	private static final class Masseur
	{
		String id, name, telephone, passwordMd5, canManageOrderSchedule, canManageLeaveSchedule;
		JSONObject location;
	}

	private static final class Item
	{
		String id, name;
		BigDecimal price;
		int minutes;
	}

	private static final class Order
	{
		String id, no, masseurId, customerId, contactName, contactPhone, itemId, address, latitude, longitude, remark;
		LocalDateTime time;
		int status, people, minutes;
		BigDecimal payment;
		JSONObject report;
		List<JSONObject> addOns = new ArrayList<>();
	}

	/** A refused request: answered with Code "2" and this message as Tips. */
	static final class Refused extends RuntimeException
	{
		private static final long serialVersionUID = 1L;

		Refused(String tips)
		{
			super(tips, null, false, false);
		}
	}

	/** The form parameters of one request; empty values count as missing. */
	static final class Form
	{
		private final Map<String, String> values;

		Form(Map<String, String> values)
		{
			this.values = values;
		}

		String get(String name)
		{
			String v = values.get(name);
			return v == null || v.trim().isEmpty() ? null : v.trim();
		}

		String first(String... names)
		{
			for (String name : names)
			{
				if (get(name) != null)
				{
					return get(name);
				}
			}
			return null;
		}

		String require(String name, String tips)
		{
			String v = get(name);
			if (v == null)
			{
				throw new Refused(tips);
			}
			return v;
		}

		int number(String name, String tips)
		{
			try
			{
				return Integer.parseInt(require(name, tips));
			}
			catch (NumberFormatException e)
			{
				throw new Refused(tips);
			}
		}
	}

	// ------------------------------------------------------------------ seed

	synchronized void load(JSONObject seed)
	{
		masseurs.clear();
		items.clear();
		orders.clear();
		configTypes.clear();
		configs.clear();
		leaves.clear();
		reportTree.clear();
		log.clear();
		nextId = 10001;
		LocalDate today = LocalDate.now();
		for (JSONObject j : list(seed, "masseurs"))
		{
			Masseur m = new Masseur();
			m.id = j.getString("masseurId");
			m.name = j.getString("masseurName");
			m.telephone = j.getString("telephone");
			m.passwordMd5 = md5(j.getString("password"));
			m.canManageOrderSchedule = j.getString("canManageOrderSchedule");
			m.canManageLeaveSchedule = j.getString("canManageLeaveSchedule");
			masseurs.put(m.id, m);
		}
		for (JSONObject j : list(seed, "items"))
		{
			Item it = new Item();
			it.id = j.getString("itemId");
			it.name = j.getString("itemName");
			it.price = new BigDecimal(j.getString("price"));
			it.minutes = j.getIntValue("minutes");
			items.put(it.id, it);
		}
		for (JSONObject j : list(seed, "reportTree"))
		{
			reportTree.add(object("reportConfigId", j.getIntValue("reportConfigId"), "parentId", j.getIntValue("parentId"),
					"configName", j.getString("configName")));
		}
		for (JSONObject j : list(seed, "orders"))
		{
			Order o = new Order();
			o.id = j.getString("orderId");
			o.no = j.getString("orderNo");
			o.masseurId = j.getString("masseurId");
			o.customerId = j.getString("customerId");
			o.contactName = j.getString("contactName");
			o.contactPhone = j.getString("contactPhone");
			o.address = j.getString("serviceAddress");
			o.latitude = j.getString("customerLatitude");
			o.longitude = j.getString("customerLongitude");
			o.remark = j.getString("remark");
			o.itemId = j.getString("itemId");
			o.time = today.plusDays(j.getIntValue("day")).atTime(LocalTime.parse(j.getString("time")));
			o.status = j.getIntValue("status");
			o.people = Math.max(1, j.getIntValue("totalItemNum"));
			Item it = items.get(o.itemId);
			if (it == null || o.status < WAITING || o.status > DONE || !masseurs.containsKey(o.masseurId))
			{
				throw new IllegalStateException("seed: bad order " + o.id);
			}
			o.minutes = it.minutes;
			o.payment = it.price.multiply(BigDecimal.valueOf(o.people));
			JSONObject report = j.getJSONObject("report");
			if (report != null)
			{
				o.report = report(o, report.getString("reportIdStr"), report.getString("reportText"), o.time.plusMinutes(o.minutes));
			}
			orders.put(o.id, o);
		}
		for (JSONObject j : list(seed, "scheduleConfigTypes"))
		{
			configTypes.add(object("typeId", j.getString("typeId"), "typeValue", j.getString("typeValue")));
		}
		// The client takes scheduleConfigType as a 1-based position in this list, and the position
		// also fixes the meaning: 1 every day, 2 weekdays in scheduleDays, 3 dates in scheduleTimes.
		configTypes.sort(Comparator.comparingInt(t -> Integer.parseInt(t.getString("typeId"))));
		for (JSONObject j : list(seed, "scheduleConfigs"))
		{
			StringBuilder dates = new StringBuilder();
			for (Object day : j.getJSONArray("days") == null ? new JSONArray() : j.getJSONArray("days"))
			{
				dates.append(dates.length() == 0 ? "" : ",").append(today.plusDays(((Number) day).longValue()));
			}
			JSONObject c = config(j.getString("scheduleConfigId"), j.getString("masseurId"));
			for (String key : c.keySet().toArray(new String[0]))
			{
				if (j.getString(key) != null && !"scheduleConfigId".equals(key))
				{
					c.put(key, j.getString(key));
				}
			}
			if (dates.length() > 0)
			{
				c.put("scheduleTimes", dates.toString());
			}
			configs.put(c.getString("scheduleConfigId"), c);
		}
		for (JSONObject j : list(seed, "leaves"))
		{
			LocalDateTime start = today.plusDays(j.getIntValue("startDay")).atTime(LocalTime.parse(j.getString("startTime")));
			LocalDateTime end = today.plusDays(j.getIntValue("endDay")).atTime(LocalTime.parse(j.getString("endTime")));
			leaves.put(j.getString("masseurScheduleId"), leave(j.getString("masseurScheduleId"), j.getString("masseurId"),
					j.getString("serviceStatus"), start, end));
		}
	}

	// ------------------------------------------------------------------ dispatch

	/** Answers one request to /masseur/{name}; base is "https://host[:port]" as the caller addressed us. */
	synchronized JSONObject answer(String name, Form f, String base)
	{
		try
		{
			if ("mainConfig".equals(name))
			{
				return mainConfig(f, base);
			}
			String id = null;
			for (Map.Entry<String, String> e : INTERFACES.entrySet())
			{
				if (e.getValue().equals(name))
				{
					id = e.getKey();
				}
			}
			if (id == null)
			{
				throw new Refused("接口不存在");
			}
			switch (id)
			{
				case "1052": return login(f);
				case "1053": return changePassword(f);
				case "1054": return dates(masseur(f), -1);
				case "1055": return slots(masseur(f), date(f), true);
				case "1056": return ok("成功", detail(order(f, masseur(f))));
				case "1057": return orderList(f);
				case "1058": return reportTree(f);
				case "1059": return submitReport(f);
				case "1060": return operate(f, "operationType", false);
				case "1061": return itemList(f);
				case "1062": return location(f);
				case "1063": return operate(f, "handleType", true);
				case "1064": return addOn(f);
				case "1067": return ok("成功", listOf(configs, masseur(f), "scheduleConfigId"));
				case "1068": return ok("成功", listOf(leaves, masseur(f), "serviceStartTime"));
				case "1069": return ok("成功", copy(configTypes));
				case "1070": return saveConfig(f);
				case "1071": return delete(f, configs, "scheduleConfigId", true);
				case "1072": return saveLeave(f);
				case "1073": return delete(f, leaves, "masseurScheduleId", false);
				case "1074": return dates(masseur(f), 0);
				case "1075": return slots(masseur(f), date(f), false);
				default: return permissions(f); // 1104
			}
		}
		catch (Refused e)
		{
			return object("Code", "2", "Tips", e.getMessage(), "Result", "");
		}
	}

	private static JSONObject ok(String tips, Object result)
	{
		return object("Code", "1", "Tips", tips, "Result", result);
	}

	private JSONObject mainConfig(Form f, String base)
	{
		String uuid = f.get("uuid");
		if (uuid != null && !"2000".equals(uuid))
		{
			throw new Refused("未知的应用标识");
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, String> e : INTERFACES.entrySet())
		{
			list.add(object("interfaceid", e.getKey(), "interfaceUrl", base + "/masseur/" + e.getValue()));
		}
		return ok("成功", list);
	}

	// ------------------------------------------------------------------ masseur

	private Masseur masseur(Form f)
	{
		return masseur(f.get("masseurId"));
	}

	private Masseur masseur(String id)
	{
		if (id == null)
		{
			throw new Refused("缺少手艺人编号");
		}
		Masseur m = masseurs.get(id);
		if (m == null)
		{
			throw new Refused("手艺人不存在");
		}
		return m;
	}

	/** The masseur whose schedule a schedule request acts on; type 2 means a masseur. */
	private Masseur owner(Form f)
	{
		String type = f.get("type");
		if (type != null && !"2".equals(type))
		{
			throw new Refused("不支持的用户类型");
		}
		Masseur m = masseur(f.first("typeId", "masseurId", "userId", "operationId"));
		String operator = f.first("operationId", "userId");
		if (operator != null && !operator.equals(m.id))
		{
			throw new Refused("无权操作其他手艺人的日程");
		}
		return m;
	}

	private JSONObject login(Form f)
	{
		String loginType = f.get("loginType");
		if (loginType != null && !"2".equals(loginType))
		{
			throw new Refused("不支持的登录方式");
		}
		String phone = f.require("telephone", "请输入手机号");
		String password = md5Param(f, "password", "请输入密码");
		for (Masseur m : masseurs.values())
		{
			if (m.telephone.equals(phone) && m.passwordMd5.equals(password))
			{
				return ok("登录成功", object("masseurId", m.id, "telephone", m.telephone, "password", m.passwordMd5,
						"masseurName", m.name, "canManageOrderSchedule", m.canManageOrderSchedule,
						"canManageLeaveSchedule", m.canManageLeaveSchedule));
			}
		}
		throw new Refused("手机号或密码错误");
	}

	private JSONObject changePassword(Form f)
	{
		Masseur m = masseur(f);
		String old = md5Param(f, "oldPassword", "请输入原密码");
		String now = md5Param(f, "newPassword", "请输入新密码");
		if (!m.passwordMd5.equals(old))
		{
			throw new Refused("原密码错误");
		}
		if (now.equals(old))
		{
			throw new Refused("新密码不能与原密码相同");
		}
		m.passwordMd5 = now;
		return ok("密码修改成功", object("masseurId", m.id));
	}

	private static String md5Param(Form f, String name, String missing)
	{
		String v = f.require(name, missing);
		if (!v.matches("[0-9a-fA-F]{32}"))
		{
			throw new Refused("密码格式错误");
		}
		return v.toLowerCase();
	}

	private JSONObject permissions(Form f)
	{
		Masseur m = owner(f);
		return ok("成功", object("canManageOrderSchedule", m.canManageOrderSchedule,
				"canManageLeaveSchedule", m.canManageLeaveSchedule));
	}

	private JSONObject location(Form f)
	{
		Masseur m = masseur(f);
		String longitude = f.require("longitude", "缺少经度");
		String latitude = f.require("latitude", "缺少纬度");
		try
		{
			if (Math.abs(Double.parseDouble(longitude)) > 180 || Math.abs(Double.parseDouble(latitude)) > 90)
			{
				throw new NumberFormatException();
			}
		}
		catch (NumberFormatException e)
		{
			throw new Refused("经纬度格式错误");
		}
		m.location = object("masseurId", m.id, "longitude", longitude, "latitude", latitude,
				"uploadTime", LocalDateTime.now().format(DATE_TIME));
		return ok("上传成功", copy(m.location));
	}

	// ------------------------------------------------------------------ orders

	private Order order(Form f, Masseur m)
	{
		Order o = orders.get(f.require("orderId", "缺少订单编号"));
		if (o == null || !o.masseurId.equals(m.id))
		{
			throw new Refused("订单不存在");
		}
		return o;
	}

	/** Operations shown on the order screen, one per button, with status 1 where the state allows it. */
	private static JSONArray operations(Order o)
	{
		JSONArray ops = new JSONArray();
		ops.add(operation(1, 1));
		switch (o.status)
		{
			case WAITING:
			case DEPARTED:
				ops.add(operation(o.status == WAITING ? 2 : 3, 1));
				ops.add(operation(4, 0));
				ops.add(operation(5, 0));
				break;
			case ARRIVED:
			case SERVING:
				ops.add(operation(3, 0).fluentPut("operationName", "已到达"));
				ops.add(operation(4, 1));
				ops.add(operation(o.status == ARRIVED ? 5 : 6, 1));
				break;
			default:
				ops.add(operation(3, 0).fluentPut("operationName", "已到达"));
				ops.add(operation(4, 0));
				ops.add(o.report == null ? operation(7, 1) : operation(7, 0).fluentPut("operationName", "报告已提交"));
				break;
		}
		ops.add(operation(8, 1));
		return ops;
	}

	private static JSONObject operation(int type, int status)
	{
		return object("operationType", String.valueOf(type), "operationName", OPERATION_NAMES[type],
				"operationStatus", String.valueOf(status));
	}

	/** The status an operation moves an order from (its step), or 0 for operations that are only logged. */
	private static int stepFrom(int type)
	{
		switch (type)
		{
			case 2: return WAITING;
			case 3: return DEPARTED;
			case 5: return ARRIVED;
			case 6: return SERVING;
			default: return 0;
		}
	}

	private static boolean allowed(Order o, int type)
	{
		for (Object op : operations(o))
		{
			JSONObject j = (JSONObject) op;
			if (String.valueOf(type).equals(j.getString("operationType")) && "1".equals(j.getString("operationStatus")))
			{
				return true;
			}
		}
		return false;
	}

	private JSONObject row(Order o)
	{
		JSONArray next = new JSONArray();
		for (int type = 2; type <= 6; type++)
		{
			if (stepFrom(type) == o.status)
			{
				next.add(object("operationType", String.valueOf(type), "operationName", OPERATION_NAMES[type]));
			}
		}
		return object("orderId", o.id, "orderNo", o.no, "itemName", items.get(o.itemId).name, "status", String.valueOf(o.status),
				"statusName", STATUS_NAMES[o.status], "realServiceTime", o.time.format(DATE_TIME), "customerAddress", o.address,
				"masseurName", masseurs.get(o.masseurId).name, "masseurOperationJsonList", next);
	}

	private JSONObject detail(Order o)
	{
		return row(o).fluentPutAll(object("masseurId", o.masseurId, "customerId", o.customerId, "contactName", o.contactName,
				"contactPhone", o.contactPhone, "itemId", o.itemId, "totalItemNum", String.valueOf(o.people),
				"serviceAddress", o.address, "customerLatitude", o.latitude, "customerLongitude", o.longitude,
				"shouldPayment", o.payment.toPlainString(), "remark", o.remark,
				"realEndTime", o.time.plusMinutes(o.minutes).format(DATE_TIME), "masseurOperationJsonList", operations(o),
				"addOrders", copy(o.addOns), "reportStatus", o.report == null ? "0" : "1"));
	}

	private List<Order> ordersOf(Masseur m)
	{
		List<Order> list = new ArrayList<>();
		for (Order o : orders.values())
		{
			if (o.masseurId.equals(m.id))
			{
				list.add(o);
			}
		}
		list.sort(Comparator.comparing((Order o) -> o.time).thenComparing(o -> o.id));
		return list;
	}

	/** listType 1 all, 2 待确认 (not started), 3 未完成 (under way), 4 已完成; loadedNum is the offset. */
	private JSONObject orderList(Form f)
	{
		Masseur m = masseur(f);
		int listType = f.number("listType", "列表类型错误");
		if (listType < 1 || listType > 4)
		{
			throw new Refused("列表类型错误");
		}
		int offset = f.get("loadedNum") == null ? 0 : f.number("loadedNum", "已加载数量错误");
		if (offset < 0)
		{
			throw new Refused("已加载数量错误");
		}
		List<Order> list = new ArrayList<>();
		for (Order o : ordersOf(m))
		{
			if (listType == 1 || (listType == 2 && o.status == WAITING) || (listType == 4 && o.status == DONE)
					|| (listType == 3 && o.status > WAITING && o.status < DONE))
			{
				list.add(o);
			}
		}
		if (offset > 0 && offset >= list.size())
		{
			throw new Refused("没有更多数据了");
		}
		JSONArray page = new JSONArray();
		for (Order o : list.subList(offset, Math.min(list.size(), offset + PAGE_SIZE)))
		{
			page.add(row(o));
		}
		return ok("成功", page);
	}

	/** 1063 (step operations only) and 1060 (any operation): checks the state allows it, moves steps on, logs it. */
	private JSONObject operate(Form f, String param, boolean stepsOnly)
	{
		Masseur m = masseur(f);
		Order o = order(f, m);
		int type = f.number(param, "操作类型错误");
		if (type < 1 || type >= OPERATION_NAMES.length || (stepsOnly && stepFrom(type) == 0))
		{
			throw new Refused("操作类型错误");
		}
		if (!allowed(o, type))
		{
			throw new Refused("当前订单状态不能进行该操作");
		}
		if (stepFrom(type) == o.status)
		{
			o.status++;
		}
		JSONObject entry = object("logId", String.valueOf(log.size() + 1), "masseurId", m.id, "orderId", o.id,
				"operationType", String.valueOf(type), "operationName", OPERATION_NAMES[type],
				"operationTime", LocalDateTime.now().format(DATE_TIME), "status", String.valueOf(o.status));
		log.add(entry);
		return stepsOnly ? ok("操作成功", "订单状态已更新为“" + STATUS_NAMES[o.status] + "”") : ok("操作成功", copy(entry));
	}

	private JSONObject itemList(Form f)
	{
		Order o = order(f, masseur(f));
		String customerId = f.get("customerId");
		if (customerId != null && !"null".equals(customerId) && !customerId.equals(o.customerId))
		{
			throw new Refused("客户信息与订单不符");
		}
		if (items.isEmpty())
		{
			throw new Refused("暂无可加订的服务项目");
		}
		JSONArray list = new JSONArray();
		for (Item it : items.values())
		{
			list.add(object("itemId", it.id, "itemName", it.name, "price", it.price.toPlainString(),
					"serviceMinutes", String.valueOf(it.minutes)));
		}
		return ok("成功", list);
	}

	/** Adds items to an order under way: more people, more to pay, more time booked. */
	private JSONObject addOn(Form f)
	{
		Masseur m = masseur(f);
		Order o = order(f, m);
		if (!allowed(o, 4))
		{
			throw new Refused("当前订单状态不能加订");
		}
		Item it = items.get(f.require("itemId", "请选择服务项目"));
		if (it == null)
		{
			throw new Refused("服务项目不存在");
		}
		int num = f.get("itemNum") == null ? 1 : f.number("itemNum", "服务数量错误");
		String payType = f.get("payType") == null ? "1" : f.get("payType");
		if (num < 1 || num > 10)
		{
			throw new Refused("服务数量错误");
		}
		if (!"1".equals(payType) && !"2".equals(payType))
		{
			throw new Refused("支付方式错误");
		}
		String payName = "1".equals(payType) ? "在线支付" : "现金支付";
		BigDecimal amount = it.price.multiply(BigDecimal.valueOf(num));
		JSONObject add = object("addOrderId", String.valueOf(nextId++), "orderId", o.id, "itemId", it.id,
				"itemName", it.name, "itemNum", String.valueOf(num), "payType", payType, "payTypeName", payName,
				"amount", amount.toPlainString(), "createTime", LocalDateTime.now().format(DATE_TIME));
		o.addOns.add(add);
		o.people += num;
		o.minutes += it.minutes * num;
		o.payment = o.payment.add(amount);
		return ok("加订成功，" + payName + " ¥" + amount.toPlainString(), copy(add));
	}

	// ------------------------------------------------------------------ health report

	private JSONObject reportTree(Form f)
	{
		String listType = f.get("listType");
		if (listType != null && !"1".equals(listType))
		{
			throw new Refused("列表类型错误");
		}
		return ok("成功", copy(reportTree));
	}

	private JSONObject submitReport(Form f)
	{
		Masseur m = masseur(f);
		Order o = order(f, m);
		if (o.status != DONE)
		{
			throw new Refused("服务完成后才能提交报告");
		}
		if (o.report != null)
		{
			throw new Refused("该订单的报告已提交");
		}
		JSONObject report = report(o, f.get("reportIdStr"), f.get("reportText"), LocalDateTime.now());
		if (report.getJSONArray("reportIds").isEmpty())
		{
			throw new Refused("请选择诊断项目");
		}
		o.report = report;
		return ok("报告提交成功", copy(report));
	}

	/** reportIdStr is "11||12||": the ids of the report tree are kept once each, anything else ignored. */
	private JSONObject report(Order o, String idStr, String text, LocalDateTime time)
	{
		TreeSet<Integer> ids = new TreeSet<>();
		for (String part : (idStr == null ? "" : idStr).split("\\|\\|"))
		{
			for (JSONObject node : reportTree)
			{
				if (part.trim().equals(node.getString("reportConfigId")))
				{
					ids.add(node.getInteger("reportConfigId"));
				}
			}
		}
		return object("orderId", o.id, "masseurId", o.masseurId, "reportIdStr", idStr == null ? "" : idStr,
				"reportIds", new JSONArray(new ArrayList<>(ids)), "reportText", text == null ? "" : text,
				"submitTime", time.format(DATE_TIME));
	}

	// ------------------------------------------------------------------ dates and slots

	private static LocalDate date(Form f)
	{
		try
		{
			return LocalDate.parse(f.require("selectDate", "请选择日期"));
		}
		catch (DateTimeParseException e)
		{
			throw new Refused("日期格式错误");
		}
	}

	/** Seven days from today plus first (1054 starts yesterday at index -1, 1074 today at index 0). */
	private JSONObject dates(Masseur m, int first)
	{
		LocalDate today = LocalDate.now();
		JSONArray list = new JSONArray();
		for (int offset = first; offset < first + 7; offset++)
		{
			LocalDate d = today.plusDays(offset);
			String desc = offset == -1 ? "昨天" : offset == 0 ? "今天" : offset == 1 ? "明天" : offset == 2 ? "后天"
					: "周" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1);
			int count = 0;
			for (Order o : ordersOf(m))
			{
				count += o.time.toLocalDate().equals(d) ? 1 : 0;
			}
			list.add(object("scheduleDateIndex", String.valueOf(offset), "scheduleDate", d.format(MONTH_DAY), "dateDesc", desc,
					"realDate", d.toString(), "orderNum", String.valueOf(count)));
		}
		return ok("成功", list);
	}

	/**
	 * Half-hour slots from 08:00 to 22:00 of one day. Order chart (1055): an order's slots are "1"
	 * (under way) or "2" (completed) with its orderId; free working time ahead is "0"; leave, past
	 * and time outside the configs are "-1". Schedule view (1075): "0" bookable, "1" booked, "2" not
	 * bookable (leave, past, outside the configs).
	 */
	private JSONObject slots(Masseur m, LocalDate date, boolean orderChart)
	{
		LocalDateTime now = LocalDateTime.now();
		JSONArray list = new JSONArray();
		int index = 0;
		for (LocalDateTime t = date.atTime(DAY_START); t.isBefore(date.atTime(DAY_END)); t = t.plusMinutes(SLOT_MINUTES))
		{
			LocalDateTime end = t.plusMinutes(SLOT_MINUTES);
			Order booked = null;
			for (Order o : ordersOf(m))
			{
				booked = o.time.isBefore(end) && o.time.plusMinutes(o.minutes).isAfter(t) ? o : booked;
			}
			boolean leave = false;
			for (JSONObject l : leaves.values())
			{
				leave |= l.getString("masseurId").equals(m.id) && dateTime(l.getString("serviceStartTime")).isBefore(end)
						&& dateTime(l.getString("serviceEndTime")).isAfter(t);
			}
			boolean open = !leave && end.isAfter(now) && working(m, date, t.toLocalTime(), end.toLocalTime());
			JSONObject slot = object("scheduleTimeIndex", String.valueOf(index++), "scheduleTime", t.format(SHORT_TIME),
					"realTime", t.format(DATE_TIME), "realEndTime", end.format(DATE_TIME), "masseurId", m.id, "timePrice", "",
					"timeStatus", open ? "0" : orderChart ? "-1" : "2", "timeType", "0", "timeTypeName", "0",
					"orderId", "", "orderStatus", "", "orderStatusStr", "");
			if (booked != null)
			{
				slot.fluentPut("timeStatus", orderChart && booked.status == DONE ? "2" : "1").fluentPut("timeType", "1")
						.fluentPut("timeTypeName", items.get(booked.itemId).name).fluentPut("orderId", booked.id)
						.fluentPut("orderStatus", String.valueOf(booked.status))
						.fluentPut("orderStatusStr", STATUS_NAMES[booked.status]);
			}
			else if (leave)
			{
				slot.fluentPut("timeType", "2").fluentPut("timeTypeName", "请假").fluentPut("orderStatusStr", "请假");
			}
			list.add(slot);
		}
		return ok("成功", list);
	}

	private boolean working(Masseur m, LocalDate date, LocalTime from, LocalTime to)
	{
		for (JSONObject c : configs.values())
		{
			if (c.getString("masseurId").equals(m.id) && "1".equals(c.getString("status")) && applies(c, date)
					&& !LocalTime.parse(c.getString("startServiceTime")).isAfter(from)
					&& !LocalTime.parse(c.getString("endServiceTime")).isBefore(to))
			{
				return true;
			}
		}
		return false;
	}

	private static boolean applies(JSONObject c, LocalDate date)
	{
		switch (c.getString("scheduleConfigType"))
		{
			case "1": return true;
			case "2": return ("," + c.getString("scheduleDays") + ",").contains("," + date.getDayOfWeek().getValue() + ",");
			default: return ("," + c.getString("scheduleTimes") + ",").contains("," + date + ",");
		}
	}

	// ------------------------------------------------------------------ schedule configs and leave

	private static JSONObject config(String id, String masseurId)
	{
		return object("scheduleConfigId", id, "masseurId", masseurId, "scheduleConfigType", "1", "configType", "",
				"configTypeId", "", "configUseLevel", "2", "startServiceTime", "09:00:00", "endServiceTime", "21:00:00",
				"dailyServiceInterval", "1", "scheduleDays", "", "scheduleTimes", "", "status", "1");
	}

	private static JSONObject leave(String id, String masseurId, String status, LocalDateTime start, LocalDateTime end)
	{
		return object("masseurScheduleId", id, "masseurId", masseurId, "serviceStatus", status,
				"serviceStartTime", start.format(DATE_TIME), "serviceEndTime", end.format(DATE_TIME));
	}

	private static void permit(Masseur m, boolean orderSchedule)
	{
		if ("0".equals(orderSchedule ? m.canManageOrderSchedule : m.canManageLeaveSchedule))
		{
			throw new Refused(orderSchedule ? "您暂无权限设置接单时间" : "您暂无权限设置休假");
		}
	}

	/** The entry to edit (operationType 2) or null to add one (operationType 1). */
	private static JSONObject editing(Form f, Map<String, JSONObject> store, String idKey, Masseur m)
	{
		String type = f.get("operationType");
		String id = f.get(idKey);
		if (!"1".equals(type) && !"2".equals(type))
		{
			throw new Refused("操作类型错误");
		}
		if ("1".equals(type))
		{
			return null;
		}
		JSONObject old = id == null ? null : store.get(id);
		if (old == null || !old.getString("masseurId").equals(m.id))
		{
			throw new Refused("要编辑的日程不存在");
		}
		return old;
	}

	private JSONObject saveConfig(Form f)
	{
		Masseur m = owner(f);
		permit(m, true);
		JSONObject old = editing(f, configs, "scheduleConfigId", m);
		JSONObject c = old == null ? config("", m.id) : copy(old);
		if (old == null)
		{
			f.require("scheduleConfigType", "请选择预约类型");
			f.require("startServiceTime", "请选择开始时间");
			f.require("endServiceTime", "请选择结束时间");
		}
		for (String key : new String[] {"scheduleConfigType", "configType", "configTypeId", "configUseLevel",
				"startServiceTime", "endServiceTime", "dailyServiceInterval", "scheduleDays", "scheduleTimes", "status"})
		{
			if (f.get(key) != null)
			{
				c.put(key, f.get(key));
			}
		}
		String type = c.getString("scheduleConfigType");
		if (!type.matches("\\d+") || Integer.parseInt(type) < 1 || Integer.parseInt(type) > Math.min(3, configTypes.size()))
		{
			throw new Refused("预约类型不存在");
		}
		LocalTime start = time(c.getString("startServiceTime")), end = time(c.getString("endServiceTime"));
		if (!start.isBefore(end))
		{
			throw new Refused("结束时间必须晚于开始时间");
		}
		c.put("startServiceTime", start.format(TIME));
		c.put("endServiceTime", end.format(TIME));
		if (!c.getString("dailyServiceInterval").matches("[1-9]\\d*") || !c.getString("status").matches("[01]"))
		{
			throw new Refused("预约配置参数错误");
		}
		// The app's picker (ReceiveOrderTimeActivity) sets only the type and the times: a weekly or
		// dated config saved without its days takes the day it is saved on.
		if ("2".equals(type) && c.getString("scheduleDays").isEmpty())
		{
			c.put("scheduleDays", String.valueOf(LocalDate.now().getDayOfWeek().getValue()));
		}
		if ("3".equals(type) && c.getString("scheduleTimes").isEmpty())
		{
			c.put("scheduleTimes", LocalDate.now().toString());
		}
		if ("2".equals(type) && !c.getString("scheduleDays").matches("[1-7](,[1-7])*"))
		{
			throw new Refused("请选择每周的接单日");
		}
		if ("3".equals(type))
		{
			try
			{
				for (String d : c.getString("scheduleTimes").split(","))
				{
					LocalDate.parse(d.trim());
				}
			}
			catch (DateTimeParseException e)
			{
				throw new Refused("请选择接单日期");
			}
		}
		if (old == null)
		{
			c.put("scheduleConfigId", String.valueOf(nextId++));
		}
		configs.put(c.getString("scheduleConfigId"), c);
		return ok("保存成功", copy(c));
	}

	private JSONObject saveLeave(Form f)
	{
		Masseur m = owner(f);
		permit(m, false);
		JSONObject old = editing(f, leaves, "masseurScheduleId", m);
		String status = f.get("serviceStatus") == null ? "2" : f.get("serviceStatus");
		if (!"2".equals(status))
		{
			throw new Refused("日程状态错误");
		}
		LocalDateTime start = dateTime(f.require("serviceStartTime", "请选择开始时间"));
		LocalDateTime end = dateTime(f.require("serviceEndTime", "请选择结束时间"));
		if (!start.isBefore(end))
		{
			throw new Refused("结束时间必须晚于开始时间");
		}
		for (JSONObject l : leaves.values())
		{
			if (l != old && l.getString("masseurId").equals(m.id) && dateTime(l.getString("serviceStartTime")).isBefore(end)
					&& dateTime(l.getString("serviceEndTime")).isAfter(start))
			{
				throw new Refused("与已有的请假时间重叠");
			}
		}
		JSONObject l = leave(old == null ? String.valueOf(nextId++) : old.getString("masseurScheduleId"), m.id, status, start, end);
		leaves.put(l.getString("masseurScheduleId"), l);
		return ok("保存成功", copy(l));
	}

	private JSONObject delete(Form f, Map<String, JSONObject> store, String idKey, boolean orderSchedule)
	{
		Masseur m = owner(f);
		permit(m, orderSchedule);
		String id = f.require(idKey, "缺少日程编号");
		JSONObject gone = store.get(id);
		if (gone == null || !gone.getString("masseurId").equals(m.id))
		{
			throw new Refused("日程不存在或已删除");
		}
		store.remove(id);
		return ok("删除成功", copy(gone));
	}

	private static JSONArray listOf(Map<String, JSONObject> store, Masseur m, String sortKey)
	{
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject j : store.values())
		{
			if (j.getString("masseurId").equals(m.id))
			{
				list.add(copy(j));
			}
		}
		list.sort(Comparator.comparing((JSONObject j) -> j.getString(sortKey).length()).thenComparing(j -> j.getString(sortKey)));
		return new JSONArray(new ArrayList<>(list));
	}

	/** "HH:mm" or "HH:mm:ss". */
	private static LocalTime time(String s)
	{
		try
		{
			return LocalTime.parse(s);
		}
		catch (DateTimeParseException e)
		{
			throw new Refused("时间格式错误");
		}
	}

	/** "yyyy-MM-dd HH:mm[:ss]" or the picker's "yyyy年MM月dd日HH:mm[:ss]". */
	private static LocalDateTime dateTime(String s)
	{
		String t = s.trim().replace("年", "-").replace("月", "-").replace("日", " ").replaceAll("\\s+", " ");
		try
		{
			return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t, DATE_TIME);
		}
		catch (DateTimeParseException e)
		{
			throw new Refused("时间格式错误");
		}
	}

	// ------------------------------------------------------------------ read access for tests

	synchronized JSONObject lastLocation(String masseurId)
	{
		Masseur m = masseur(masseurId);
		return m.location == null ? null : copy(m.location);
	}

	synchronized List<JSONObject> leaves(String masseurId)
	{
		return listOf(leaves, masseur(masseurId), "serviceStartTime").toJavaList(JSONObject.class);
	}

	synchronized List<JSONObject> configs(String masseurId)
	{
		return listOf(configs, masseur(masseurId), "scheduleConfigId").toJavaList(JSONObject.class);
	}

	synchronized JSONObject order(String orderId)
	{
		Order o = orders.get(orderId);
		if (o == null)
		{
			throw new IllegalArgumentException("no order " + orderId);
		}
		return detail(o).fluentPut("report", o.report == null ? null : copy(o.report));
	}

	synchronized List<JSONObject> operationLog()
	{
		return copy(log);
	}

	// ------------------------------------------------------------------ helpers

	private static List<JSONObject> list(JSONObject seed, String key)
	{
		JSONArray a = seed.getJSONArray(key);
		return a == null ? new ArrayList<>() : a.toJavaList(JSONObject.class);
	}

	/** An ordered JSON object from key, value pairs. */
	static JSONObject object(Object... pairs)
	{
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2)
		{
			j.put((String) pairs[i], pairs[i + 1]);
		}
		return j;
	}

	@SuppressWarnings("unchecked")
	private static <T> T copy(T value)
	{
		return (T) JSON.parse(JSON.toJSONString(value), com.alibaba.fastjson.parser.Feature.OrderedField);
	}

	static String md5(String text)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
			{
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
