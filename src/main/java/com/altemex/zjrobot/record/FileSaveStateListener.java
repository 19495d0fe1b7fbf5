/*
 * Callback for the outcome of saving a file, with one method for completion and one for failure.
 */
package com.altemex.zjrobot.record;

/**
 * 文件保存状态监听
 */
public interface FileSaveStateListener {

	void onSaveDone();

	/** 文件保存失败 */
	void onSaveFailed();
}
