package cn.valrivel.kf.ui;

import cn.valrivel.kf.model.AccountInfo;
import cn.valrivel.kf.model.JsonUtils;
import cn.valrivel.kf.support.SessionHolder;
import cn.valrivel.kf.task.HttpTask;

import net.sf.ezmorph.bean.MorphDynaBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * 分解背包中选中的装备
 */
final class DecomposeTask extends HttpTask implements Runnable {
	private static final Log log = LogFactory.getLog(DecomposeTask.class);

	private DialogRefreshTask owner;

	DecomposeTask(DialogRefreshTask owner) {
		path = "bag/decompose";
		this.owner = owner;
	}

	/**
	 * Runs on the UI thread: sends the checked pieces' ids (comma separated) as the dialog's
	 * account, then reloads the list. With nothing checked only a message is shown.
	 */
	public final void run() {
		BackpackDialog dialog = this.owner.host;
		Object[] checked = dialog.checkViewer.getCheckedElements();
		if (checked.length == 0) {
			MessageDialog.openInformation(dialog, "提示", "请先选择要分解的装备！");
			return;
		}
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < checked.length; i++) {
			ids.append(((AccountInfo) checked[i]).id);
			if (i < checked.length - 1) {
				ids.append(",");// 追加分隔符
			}
		}
		params.put("ids", ids.toString());
		dialog.hintLabel.setText("分解装备中...");
		SessionHolder.setCurrent(dialog.account.key);
		// Started by a click, so it is sent at once, like the bag view.
		load();
		dialog.loadItems();
	}

	@Override
	public final void handleResult(String result) {
		MorphDynaBean root = parseAnswer(result, "分解装备");
		if (root == null) {
			return;
		}
		log.info("+++++ 分解了" + JsonUtils.getInt(root, "nCount", 0) + "件装备");
	}
}
