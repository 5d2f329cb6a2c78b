package com.beltatia.business.Dbdata;

import java.util.List;

/**
 * Rows are removed and listed by url, and updated and checked by url together with thread_id.
 */
public interface ThreadDAO {
	/**
	 * 添加线程信息
	 * @param threadInfo
	 */
	public void insertThread(ThreadInfo threadInfo);

	/**
	 * 删除线程信息
	 * @param url
	 */
	public void deleteThread(String url);

	/**
	 * 更新进度
	 * @param url
	 * @param thread_id
	 * @param finished
	 */
	public void updateThread(String url, int thread_id, int finished);

	/**
	 * 查询文件的线程信息
	 * @param url
	 */
	public List<ThreadInfo> getThreads(String url);

	/**
	 * 判断数据是否存在
	 * @param url
	 * @param thread_id
	 */
	public boolean isExists(String url, int thread_id);



}
