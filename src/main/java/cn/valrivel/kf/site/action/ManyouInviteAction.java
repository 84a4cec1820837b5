package cn.valrivel.kf.site.action;

/**
 * 漫游平台登录（狗狗乐园），邀请地址与其他站点一样由BaseSiteAction保留
 * 
 */
public class ManyouInviteAction extends ManyouLoginAction {
}
