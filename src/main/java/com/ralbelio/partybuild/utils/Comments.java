/*
 * Collects the server endpoint addresses, local JSON asset paths, preference key names and a few
 * shared values that the rest of the app reads through static access. Most endpoint constants are
 * formed by appending a relative path to BASE_URL. A group near the top repeats the full host
 * literal instead, and getHost returns its own copy too, so the server address is written in
 * several places. Beside the constants, several non-final static fields hold values that any code
 * can overwrite at runtime, which makes them process-wide shared state.
 */
package com.ralbelio.partybuild.utils;

/**
 * Every member is static. A static final String whose initializer is a constant expression (a
 * literal, or BASE_URL plus a literal) is copied by javac into each class that reads it, so
 * changing such a value only takes effect once those classes are recompiled.
 */
public class Comments {

    /**
     * Holds a fixed name string, not any user's identifier; like PASSWORD it is a compile-time
     * constant.
     */
    public static final String USERID = "loginid";

    /**
     * A compile-time constant holding a name string, not a stored secret value.
     */
    public static final String PASSWORD = "password";


    /**
     * Ends with a slash, so a relative path such as 'pbbase/...' appended to it gets no separator
     * added. Final fields built from it are compile-time constants, while non-final ones are
     * computed once when the class is initialized.
     */
    public static final String BASE_URL = "http://203.0.113.10:8092/pbbase.web/";
    /**
     * A key name, not an address; nothing here links it to BASE_URL or getHost.
     */
    public static final String HOST_STR = "host_addr";

    /**
     * Returns a literal of its own rather than BASE_URL, so editing one leaves the other
     * unchanged; callers get the same string on every call.
     */
    public static String getHost() {
        return  "http://203.0.113.10:8092/pbbase.web/";
    }

    /**
     * A static final int, so like the String constants its value is inlined into callers at
     * compile time.
     */
    public static final int IMG_PICKER_MAX = 9;

    public static final int START_WAIT_TIME = 3000;

    /**
     * Holds no host, so it is not a complete URL by itself. Being non-final, it can be reassigned
     * at runtime, and every later reader then sees the new value.
     */
    public static String ATTENDANCE_GROUP = "quarter/attendanceStatistics/administratorsSta.HTML";
    /**
     * Same relative, non-final form as ATTENDANCE_GROUP, under the same directory.
     */
    public static String ATTENDANCE_PERSONAL = "quarter/attendanceStatistics/personalStatistics.HTML";

    /**
     * Written with the full host literal instead of BASE_URL, as are the other absolute addresses
     * down to VIDEO_LIST; a host change has to be made in each of them as well as in BASE_URL and
     * getHost.
     */
    public static String SIGN_ON_HISTORY_URL = "http://203.0.113.10:8092/pbbase.web/oa/att/user/attendance/log.htm";

    public static String SIGN_ON_REQUEST_URL = "http://203.0.113.10:8092/pbbase.web/oa/att/checkIn.htm";
    /**
     * Differs from SIGN_ON_REQUEST_URL only in the last path segment.
     */
    public static String SIGN_ON_REQUEST_NEW_URL = "http://203.0.113.10:8092/pbbase.web/oa/att/checkInNew.htm";

    public static String COMMON_PERMISSION_URL = "http://203.0.113.10:8092/pbbase.web/base/authoriza/func/filter.htm";

    /**
     * Shares the 'base/authoriza/fileup/' path with UPLOAD_IMG_URL further down, which is built
     * from BASE_URL; the two differ only in the final segment.
     */
    public static String UPLOAD_IMG_PATH = "http://203.0.113.10:8092/pbbase.web/base/authoriza/fileup/upload.htm";

    public static String CHOOSE_ADDRESS = "http://203.0.113.10:8092/pbbase.web/pbbase/grid/queryGridTree.htm";

    public static String SIGN_ON_USER_INFO_URL = "http://203.0.113.10:8092/pbbase.web/oa/att/user/attendance.htm";

    /**
     * Last of the absolute literals; the fields after the location block either build their
     * addresses from BASE_URL or hold non-URL values.
     */
    public static String VIDEO_LIST = "http://203.0.113.10:8092/pbbase.web/video/vidinfo/getByPaged.htm";


    /**
     * ADDRESSNOW and ADDRESS start out null and are shared by the whole process: whichever code
     * wrote last decides what every reader gets.
     */
    public static String ADDRESSNOW;
    public static String ADDRESS;
    /**
     * Boxed Double rather than double, so null can stand for 'not set yet'; auto-unboxing a null
     * value into a double throws NullPointerException, so check before doing arithmetic.
     */
    public static Double Longitude;
    public static Double Latitude;

    /**
     * Non-final tags: since they are not compile-time constants, readers fetch the current value
     * at runtime instead of an inlined copy, and a reassignment changes every later comparison
     * made against them.
     */
    public static String SEX_TAG_MAN = "MAN";
    public static String SEX_TAG_WOMAN = "WOMAN";

    /**
     * These score endpoints are non-final, so although built from BASE_URL they are not inlined
     * constants: each is evaluated once at class initialization and can be reassigned afterwards.
     */
    public static String QUERYMYSCORESIMPLEINFO=BASE_URL+"pbbase/grid/partyPoint/queryMyScoreSimpleInfo.htm";
    public static String QUERYMYSCOREFROM=BASE_URL+"pbbase/grid/partyPoint/queryMyScoreFrom.htm";
    public static String QUERYSCORELISTBYPAGE=BASE_URL+"pbbase/grid/partyPoint/queryScoreListByPage.htm";
    public static String QUERYSCORETOPLIST=BASE_URL+"pbbase/grid/partyPoint/queryScoreTopList.htm";
    public static String QUERYSCOREMYPOSIONOFTOP=BASE_URL+"pbbase/grid/partyPoint/queryScoreMyPosionOfTop.htm";

    /**
     * Also non-final and evaluated once at class initialization, like the score endpoints above.
     */
    public static String ATTENDANCE_PAGE_TAB = BASE_URL+"att/attGroupSetting/getAttTabList.htm";

    /**
     * Begins with '/' and its own context path rather than BASE_URL, so it is a path on the
     * server, not an address under the base.
     */
    public static String CALENDR_ADD_PERMISSION = "/pb.web/view/quarter/attendanceStatistics/attendCompanyList";

    /**
     * The three meeting endpoints share one path prefix and differ only in their final segment.
     */
    public static String MEETING_LIST = BASE_URL + "pbbase/org/actAction/queryActByPage.htm";
    public static String MEETING_DETAILS = BASE_URL + "pbbase/org/actAction/queryActById.htm";
    public static String MEETING_SIGN_IN = BASE_URL + "pbbase/org/actAction/saveActSign.htm";

    /**
     * 查询字典数据
     */
    public static final String COMMON_DATA_URL = BASE_URL + "pbbase/mould/queryDataNoCache.htm";

    /**
     * 我的通讯录接口
     */
    public static final String MY_ADDRESS_LIST_URL = BASE_URL + "pbbase/user/queryAddressBookByUser.htm";

    /**
     * 查询我的所有党组织
     */
    public static final String MY_DEPT_LIST_URL = BASE_URL + "pbbase/user/queryAysncTreeAtClient.htm";

    /**
     * 查询党组织信息
     */
    public static final String MY_DEPT_INFO_URL = BASE_URL + "pbbase/user/queryDeptInfoUnion.htm";

    /**
     * 党员列表
     */
    public static final String ORGANIZATION_MEMBERS = BASE_URL + "base/authoriza/dept/queryOrganization.htm";

    /**
     * 我的权限
     */
    public static final String MY_ORGANIZATION = BASE_URL + "base/authoriza/dept/queryMyOrg.htm";

    /**
     * 查询关联部门
     */
    public static final String OTHERS_ORGANIZATION = BASE_URL + "base/authoriza/dept/queryLinkOrg.htm";

    /**
     * 常委排名url
     */
    public static final String RGANIZATION_RANKING_URL = BASE_URL + "pbbase/evaluation/EvaSummaryAndDeatil/queryEvaSummaryByPage.htm";

    /**
     * 当期排名
     */
    public static final String MY_ORGANIZATION_RANKING_URL = BASE_URL + "pbbase/evaluation/EvaSummaryAndDeatil/queryEvaSummaryOfMyPosion.htm";

    /**
     * 查询所有党员排名
     */
    public static final String PARTY_MEMBER_RANKING_URL = BASE_URL + "pbbase/evaluation/EvaSummaryAndDeatil/queryMemEvaSummaryByPage.htm";

    /**
     * 查询当期排名
     */
    public static final String MY_RANKING_URL = BASE_URL + "pbbase/evaluation/EvaSummaryAndDeatil/queryMemEvaSummaryOfMyPosion.htm";

    /**
     * Begins with '/' and carries no host: these JSON paths, like the ones further down, are not
     * built from BASE_URL and name files rather than server endpoints.
     */
    public static final String HOME_MORE_FUN_CONFIG = "/json/vito_all_actions.json";

    public static final String MY_INFO_PATH = "/json/vito_my_info.json";

    /**
     * Same '/json/' prefix as MY_INFO_PATH; the two file names differ only by the '_quick' suffix.
     */
    public static final String MY_INFO_QUICK_PATH = "/json/vito_my_info_quick.json";

    /**
     * A number stored as a String, so compare it with equals against other Strings, not as an int.
     */
    public static final String CAMERA_BUTTON = "100";

    /**
     * 我发起的活动
     */
    public static final String ACTIVITY_LIST_MY = BASE_URL + "party/pactExApproveInfo/queryLaunch.htm";

    /**
     * 党员主动参加活动，报名
     */
    public static final String ACTIVITY_APPLY = BASE_URL + "/party/partyActInfo/saveJoinInfo.htm?";

    /**
     * 活动签到
     */
    public static final String ACTIVITY_SIGN = BASE_URL + "/party/partyActInfo/saveSignInfo.htm?";

    /**
     * 发起活动
     */
    public static final String ACTIVITY_START = BASE_URL + "/act/activitiMain/saveProcessData.htm";

    /**
     * 查询党组织全部活动
     */
    public static final String ACTIVITY_LIST_ALL = BASE_URL + "party/pactExApproveInfo/queryPartyPract.htm";

    /**
     * 活动详情
     */
    public static final String ACTIVITY_DETAIL = BASE_URL + "/party/partyActInfo/queryActInfo.htm?";

    /**
     * 查询所有的数据字典
     */
    public static final String PRACT_TYPE = BASE_URL + "/base/authoriza/conmonData/queryData.htm";

    /**
     * performance inteface download file root path
     */
    public static String IMAGE_START = "/download";

    /***
     * 查询用户服务
     */
    public static final String NAVIGATION_URL = "/json/vito_home_entries.json";

    public static final String FG_HOME_DATA = "/json/vito_home_tab_data.json";

    /**
     * Same kind of host-less JSON path as the other '/json/' constants.
     */
    public static final String BannerImage_DATA_PATH = "/json/vitoAd.json";

    /**
     * 验证手机号的唯一性
     */
    public static final String CHECK_TELNEMBUER_URL = BASE_URL + "base/authoriza/user/queryUserCount.htm";

    /**
     * 登录
     */
    public static final String LOGIN_URL_PASSWORD = BASE_URL + "base/authoriza/login/userLoginOld.htm";

    /**
     * LOGIN_URL, LOGIN_URL_AUTO and LOGIN_URL_MOBILE share the login path of LOGIN_URL_PASSWORD
     * above and differ from it, and from each other, only in the last segment.
     */
    public static final String LOGIN_URL = BASE_URL + "base/authoriza/login/userLogin.htm";

    public static final String LOGIN_URL_AUTO = BASE_URL + "base/authoriza/login/loginDefault.htm";

    public static final String LOGIN_URL_MOBILE = BASE_URL + "base/authoriza/login/loginMobile.htm";

    /**
     * 发送短信验证码
     */
    public static final String SMS_URL = BASE_URL + "base/authoriza/user/sendSms.htm";

    /**
     * 注册保存参数
     */
    public static final String REGISTER_SECOND_URL = BASE_URL + "base/authoriza/user/saveRegisterUser.htm";

    /***
     * 发送图片到服务器，并请求URL
     */
    public static final String UPLOAD_IMG_URL = BASE_URL + "base/authoriza/fileup/uploadFile.htm";


    /***
     * 获取公告列表
     */
    public static final String NOTICE_LIST = BASE_URL + "base/authoriza/notice/queryNoticeByPage.htm";

    /***
     * 加载基础树接口
     */
    public static final String BASE_TREE_LIST_URL = BASE_URL + "base/authoriza/basetree/getByPaged.htm";

    /***
     * 新闻优党页新闻类型获取
     */
    public static final String NEWS_TYPE_URL = BASE_URL + "pbbase/mould/queryDynamicNewsCol.htm";

    /***
     * 分类获取新闻列表
     */
    public static final String NEWS_URL = BASE_URL + "pbbase/mould/queryDynimicNewsByPage.htm";

    /**
     * 综合信息查询
     */
    public static final String QUERY_NEWS_URL = BASE_URL + "party/news/queryPartyNews.htm";

    /**
     * 修过密码请求
     */
    public static final String RESETPWD_URL = BASE_URL + "/base/authoriza/user/updPwdByMobile.htm";
    /**
     * 查询我的积分信息
     */
    public static final String GET_MY_SCORE_URL = BASE_URL + "party/questionScore/queryUserScoreByPage.htm";

    /***
     * 分页查询起始位置
     */
    public static final int PAGE_START_INDEX = 0;

    /***
     * 分页请求行数
     */
    public static final int PAGE_SIZE = 10;

    /***
     * 读取时间戳接口地址
     */
    public static final String GET_TIME_STAMP_URL = BASE_URL + "base/authoriza/login/getTimestamp.htm";

    /**
     * 查询活动的交互情况
     */
    public static final String QUERY_INTERACTION_DETAIL = BASE_URL + "party/bbs/queryBbsManagerById.htm";

    /**
     * 查询组织的活动列表
     */
    public static final String QUERY_INTERACTION_LIST = BASE_URL + "party/bbs/queryUserBbsManagerByPage.htm";

    /**
     * 提交评论
     */
    public static final String COMMIT_INTERACTION = BASE_URL + "party/bbs/saveBbsManager.htm";

    /**
     * 党费查询
     */
    public static final String PARTYFEE_HISTROY = BASE_URL + "party/memberFee/queryMemberFeeByPage.htm";

    /**
     * 党费缴纳信息
     */
    public static final String PARTYFEE_INFO = BASE_URL + "party/memberFee/queryMemberFeeInfo.htm";

    /**
     * 提交党费
     */
    public static final String PARTYFEE_COMMIT = BASE_URL + "party/memberFee/saveMemberFee.htm";

    /**
     * 取消党费订单
     */
    public static final String CANCEL_ORDER = BASE_URL + "party/memberFee/memberFeeByCancel.htm";

    /**
     * 数字证书
     */
    public static final String AUTHENTICATION_URL = BASE_URL + "pbbase/cognitive/updateCognitive.htm";

    /**
     * 待缴党费信息
     */
    public static final String PARTYFEE_UNFINISH = BASE_URL + "party/memberFee/queryMemberFeePayInfo.htm";

    /**
     * 查询党费列表
     */
    public static final String PARTY_FEE_LIST = BASE_URL + "pbbase/partyFeeQuery/queryUserPartyFeeByPage.htm";

    /**
     * 党费统计
     */
    public static final String PARTY_FEE_SUM = BASE_URL + "pbbase/partyFeeQuery/queryUserPartyFeeSum.htm";

    /**
     * 查询当期党费
     */
    public static final String PARTY_FEE_CURRENT = BASE_URL + "pbbase/partyFeeQuery/queryCurrentFeeByUser.htm";

    /**
     * 查询基数接口
     */
    public static final String PARTY_FEE_CHECK_CARDINALITY = BASE_URL + "pbbase/party/dues/checkCardinality.htm";

    /**
     * 设置基数接口
     */
    public static final String PARTY_FEE_SET_CARDINALITY = BASE_URL + "pbbase/party/dues/updateCardinality.htm";

    /**
     * Uses the same 'pbbase/org/volunteer/' prefix as the volunteer endpoints further down, though
     * it sits among the party fee constants.
     */
    public static final String HEART_ACTIVE_SIGN = BASE_URL + "pbbase/org/volunteer/volunteerSign.htm";

    /**
     * 生成支付订单
     */
    public static final String PARTY_FEE_SAVE_ORDER = BASE_URL + "pay/order/saveOrder.htm";

    /**
     * 请求支付宝接口信息
     */
    public static final String REQUEST_ALIPAY_INFO_URL =BASE_URL+"pay/orderPayment/getPaymentLoad.htm";

    /**
     * 请求微信接口信息
     */
    public static final String REQUEST_WXPAY_INFO_URL = BASE_URL +"pay/orderPayment/getPaymentLoad.htm";


    /**
     * Uses a 'pb/' prefix, unlike the 'pbbase/' prefix of many others; that prefix is part of the
     * literal path and is not derived from BASE_URL.
     */
    public static final String QUERY_RULE = BASE_URL + "pb/party/bbs/getRule.htm";

    /***
     * 添加报名信息
     */
    public static final String REQUEST_SIGN = BASE_URL + "pb/sign/savePartyUserSign.htm";

    /***
     * 查询报名信息
     */
    public static final String INQUERY_SIGN = BASE_URL + "pb/sign/queryPartyUserSignByPage.htm";

    /***
     * 查询党员积分
     */
    public static final String INQUERY_SCORE = BASE_URL + "pb/sign/queryTotalScore.htm";

    /***
     * 提交交互评论
     */
    public static final String SEND_COMMENT = BASE_URL + "party/comment/saveBbsComment.htm";

    /**
     * 查询交互评论
     */
    public static final String QUERY_INTERACTION_COMMENT = BASE_URL + "party/comment/queryBbsCommentByPage.htm";

    /**
     * 获取系统支持的交互分类
     */
    public static final String GET_INTERACTION_TYPE = BASE_URL + "base/authoriza/basecode/getType.htm";

    /***
     * 交互点赞
     */
    public static final String GIVE_LIKE = BASE_URL + "party/bbs/giveLike.htm";

    /**
     * 删除评论接口
     */
    public static final String DELETE_COMMENT = BASE_URL + "party/bbs/deleteBBSManageByClient.htm";

    /**
     * 删除回复接口
     */
    public static final String DELETE_REPLY = BASE_URL + "party/bbs/deleteBBSReplyByClient.htm";

    /**
     * 交互举报接口
     */
    public static final String REPORT_COMMENT = BASE_URL + "party/bbs/saveInform.htm";

    /** 通讯录 */
    public static final String CONTACT_LIST = BASE_URL + "pb/member/queryPhoneBookListByPage.htm";

    /** 查询认证状态 */
    public static final String IDENTIFYSTATUS_QUERY = BASE_URL + "pb/member/queryIdentificateStatus.htm";

    /** 提交认证 */
    public static final String IDENTIFY_COMMIT = BASE_URL + "pb/member/updateIdentificate.htm";

    /**
     * 当前事件类型
     */
    public static final String QUERY_EVENT_BUTTON = BASE_URL +"pbbase/act/tool/eventbtn/Btneventbtn.htm";

    /**
     * 查询待办消息
     */
    public static final String QUERY_EVENT_DOING_DATA = BASE_URL + "pb/grid/event/queryEventMyDoingByPage.htm";

    /**
     * 查询个人中心消息
     */
    public static final String GET_MESSAGE_CENTER = BASE_URL + "pbbase/party/bbs/message/queryBbsMsgByPage.htm";
    /**
     * 查询待办消息数量
     */
    public static final String QUERY_ACTION_COUNT = BASE_URL + "pb/grid/event/queryActionCount.htm";

    /**
     * 查询消息数量
     */
    public static final String QUERY_MESSAGE_COUNT = BASE_URL + "pbbase/party/bbs/message/queryNewMsgByCount.htm";

    /**
     * Sits in the same message path as GET_MESSAGE_CENTER and QUERY_MESSAGE_COUNT and differs from
     * them only in the final segment.
     */
    public static final String UPDATE_MESSAGE_STATUS = BASE_URL + "pbbase/party/bbs/message/updateBbsMsg.htm";

    /**
     * 查询网格事件老师获取自己的待办
     */
    public static final String QUERY_MY_EVENT_BY_WHERE = BASE_URL + "pb/grid/event/queryEventOfOptionByPage.htm";

    /**
     * 查询我的事件
     */
    public static final String QUERY_MY_EVENT_DATA = BASE_URL + "pb/grid/event/queryEventMyOperateByPage.htm";
    /**
     * 部门列表查询
     */
    public static final String QUERY_MY_DEPT = BASE_URL + "pbbase/party/grid/manager/queryAllGridDept.htm";

    /**
     * 信仰课堂列表
     */
    public static final String SJFL_URL = BASE_URL + "pbbase/school/examclassify/queryPhoneExamClassByPage.htm";

    /**
     * 信仰论坛列表
     */
    public static final String HUDONGJIAOLIU_URL = BASE_URL + "party/experience/queryExperienceByPage.htm";

    /**
     * 首页心得体会
     */
    public static final String XINDETIHUI_URL = BASE_URL + "party/experience/queryExperienceByPage.htm";

    /**
     * 在线答题
     */
    public static final String SJ_URL = BASE_URL + "party/answer/answer.HTML";

    /**
     * 自我测试
     */
    public static final String ZIWOCESHI_SECOND_SHOW_URL = BASE_URL + "party/answer/answer.HTML";

    /**
     * 党章目录
     */
    public static final String DZZJ_URL = BASE_URL + "party/constitution/queryDirectory.htm";

    /**
     * 自我教育所有内容
     */
    public static final String ZTDK_FOR_HOME = BASE_URL + "party/news/queryPartyZTDKNews.htm";

    /**
     * 新的体会所有内容
     */
    public static final String XDTH_FOR_HOME = BASE_URL + "party/news/queryPartyXDTHNews.htm";


    /**
     * 心得体会显示
     */
    public static final String ONLINE_QUERY_SHOW = BASE_URL + "party/interaction/review-info.HTML?";

    /**
     * 上传文件接口
     */
    public static final String UPLOAD_FILE_URL = BASE_URL + "diary/uploadFile";

    /**
     * 自动登录
     */
    public static final String AUTOLOGIN = "isAutoLogin";

    /**
     * 记住密码
     */
    public static final String REMEMBERPASSWORD = "isRememberPassword";

    /**
     * 注册手机号
     */
    public static final String TELNUMBER = "telnumber";

    /**
     * 系列讲话
     */
    public static final String XILIEJIANGHUA_URL = BASE_URL + "party/jsoup/getXljhList.htm";

    /**
     * 系列讲话点击list进入页面
     */
    public static final String XILIEJIANGHUA_SHOW_URL = BASE_URL + "party/xljh/xljhCon.HTML?";

    /**
     * 注册激光推送
     */
    public static final String UPDATE_DEVICE_TOKEN = BASE_URL + "base/msg/mq/updUserDeviceInfo.htm";

    /**
     * 查询活动可选分值
     */
    public static final String QUERY_GRID_LEVEL = BASE_URL + "pbbase/party/grid/manager/queryPosition.htm";

    /**
     * 查询我的服务
     */
    public static final String QUERY_MY_GRID_AND_MENU = BASE_URL + "pb/grid/event/getEventProcessDetailList.htm";

    /**
     * 提交网格事件
     */
    public static final String QUERY_EVENT_COMMIT_RULE = BASE_URL + "act/activitiMain/getMobileProcessPage.htm";

    /**
     * 我的服务查询
     */
    public static final String QUERY_MY_GRID_DATA = BASE_URL + "act/activitiMain/getMobileProcessViewPage.htm";


    /**
     * Shares the 'act/activitiMain/' prefix with the grid event and END_EVENT constants; only the
     * last segment selects the operation.
     */
    public static final String SAVE_PROCESS_DATA = BASE_URL + "act/activitiMain/saveProcessData.htm";

    /**
     * 结束事件接口
     */
    public static final String END_EVENT = BASE_URL + "act/activitiMain/endProcess.htm";

    /**
     * 组织关系转接
     */
    public static final String PARTY_TRANS = BASE_URL + "party/megorytran/savePartyMegoryTran.htm";

    /**
     * 组织关系转接记录
     */
    public static final String PARTY_TRANS_HIS = BASE_URL + "party/megorytran/queryPartyMegoryTranByPage.htm";

    /**
     * 志愿者活动列表
     */
    public static final String VOLUNTEER_EVENT_LIST = BASE_URL + "pbbase/org/volunteer/queryVolunteerListByPage.htm";

    /**
     * 我的志愿者活动列表
     */
    public static final String MY_VOLUNTEER_EVENT_LIST = BASE_URL + "pbbase/org/volunteer/queryMyVolunteerListByPage.htm";

    /**
     * 活动详情
     */
    public static final String VOLUNTEER_DETAIL = BASE_URL + "pbbase/org/volunteer/queryVolunteerDetails.htm";

    /**
     * 签到接口
     */
    public static final String VOLUNTEER_SIGN = BASE_URL + "pbbase/org/volunteerUsers/saveActSign.htm";

    /**
     * 活动报名接口
     */
    public static final String VOLUNTEER_HAND = BASE_URL + "pbbase/org/volunteer/activityHand.htm";

    /**
     * A bare name string, not a URL; it is not combined with BASE_URL.
     */
    public static final String UMENG_APP_NAME = "swybg";

    /**
     * 首页轮播图
     */
    public static final String HOME_AD_LIST = BASE_URL + "carousel/carouselManagement/queryCarouselManagementInUser.htm";

    /***
     * 查询用户交互权限
     */
    public static final String QUERY_USER_INTERACTION = BASE_URL + "base/authoriza/dept/queryUserInOrgByPage.htm";

    /**
     * 查询交互列表
     */
    public static final String QUERY_TOPIC_INTERACTION = BASE_URL + "pbbase/topicmanage/queryBbsTopicByPage.htm";
}
