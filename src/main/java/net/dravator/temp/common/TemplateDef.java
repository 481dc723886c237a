package net.dravator.temp.common;

/**
 * @description TODO(模板定义)
 */
public interface TemplateDef {
    
    int LaunchActivity = 1;// 1 为启动activity 显示
    int LaunchFragment = 2;// 2 为启动渐变之后显示

    String HomeTemplate = "700001";// 首页模板

    String GroupTemplate = "15001"; // 精彩组图
    // app部分
    String NewTemplateTwo = "10002";
    String NewTemplateThree = "10003";
    String NewTemplateFour = "10004";
    String NewTemplateFive = "10005";
    String NewTemplateSeven = "10007";
    String NewTemplateEight = "10008";
    String NewTemplateEleven = "10011";

    // 公用详情模板
    String DetaiTemplatelOne = "11001";// 图文模板一
    String DetailTemplateTwo = "11002";// 图文模板二
    String DetailTemplateThree = "11003";// 图文模板三
    String DetailTemplateFour = "11004";// 图文模板四
    String LiveBroadcastTemplate = "12002";// 直播模板
    String LiveTvTemplate = "12003";// 视频直播
    String LiveListTemplate = "12004";// 视频直播列表
    String PodCastTemplate = "13002"; // 视频点播快速回复模板
    String SubjectTemplate = "13003"; // 视频点播专辑模板
    String ImageTemplate = "13001"; // 图片模板
    String ImageListTemplate = "13004"; // 图片模板
    String TourTemplate = "14001"; // 首页模板
    String TourWithAdvTemplate = "14002"; // 首页带广告模板
    String WangShiTemplate = "16001";//网事
    String ConvenWithWeatherTemplate = "16005";//便民有天气
    String XWXCTemplate = "16002";//新闻现场
    String TypesTemplateOne = "19001"; // 一排两个
    String TypesTemplateTwo = "19002"; // 一排三个
    String TypesTemplateThree = "19003"; // 一排4个

    // 我的模板
    String OpinionTemplate = "17002"; // 我的意见
    String SayingTemplate = "17004"; // 我要说两句
    String BaoLiaoTemplate = "17009";// 我要爆料
    String SettingTemplate = "17005";// 设置
    String ExposureTemplate = "17007"; // 我要曝光
    String ConvenTemplateTwo = "17008";// 我的便民
    String ConvenTemplate = "17001";// 便民搜索
    String MyQuestions = "18004";// 问政
    String PublicQuestions = "18003";// 网友提问
    // 新增的模板
    String ComplaintsHallTemplate = "18005";// 【投诉受理大厅 】
    String MyComplaintsTemplate = "18006";// 【我的投诉】栏目
    String SurroundTemplate = "18001";
    String BrokeCommunityTemplate = "17010";// 爆料社区
    String ConvenTemplateThree = "18002";// 投诉问政


}
