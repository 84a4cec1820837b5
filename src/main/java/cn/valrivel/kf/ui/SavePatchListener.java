/*
 * Selection listener that asks where to save a patch file, confirms any overwrite, downloads the
 * owner's patchUrl into that file, and reports success or failure in a message box.
 */
package cn.valrivel.kf.ui;

import java.io.File;
import java.util.Date;

import cn.valrivel.kf.support.AppUtils;
import cn.valrivel.kf.support.DateUtil;
import cn.valrivel.kf.support.WebClient;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

/**
 * 下载更新包
 */
final class SavePatchListener extends SelectionAdapter {

	private MainWindow owner;
	
	SavePatchListener(MainWindow owner) {
		super();
		this.owner = owner;
	}
	
	public final void widgetSelected(SelectionEvent event) {
	    // With no patch address, the click does nothing.
	    if (StringUtils.isNotBlank(this.owner.patchUrl)) {
			// 弹出选择文件保存路径

	        FileDialog fileDialog = new FileDialog(MainWindow.instance, SWT.SAVE);
			fileDialog.setText("请选择文件保存路径");

			fileDialog.setFilterPath(AppUtils.getAppDir());

			fileDialog.setFilterExtensions(new String[] { "*.zip", "*.*" });

			// The suggested name is happygougou_patch_ followed by the current date in yyyy-MM-dd
			// form.
			fileDialog.setFileName("happygougou_patch_"
					+ DateUtil.formatDate(new Date(), "yyyy-MM-dd"));

			// Returns null when the user cancels, which the blank check below treats as nothing to
			// do.
			String selectPath = fileDialog.open();
			if (StringUtils.isNotBlank(selectPath)) {
				File selectFile = new File(selectPath);
				// Declining the overwrite returns before any download starts.
				if (selectFile.exists()) {
					// 如果不覆盖，直接返回；覆盖则继续往下执行
					boolean cfmOverwrite = MessageDialog.openConfirm(
							MainWindow.instance, "确认对话框", "同名文件已存在，是否覆盖？");
					if (!cfmOverwrite) {
						return;
					}
				}
				try {
					// 开始下载
					WebClient.downloadFile(this.owner.patchUrl, selectFile);
					MessageDialog
							.openInformation(
									MainWindow.instance,
									"文件保存成功",
									"下载更新包成功！\n\n请手工解压更新包文件，并覆盖辅助目录下的同名文件及文件夹！");
				} catch (Exception e) {
					// Any exception from the download is shown with its message; nothing is
					// rethrown.
					MessageDialog.openError(MainWindow.instance, "文件保存失败",
							"下载更新包失败！\n\n错误信息：" + e.getMessage());
				}
			}
		}
	}

}
