/*
 * Downloads a URL into one file by splitting it into threadNum byte ranges, each fetched and
 * written by a SaveFileThread on a thread pool. Each task gets its own DownLoadFile and its own
 * RandomAccessFile on the same file, so the parts write disjoint regions without sharing a file
 * pointer. A CountDownLatch sized to the part count lets downLoad wait for every task and then
 * check each failed flag. MyRunnable posts a running counter to a Handler.
 */
package com.lib.social.downloader;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadUtil {
	private static DownloadUtil mInstance;

	/**
	 * Static, so setThreadNum affects every later downLoad; it sets both the part count and the
	 * latch count.
	 */
	private static int threadNum = 10; // 最大开启线程数

	private int sign = 0;

	private String filePath = "";

	public static int getThreadNum() {
		return threadNum;
	}

	public static void setThreadNum(int threadNum) {
		DownloadUtil.threadNum = threadNum;
	}

	/**
	 * 
	 * 实例化对象的方法
	 * 
	 * @return
	 */
	public static DownloadUtil getInstance() {
		if (mInstance == null) {
			synchronized (DownloadUtil.class) {
				if (mInstance == null) {
					mInstance = new DownloadUtil();
				}
			}
		}
		return mInstance;
	}

	/*******************************************************************
	 * 
	 * 下载文件
	 * 
	 * @param urlAddress
	 * @param saveDir
	 * @param fileName
	 */
	public int downLoad(String urlAddress, String saveDir, String fileName) {
		try {
			File file = new File(saveDir, fileName);
			// The parts write into the file without truncating it, so a file left under this name is
			// removed first; else a longer old file keeps its tail after the new content.
			file.delete();
			// Fixed at 10 threads regardless of threadNum; any extra parts wait in the pool's
			// queue.
			ExecutorService executeService = Executors.newFixedThreadPool(10);
			CountDownLatch countDownLatch = new CountDownLatch(threadNum); // 控制线程完成后操作，等待所有线程均执行完毕后再执行
			List<SaveFileThread> saveFileThreads = new ArrayList<SaveFileThread>();
			for (int i = 1; i <= threadNum; i++) {
				DownLoadFile downLoadFile = new DownLoadFile();
				downLoadFile.setUrl(urlAddress);
				downLoadFile.setThreadNumTotal(threadNum);
				downLoadFile.setCurrentThread(i);
				// A separate handle per part keeps each seek private to its task; the rwd mode
				// writes file content synchronously.
				RandomAccessFile randomFile = new RandomAccessFile(file, "rwd");
				SaveFileThread saveFileThread = new SaveFileThread(randomFile,
						downLoadFile, countDownLatch);
				saveFileThreads.add(saveFileThread);
				executeService.execute(saveFileThread);
			}
			countDownLatch.await(); // 等待所有线程执行完毕
			executeService.shutdown(); // 关闭线程池
			for (SaveFileThread saveFileThread : saveFileThreads) {
				if (saveFileThread.failed) {
					return 1;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				return 1;
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		// 0 is returned once every task has finished without failing; 1 when a task failed or
		// setup or waiting threw.
		return 0;
	}

	/**********
	 * 储存文件线程
	 *******************************************************************/
	class SaveFileThread implements Runnable {

		private RandomAccessFile randomFile;

		private DownLoadFile downloadFile;

		private CountDownLatch countDownLatch;

		/**
		 * Set only in run's catch. downLoad reads it after await, and the latch ordering makes the
		 * write visible there. A part skipped by the early return keeps it false.
		 */
		private boolean failed;

		public SaveFileThread() {
		}

		public SaveFileThread(RandomAccessFile randomFile,
				DownLoadFile downloadFile, CountDownLatch countDownLatch) {
			this.randomFile = randomFile;
			this.downloadFile = downloadFile;
			this.countDownLatch = countDownLatch;
		}

		@Override
		public void run() {
			InputStream is = null;
			try {
				is = this.downloadFile.getInputStreamByThreadNum();
				// Null for a range past 0 means the server sent the whole file to the range at 0.
				if (is == null && this.downloadFile.getStartPos() != 0) {
					return;
				}
				// A null stream for the range at 0 throws on the read below and marks the part
				// failed.
				this.randomFile.seek(this.downloadFile.getStartPos());
				byte[] buffer = new byte[this.downloadFile.getBUFFER_SIZE()];
				int data = 0;
				while (-1 != (data = is.read(buffer))) {
					this.randomFile.write(buffer, 0, data);
				}
				is.close();
				this.randomFile.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				failed = true;
			} finally {
				// Cleanup and the countdown run whatever happened above, so the latch always
				// reaches zero and downLoad's await cannot hang.
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					this.randomFile.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// 每完成一个线程计数器减一
				countDownLatch.countDown();
			}
		}
	}

	/**
	 * 
	 * 消息等线程操作
	 * 
	 * 
	 */
	class MyRunnable implements Runnable {
		private Handler handler;

		public MyRunnable() {

		}

		public MyRunnable(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {

			// Each run adds 10 to the shared total, so the third run sends 30. The message is
			// taken before the 2-second sleep and sent after it. handler must come from the
			// Handler constructor.
			sign += 10;
			Message msg = handler.obtainMessage();
			msg.arg1 = sign;
			try {
				Thread.sleep(2000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			handler.sendMessage(msg);
		}
	}

}
