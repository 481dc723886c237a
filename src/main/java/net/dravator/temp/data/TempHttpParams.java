/*
 * Gathers the constants the app uses when talking to its server: action paths, header and
 * parameter names, page sizes, home-page position codes, event codes and the numeric status codes
 * of responses. Every field is implicitly public, static and final because this is an interface.
 * Fields set to literals are compile-time constants, and the compiler copies them into each class
 * that uses them. Changing a value therefore takes effect only after those classes are recompiled.
 * Some actions share a path, so two names can lead to the same server call.
 */
package net.dravator.temp.data;

/**
 * 服务请求地址及参数定义
 *
 */

public interface TempHttpParams {

    /**
     * 域名地址
     */
    String REQUEST_URL = "";

    /**
     * 关于我们
     */
    String ABOUT_US = "";
    /**
     * 用户协议
     */
    String USER_AGREMENT = "";
    /**
     * 微博
     */
    String WEIBO_URL = "";
    /**
     * 微信
     */
    String WEIXIN_ID = "";

    /**
     * 系统配置
     */

    String APP_NAME = "";

    String APP_ID = "";
    /**
     * 站点ID
     */
    String SITEID = "";

    String ACTION_CITYID = "";

    String DB_NAME = "";
    /**
     * 地图服务key
     */
    String MAP_KEY = "";

    /**
     * 首页广告position
     */

    int HOME_ADVERT = 50003;
    /**
     * 首页最新文章position
     */
    int HOME_SUBJECT_NEWS = 50005;
    /**
     * 首页热点新闻position
     */
    int HOME_HOT_TXT_NEWS = 50007;

    /**
     * 首页视频新闻热点
     */
    int HOME_HOT_VIDEO_NEWS = 50008;
    /**
     * 首页栏目更多
     */
    int HOME_MORE_COLUMN = 50006;

    /**
     * 首页普通位置资讯 type
     */
    int HOME_TXT_NEWS = 50001;

    /**
     * 首页视频焦点图TYPE
     */
    int HOME_VIDEO_NEWS = 50002;

    /**
     * 首页推荐专题TYPE
     */

    int HOME_RELEASE_NEWS = 50004;

    /**
     * 首页美图type 需跟图片模板保持一致 type与模板保持一直
     */
    int HOME_TYPE_TXT_NEWS = 700020;

    /**
     * 首页wap type 需跟 = “type”的模板保持一直
     */
    int HOME_TYPE_WAP = 700021;

    /**
     * 请求过于频繁
     */
    int STATE_REQ_FREQUENT = 4008;
    /**
     * The two values differ, so a caller can tell the two cases apart by comparing against these
     * constants.
     */
    int OUT_PARAM_NULL = 0;
    int OUT_PARAM_ADD = 1;

    /**
     * 幻灯片
     */
    String HOME_ADV = "IndexFlash";

    /**
     * 首页：幻灯片
     */

    String HOME_ADVROTATION_KEY = "IndexFlash";// 幻灯片、主图
    /**
     * 首页：条目
     */

    String HOME_ITEM = "Jiugongge";
    /**
     * 首页数据key
     */
    String HOME_DTATA_KEY = "IndexList";
    /**
     * Like HOME_ITEM and HOME_DTATA_KEY, this is a lookup key string, separate from the numeric
     * position codes above.
     */
    String HOME_TOPCOLUMN_KEY = "IndexTop";// 头部广告位

    /**
     * Held as preformatted text, not a number, so it is meant to be shown as is rather than
     * parsed.
     */
    String DEFAULT_CACHE = "0.00M";
    /**
     * 初始化key
     */
    String INIT_KEY = "init";
    /**
     * 请求类型
     */
    String RegType = "";
    /**
     * DES加密key
     */
    String DES_KEY = "YOUR_DES_KEY";

    /**
     * 魔渲云appId
     */
    String AppId = "";

    /**
     * 魔渲云AppKey
     */
    String AppKey = "";
    /**
     * 魔渲云MarkeyId
     */
    String AppMarkeyId = "";

    /**
     * 魔渲云StoreId
     */
    String AppStoreId = "";

    /**
     * 分享文档类型
     */
    String CLIENTTYPE = "2";

    /**
     * 城市天气地址
     */
    String CITY_WEATHER = "http://weather.example/content/weather/default.aspx?code=";

    /**
     * http 请求接口
     */

    /**
     * WanshiListTemple获取模块请求接口
     */

    String ACTION_WANGSHI = "news/GetNewsZgwsModilar";
    /**
     * 网事列表请求接口
     */

    String ACTION_WANGSHILIST = "news/GetNewsZgwsList";
    /**
     * 网事详情请求接口
     */
    String ACTION_WANGSHIDETAIL = "news/GetNewsZgwsDetail";
    /**
     * 初始化请求接口
     */
    String ACTION_HOME = "General/GetShowByKey";
    /**
     * 启动页
     */

    String ACTION_LAUNCH = "general/GetSplash";

    /**
     * 搜索接口
     */
    String ACTION_SEARCHAPP = "General/SearchAppLocal";
    /**
     * Differs from ACTION_SEARCHAPP in both module and action, so app search and news search are
     * separate server calls.
     */
    String ACTION_SEARCH_NEWS = "News/GetNewsListByKey";
    String ACTION_TITICK = "News/GetTicketWithDetailList";

    /**
     * 邮箱找回密码接口
     */

    String ACTION_FINDPWDBYEMAIL = "user/ResetPwd";

    /**
     * 版本升级接口
     */
    String ACTION_UPDATE = "general/GetVerInfo";

    /**
     * 天气接口
     */
    String ACTION_WEATHER = "general/GetWeather";

    /**
     * 分享地址
     */

    String SHARE_DOWNLOAD_URL = "";

    /**
     * 幻灯片key
     */
    String ADV_LIST = "TravelFlash";
    /**
     * 列表分页大小
     */
    String PAGE_SIZE = "15";
    /**
     * 组图分页大小
     */
    String PAGE_GIRD_SIZE = "14";
    /**
     * 轮询时间
     */
    int REFRESH_INTERVAL = 10000;

    /**
     * ftp请求接口
     */
    String ACTION_PAIKEFTP = "general/GetPicServer";// 图库Ftp
    /**
     * Pairs with ACTION_PAIKEFTP; both live under the general module and differ only in the action
     * name.
     */
    String ACTION_POD_FTP = "general/GetVodServer";// 视频点播FTP

    /**
     * 用户中心请求接口
     */

    // 登录页面
    String ACTION_LOGIN = "user/Login";
    // 三方注册页面
    String ACTION_ThirdPartyReg = "user/ThirdPartyReg";
    // 注册接口
    String ACTION_REGISTER = "user/Reg";
    // 获取验证码
    String ACTION_GET_CODE = "user/getcode";
    // 获取验证
    String ACTION_GET_CAPTCHA_CODE = "User/GetCaptchaCode";
    // 新验证接口
    String ACTION_GET_CODE_NEW = "User/GetCaptchaCode";
    // 修改用户信息接口
    String ACTION_UPDATE_ACCOUNT = "User/SaveProfile";
    /**
     * Kept next to ACTION_UPDATE_ACCOUNT with a different path, so each caller's choice of name
     * decides which server action it reaches.
     */
    String ACTION_UPDATE_ACCOUNT_NEW = "User/SaveProfileNew";
    // 邮箱注册
    String ACTION_REGBYEMAIL = "user/Reg";
    // 更改用户名
    String ACTION_UPDATE_USERNAME = "user/SaveName";
    // 手机注册
    String ACTION_REGBYPHONE = "user/RegByPhone";
    // 校验验证码
    String ACTION_CHECK_CODE = "user/checkcode";
    // 根据手机修改密码
    String ACTION_FINDPWD = "user/ResetPwd";
    /**
     * ACTION_FINDPWD above has the same value as ACTION_FINDPWDBYEMAIL, so only this constant
     * leads to the phone-based path.
     */
    String ACTION_FINDPWDBYPHO = "user/EditPwdByPhone";
    // 修改用户已登录后密码接口
    String ACTION_UPDATEPWD = "user/EditPwd";
    // 意见反馈
    String ACTION_SUGGESSTION = "user/feedback";
    // 邀请码
    String ACTION_GET_INVITE_CODE = "User/GetUserInviteCode";
    /**
     * Differs from ACTION_GET_INVITE_CODE only by the Get prefix, so swapping the two sends the
     * request to a different action.
     */
    String ACTION_INVITE_CODE = "User/UserInviteCode";
    // 首页
    String ACTION_HOMECONTENT = "general/getindexlist";

    // 首页头部广告位数据
    String ACTION_HOMEADVCONTENT = "general/GetIndexStyle";

    // 首页热点新闻
    String ACTION_HOMEHOTNEWS = "news/gethotnewslist";
    // 首页热点视频
    String ACTION_HOMEHOTVIDEO = "video/GetHotVideolist";
    // 新闻列表、视频焦点图
    String ACTION_VIDEOLIST = "video/Getvideolist";

    // 获取首页公告、头条、广告
    String ACTION_ADVFORNEWSLIST = "News/getTopNewslist";
    // 将头条、公告发布到无头条列表中
    String ACTION_GETNOTOPNEWSBYATLASLIST = "News/GetNoTopNewsByAtlasList";

    // 无头条新闻列表分页接口
    String ACTION_NEWSLISTANDADV = "News/getNoTopNewslist";

    // 新闻列表
    String ACTION_NEWSLIST = "News/getnewslist";
    //我要说两句
    String ACTION_SUBMITCOMMENT = "News/InsertComment";
    //我要说两句评论列表
    String ACTION_COMMENTLIST = "News/GetNewsCommentList";
    //我发表两句的评论列表
    String ACTION_MYCOMMENTLIST = "User/GetMyCommentList";
    //我要说两句顶
    String ACTION_NEWSUP = "News/UpNews";
    // 新闻列表-我的爆料
    String ACTION_MYNEWSLIST_NEWS = "News/getmynewslist";
    // 爆料社区
    String ACTION_BROKE_COMMUNITY = "News/GetBrokeList";
    // 我要曝光上传
    String ACTION_EXPOSURE_UPLOAD = "news/SaveNews";
    // 专题列表
    String ACTION_TOPICNEWS = "theme/ThemeListByWeb";
    // 专题内容列表
    String ACTION_MORE_TOPICNEWS = "theme/GetContentListByTheme";

    // 专题
    String ACTION_ZHUANTI = "theme/ThemeListByWeb";

    // 最新专题栏
    String ACTION_SHOWLIST = "General/GetShowById";

    // 新闻详情
    String ACTION_NEWSDETAIL = "News/GetNewsDetail";
    // 新闻图片列表
    String ACTION_NewsPic = "News/GetImageList";
    // 图片列表
    String ACTION_PICLIST = "modilar/GetChildModilarWithImg";
    // 获取图库首页模块
    String ACTION_TYPELIST = "modilar/GetChildModilar";
    // 获取组图列表
    String ACTION_PAIKE = "News/GetAtlasList";
    // 获取图库详情
    String ACTION_PAIKEDETAIL = "News/GetAtlasDetail";
    // 获取图库分享列表
    String ACTION_PAIKEIMGLIST = "News/GetPicList";

    // 上传组图
    String ACTION_UPLOAD = "News/SaveAtlas";

    // 视频点播列表、上传、详情、评论
    String ACTION_POCAST = "News/getlist";
    String ACTION_POCASTUPLOAD = "News/save";
    String ACTION_PODCASTDETAIL = "News/GetDetail";
    /**
     * Same path as ACTION_SUBMITCOMMENT, so comments from this feature and from news go to one
     * server action.
     */
    String ACTION_PODCASTSUBCOMMENT = "News/InsertComment";

    // 直播
    String ACTION_LIVE = "live/livebill";

    // 问答列表、详情、提交
    String ACTION_ANSWERLIST = "answer/getlist";
    /**
     * The answer paths share the answer/ module and differ only in the action name, like the
     * NetWork/ group below.
     */
    String ACTION_ANSWERDETAIL = "answer/getdetail";
    String ACTION_ANSWERSUBMIT = "answer/saveanswer";

    // 问政
    String ACTION_ASK_TO_PEOPLE = "NetWork/GetTypeList";
    String ACTION_QUESTIONlIST = "NetWork/GetList";
    String ACTION_SAVECOMPLAINANT = "NetWork/SaveComplainantInfo";
    String ACTION_SAVE_ANSWER = "NetWork/SaveAnswer";

    // 分享
    String ACTION_SHARE = "Other/SetShare";

    // 获取当前位置
    String ACTION_LOCATION_APP = "other/getaddressmessage";
    // 热线
    String ACTION_HOTLINE = "hotline/getlist";

    /**
     * 消息归属模块
     */
    String MODULETYPE = "moduleType";

    /**
     * Event codes are strings with leading zeros and are compared as strings, so "001" and "1"
     * differ. Apart from QUESTIONlIST_CODE, every code here is a distinct three-digit string.
     */
    String SEARCH_INFO = "017";// 搜索
    String BAOLIAO_MODEL = "019";// 发表爆料
    /**
     * A one-digit value, unlike the three-digit codes around it.
     */
    String QUESTIONlIST_CODE = "1";//问政1，投诉2
    String Acqu_Click_Column = "001";
    String Acqu_Click_News = "004";
    String Acqu_Collect_News = "006";
    String QUXIAO_COLLECTION = "007";
    String Acqu_Share_News = "008";
    String Acqu_Comment_News = "009";
    String Acqu_DianZan_news = "011";
    String Acqu_Install_App = "014";
    String Acqu_User_Login = "015";
    String Acqu_User_Exit = "016";
    String Acqu_Suggest_Back = "021";
    String Acqu_Enter_App = "024";
    String Acqu_Exit_App = "025";
    String Acqu_User_FindPw = "026";
    String Acqu_Update_App = "027";
    String Acqu_User_Reg = "023";

    /**
     * heads
     */

    String HEADER_APPID = "appId";
    /**
     * These are the header names themselves, so renaming a constant is harmless but changing its
     * string changes what the server receives.
     */
    String HEADER_CLIENTID = "clientId";
    String HEADER_CLIENTTOKEN = "clientToken";
    String HEADER_CLIENTKEYS = "clientKeys";
    String HEADER_ACTION = "action";
    String HEADER_CLIENTTYPE = "clientType";
    String HEADER_CLIENTVER = "clientVer";
    String HEADER_CLIENTOS = "clientOs";
    String HEADER_CLIENTAPP = "clientApp";
    String HEADER_STOREID = "appStoreId";
    String HEADER_CLIENTMODEL = "clientModel";
    String HEADER_CLIENTNET = "clientNet";
    String HEADER_ISDEV = "isDev";

    String DEVICE_BRAND = "deviceBrand";
    String DEVICE_IMSI = "deviceIMSI";
    String DEVICE_IMEI = "deviceIMEI";
    String CLIENT_MARKET = "clientMarket";
    /**
     * A value, not a key, unlike the field names around it.
     */
    String CLIENT_VER = "1";
    String CLIENT_LONGITUDE = "clientLongitude";
    String CLIENT_LATITUDE = "clientLatitude";
    String CLIENT_WIDTH = "clientWidth";
    String CLIENT_HEIGHT = "clientHeight";
    String CLIENT_BUNDLE_ID = "clientBundleID";

    /**
     * All the out parameters share the xy prefix; the strings are the exact names sent, so they
     * must match the server's spelling.
     */
    String OUT_PARAM_AID = "xyaid";
    String OUT_PARAM_UID = "xyuid";
    String OUT_PARAM_CTYPE = "xyctype";
    String OUT_PARAM_CID = "xycid";
    String OUT_PARAM_CVER = "xycver";
    String OUT_PARAM_CMODEL = "xycmodel";
    String OUT_PARAM_CNET = "xycnet";
    String OUT_PARAM_CTIME = "xyctime";
    String OUT_PARAM_ASIGN = "xyasign";

    String USER_ID = "userID";

    /**
     * A compile-time boolean constant, so branches that test it are fixed when the code is
     * compiled.
     */
    boolean HasUp = true;
    /**
     * 回答列表分页大小
     */
    String ANSWERLIST_PAGESIZE = "10";

    /**
     * The two verification purposes use distinct values, so one code-request action can tell them
     * apart.
     */
    int CODE_REGISTER = 1;// 注册验证
    int CODE_FIND_PWD = 2;// 找回密码验证


    /**
     * 以下为标识状态码，定义在这里可能不很成熟
     */
    int STATE_DATAISNULL = 2004;

    /**
     * All status codes in this block and STATE_REQ_FREQUENT are distinct, so a response code
     * matches at most one constant and can be used as a switch case.
     */
    int STATE_FAILURE = 2001;

    int STATE_SUCCESS = 2002;

    int STATE_EXIST = 2003;

    int STATE_NOTEXIST = 4004;

    int STATE_ILLEGAL = 1001;

    int STATE_LEGITIMATE = 1002;

    int STATE_NO_NEW_VER = 4001;

    int STATE_OLDPWD_FALSE = 4003;

    int STATE_REGEXISTEMAIL = 3001;

    int STATE_REGEXISTACCOUNT = 3002;

    int STATE_HAS_NEW_VER = 4002;

    int STATE_USER_DISABLED = 4005;

    // 判断是否匹配了数字
    int STATE_STATE = 2005;

    String ADDRESS = "address";

    String PROVINCE = "province";

    /**
     * Only the array reference is final; any class can overwrite its 18 elements, and every reader
     * sees the change.
     */
    String appConfing[] = {"", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""};

    String FILEDIR = "";

}
