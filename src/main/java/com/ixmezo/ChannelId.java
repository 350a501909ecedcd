package com.ixmezo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Maps the build's channel name, read from the UMENG_CHANNEL meta-data, to a channel id string.
 */
public class ChannelId {
    /**
     * Parallel to CHANNEL_IDS: the id for CHANNEL_NAMES[i] is CHANNEL_IDS[i]. Insert or remove an
     * entry at the same position in both arrays, or every later name maps to the wrong id. The
     * lookup stops at the first equal name, so a repeated name only ever gets the id at its first
     * position.
     */
    public static final String[] CHANNEL_NAMES = {
            "appchina"/*appchina*/,
            "baoruan","wangyiweibo","360liulanqi"
            ,"lexun","huajun"
            ,"tongbu"/*tongbu*/
            ,"suning","haixin"/*haixin*/,"aliyun"
            ,"amazon","feifan","sougoumarket"
            ,"weixinguangdiantong","taobaozhushou"
            ,"baifen1"/*百分*/,"baifen2","baifen3","baifen4"
            ,"baifen5","baifen6","baifen7","baifen8"
            ,"baifen9","baifen10"
            ,"youmi1"
            ,"youmi2","youmi3","youmi4","youmi5","youmi6"
            ,"youmi7","youmi8","youmi9","youmi10"
            /*youmi*/
            ,"weiju"
            /*微鹫*/,"daoyoudao1"
            /*道友道*/,"daoyoudao2","daoyoudao3"
            ,"wanpu1"/*玩朴*/,"wanpu2","wanpu3","wanpu4","wanpu5"
            ,"wanpu6","wanpu7","wanpu8","wanpu9","wanpu10"
            ,"jiashi1"/*极市*/,"jiashi2","jiashi3","jiashi4","jiashi5"
            ,"duomeng1"/*多盟*/,"duomeng2","duomeng3","duomeng4","duomeng5"
            ,"duomeng6","duomeng7","duomeng8","duomeng9","duomeng10"
            /*多盟*/
            ,"nduo"
            /*N多*/
            ,"wandoujia","mm"
            /*mm*/,"mumayi"
            /*木蚂蚁*/,"anzhi"
            /*安智*/,"3g"
            /*游戏*/,"_360"
            /*360*/,"youyi"
            /*游一*/,"tencent","wangyi","jifeng"
            ,"souhu"/*搜狐*/,"10mao"
            /*10猫*/,"android"
            /*百度*/,"meizu"
            /*魅族*/,"liqu"
            /*liqu*/,"maolai"
            /*maolai*/,"baidu"
            /*baidu*/,"weixin"
            /*weixin*/,"zhifubao"
            /*zhifubao*/,"mshangpin"
            /*mshangpin*/,"kexin"
            /*kexin*/,"feiliu"
            /*飞流*/,"lianxiang"
            /*联想*/,"huaweizhihuyun"
            ,"coolpad","aolai","xiaomi","sanxing","sina"/*sina*/
            ,"shangpin","jingli"/*金立*/,"oppo"
            ,"weibo","wostore","uc","sougou"
            /*搜狗*/,"jiuyao"
            /*九游*/,"ShangPinTest"
            /*原生*/,"huawei101"
            /*华为*/
            ,"toutiao_shangpin"
            ,"toutiao_ts","vivo","hm_oblue_001","sogou"/*搜狗*/};
    /**
     * Index-aligned with CHANNEL_NAMES, for example "baifen1" is at index 15 and gets "58001".
     * Every index a name can match needs an id here, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] CHANNEL_IDS = {
            "9" /*appchina*/,"64","71","72","73","74","75","76","77"
            ,"78","79","80","81","87","89","58001"/*baifen1*/,"58002"/*baifen2*/
            ,"58003"/*baifen3*/,"58004"/*baifen4*/
            ,"58005"/*baifen5*/
            ,"58006"/*baifen6*/,"58007"/*baifen7*/,"58008"/*baifen8*/
            ,"58009"/*baifen9*/,"58010"/*baifen10*/
            ,"55001"/*youmi1*/
            ,"55002"/*youmi2*/,"55003"/*youmi3*/,"55004"/*youmi4*/,"55005"/*youmi5*/,"55006"/*youmi6*/
            ,"55007"/*youmi7*/,"55008"/*youmi8*/,"55009"/*youmi9*/,"55010"/*youmi10*/
            ,"65"/*微鹫*/,"660001"/*daoyoudao1*/
            ,"660002"/*daoyoudao2*/,"660003"/*daoyoudao3*/
            ,"57001"/*wanpu1*/,"57002"/*wanpu2*/
            ,"57003"/*wanpu3*/,"57004"/*wanpu4*/,"57005"/*wanpu5*/,"57006"/*wanpu6*/,"57007"/*wanpu7*/
            ,"57008"/*wanpu8*/,"57009"/*wanpu9*/,"57010"/*wanpu10*/
            ,"670001"/*jiashi1*/,"670002"/*jiashi2*/
            ,"670003"/*jiashi3*/,"670004"/*jiashi4*/,"670005"/*jiashi5*/
            ,"57001"/*duomeng1*/,"57002"/*duomeng2*/
            ,"57003"/*duomeng3*/,"57004"/*duomeng4*/,"57005"/*duomeng5*/,"57006"/*duomeng6*/,"57007"/*duomeng7*/
            ,"57008"/*duomeng8*/,"57009"/*duomeng9*/,"57010"/*duomeng10*/
            ,"10"/*N多*/,"12"/*wandoujia*/,"13"/*mm*/,"14"/*木蚂蚁*/
            ,"15"/*安智*/,"16"/*游戏*/,"18","19","20","22","23","24"
            ,"26","27","28","29","3"
            ,"33","36","37","4","40","43","45","47","48","5"
            ,"50","51","52","6","620001","630001","61","69"
            ,"68","70","7","123456789","101"
            ,"102","103"
            ,"10001","2001","10002"};

    /**
     * Returns "shangpin" if the package lookup throws or the meta-data bundle is absent. If the
     * bundle exists but lacks the key, Bundle.getString yields null instead.
     */
    public static String getChannelName(Context ctx) {
        String channelName = "shangpin";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }
        return channelName;
    }

    /**
     * Returns the id at the matching name's index, or "" when no name matches, which includes a
     * null name.
     */
    public static String getChannelIdByChannelName(Context ctx) {
        // When the isOpenGalvizo flag is set, the channelId resource is returned and the
        // meta-data is never read.
        if (ctx.getResources().getBoolean(R.bool.isOpenGalvizo))
            return ctx.getResources().getString(R.string.channelId);
        //get channel name
        String sChannelName = getChannelName(ctx);
        //get channel id by channel name
        int index = -1;
        for(int i =0;i < CHANNEL_NAMES.length;i++){
            if (CHANNEL_NAMES[i].equals(sChannelName)) {
                index = i;
                break;
            }
        }
        String sChannel = "";
        if (index != -1) {
            sChannel = CHANNEL_IDS[index];

        }
        return sChannel;
    }
}
