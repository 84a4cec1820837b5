package cn.valrivel.kf.site.action;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.exception.AppException;
import cn.valrivel.kf.model.UserAccount;

/**
 * 漫游平台登录，并保留邀请地址（邀请时在其后附加好友id）
 * 
 */
public class ManyouInviteAction extends ManyouLoginAction {

	@Override
	protected void enterGame(UserAccount account) throws AppException {
		super.enterGame(account);
		account.url = GameData.apiUrl(account.prefixIndex) + "friend/invite?uid=" + account.userId;
	}
}
