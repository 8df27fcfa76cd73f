/*
 * Holds the app's shared constants and mutable static state in one class that other classes read
 * and write directly, without creating an instance. The mutable fields are process-wide:
 * LocationService writes the address and coordinates and reads jltUserId, and AppUtil.getUrl reads
 * mainConfigBean. The ID_ constants are interface ids that getUrl matches against the entries of
 * the loaded entry configuration to find a request URL. The lowercase final strings are key names
 * for locally cached values.
 */
package com.evsaza.constant;

import com.evsaza.bean.MainConfigBean;

/**
 * 所有静态值放这儿
 * 
 */
public class ConstantValues {
    /**
     * Stays null until something assigns it, and AppUtil.getUrl returns an empty string for every
     * id while it is null or its code is not "1".
     */
    public static MainConfigBean mainConfigBean = null;  //入口配置文件 
    public static final String MAINCONFIG_URL = "https://masseur.example/masseur/mainConfig";

    public static String version = "";
    public static String screen_width = ""; // 屏幕宽度
    public static String screen_height = ""; // 屏幕高度

    /**
     * Names for the local search-history database and table; code that opens the store by these
     * names ends up with a different file or table if they change.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_KEYWORD = "keyword";
    public static final String DB_NAME = "anshuang.db";
    public static final int DB_VERSION = 1;
    public static final String SEARCH_HISTORY_TABLE = "search_history";

    public static final String FIRST_INSTALL = "first_install";
    public static final String PHONETYPE = "1";
    public static final String UUID = "2000";

    /**
     * Three distinct int codes, 1, 2 and 3, so a switch or comparison can tell first load or
     * refresh, load more and show toast apart.
     */
    public static final int FIRST_OR_REFRESH = 1;
    public static final int LOAD_MORE = 2;
    public static final int SHOW_TOAST = 3;
    public static final int MIN_LENGTH = 9;
    
    /**
     * selected_city and address_detail start with the same default city, and LocationService
     * overwrites address_detail with the address of each fix that has a non-empty address.
     */
    public static String selected_city = "北京市";
    public static String address_detail = "北京市";
    /**
     * Unlike the other key names, this one is not final, so any class can reassign it.
     */
    public static String selected_city_key = "selected_city_key";
    public static String location_city = "";
    /**
     * Sent as the masseurId parameter of each location upload; while it is still empty, the upload
     * goes out with an empty id.
     */
    public static String jltUserId = "";
    public static String jltUserIdKey = "jltUserId";
    
    /**
     *  地址经纬度变量
     */
    public static String userLongitude = "";   // 经度
    /**
     * Coordinates are kept as String.valueOf of the located doubles, and LocationService writes
     * all three together, only for a fix that carries a non-empty address.
     */
    public static String userLatitude = "";    // 纬度
    public static String userAddrStr = "";     // 地址描述
    
    /************************************入口配置文件中的接口id*******************************/
    public static final String ID_mainConfig = "1051"; // 初始化配置文件
    /**
     * AppUtil.getUrl matches these ids by exact string comparison and returns the first matching
     * entry, so each value must be unique and spelled exactly as the server configuration lists
     * it.
     */
    public static final String ID_updateUser = "23"; // 更新用户个人信息
    public static final String ID_redirectURL = "26"; // 重定向接口
    public static final String ID_msgAuthCode = "25"; // 用户手机号获取验证码
    public static final String ID_activeCard = "27"; // 激活会员卡
    public static final String ID_handleOperation = "21"; // 充值或消费
    public static final String ID_cardRecharge = "20"; // 会员卡充值
    public static final String ID_cardList = "19"; // 会员卡列表
    public static final String ID_commentList = "18"; // 会员评论列表
    public static final String ID_newComment = "17"; // 新增评论
    public static final String ID_articleDetail = "16"; // 文章详情
    public static final String ID_articleList = "15"; // 文章列表
    public static final String ID_cityList = "14"; // 城市列表
    public static final String ID_areaList = "13"; // 城区列表
    public static final String ID_cunponList = "12"; // 优惠券列表
    public static final String ID_consumeList = "11"; // 消费列表
    public static final String ID_rechargeList = "10"; // 充值列表
    public static final String ID_bodyRunnerDetail = "7"; // 身体小跑详情
    public static final String ID_bodyRunnerList = "6"; // 身体小跑列表
    public static final String ID_serviceDetail = "5"; // 服务项目详情
    public static final String ID_serviceItemList = "4"; // 服务项目列表
    public static final String ID_storeDetail = "3"; // 门店详情
    public static final String ID_storeList = "2"; // 门店列表
    public static final String ID_defaultAddress = "32"; // 默认收货地址
    public static final String ID_submitAddress = "31"; // 新增收货地址
    public static final String ID_orderSubmit = "30"; // 提交预约订单
    public static final String ID_addressList = "33"; // 服务地址列表
    public static final String ID_itemD2DMasseurList = "34"; // 上门项目手艺人列表
    public static final String ID_itemD2DMasseurStartOrder = "35"; // 上门项目下单
    public static final String ID_shopStartOrder = "37"; // 到店下单
    public static final String ID_itemDuration = "36"; // 项目时长

    /************************************手艺人相关接口id*******************************/
    public static final String ID_diagnosisSubmit = "1059"; // 诊断报告
    /**
     * Masseur-side ids sit in the range 1052 to 1104, apart from the user-side ids above; 1051 is
     * the entry configuration itself.
     */
    public static final String ID_reportConfig = "1058"; // 生理量度信息
    public static final String ID_orderList = "1057"; //我的订单
    public static final String ID_orderDetail = "1056"; //订单详情 
    public static final String ID_timeList = "1055"; //时间下拉列表
    public static final String ID_dateList = "1054"; //   日期下拉列表
    public static final String ID_handleLogin = "1052"; // 手艺人登录
    public static final String ID_masseurUpdate = "1053"; // 更新手艺人信息
    public static final String ID_masseurItemList = "1061"; // 手艺人服务列表
    public static final String ID_operationLog = "1060"; // 手艺人操作日志列表
    /**
     * LocationService resolves this id to the URL it posts coordinates to.
     */
    public static final String ID_masseurLocation= "1062"; // 上传手艺人当前经纬度
    public static final String ID_masseurHandleOrder= "1063"; // 手艺人订单处理
    public static final String ID_masseurAddOrder= "1064"; // 手艺人添加订单
    public static final String ID_scheduleConfigList= "1067"; // 预约时段配置列表
    public static final String ID_leaveScheduleList= "1068"; // 请假时段配置列表
    public static final String ID_scheduleConfigTypeList= "1069"; // 获取预约类型列表
    public static final String ID_operationScheduleConfig= "1070"; // 新增或编辑预约配置
    public static final String ID_deleteScheduleConfig= "1071"; // 删除预约配置
    public static final String ID_operationLeaveMasseurSchedule= "1072"; // 新增或编辑请假配置
    public static final String ID_deleteMasseurSchedule= "1073"; // 删除请假配置
    public static final String ID_scheduleConfigDateList= "1074"; // 获取日期列表
    public static final String ID_scheduleConfigTimeList= "1075"; // 获取时间段列表
    public static final String ID_getMasseurScheduleConfig= "1104"; // 获取手艺人预约配置
    
    /************************************本地缓存key相关*******************************/
    public static final String nickName = "nickName"; // 用户昵称
    /**
     * Each string is the name under which a value is cached locally, so renaming one makes earlier
     * saved values unreachable; note that userGender's stored key is "gender", not the field name.
     */
    public static final String userSignature = "userSignature"; // 个性签名
    public static final String userGender = "gender"; // 用户性别
    public static final String userHeadImg = "userHeadImg"; // 用户头像链接
    public static final String hasLocalHeadImg = "hasLocalHeadImg"; // 用户头像本地保存文件
    public static final String loginType = "loginType"; // 登录类型
    public static final String telephone = "telephone"; // 手机号
    public static final String userpwd = "userpwd"; // 用户密码
    public static final String canManageOrderSchedule = "canManageOrderSchedule"; // 是否可以管理预约时段
    public static final String canManageLeaveSchedule = "canManageLeaveSchedule"; // 是否可以管理请假时段
    public static final String masseurName = "masseurName"; // 手艺人姓名
    
}
