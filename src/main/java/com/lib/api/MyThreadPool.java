/*
 * Runs Integer-keyed TaskRunnable jobs on a bounded set of worker threads that share one map and
 * one lock. execute adds a task if its key is new and either starts a worker or wakes one. Each
 * worker picks a task not yet marked running and runs it outside the lock. It then removes the
 * entry only if the same task is still mapped. Idle workers wait on the lock; onDestroy clears the
 * map and wakes them all so they return.
 */
package com.lib.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class MyThreadPool {
	
	public interface TaskRunnable extends Runnable{
		boolean isRunning();
		void setRunning(boolean isRunning);
	}
	
	private final int DEFUALT_POOLCAPACITY = 20;
	
	private final int DEFUALT_SLEEP_TIME = 10;
	
	/**
	 * Holds tasks by key while waiting and while running; an entry leaves after its run, or
	 * earlier through cancelTask.
	 */
	private Map<Integer, TaskRunnable> mExecuteQueue; 
	
	/**
	 * True at a worker's index while it waits for work; execute reads it to choose between waking
	 * a worker and starting one.
	 */
	private boolean[] mWorkerIdleState;
	
	/**
	 * Count of workers started and not yet exited, which is also the index given to the next
	 * worker.
	 */
	private int mTage = 0;
	private int mMaxThreadSize;
	private int mMinThreadSize;
	private boolean mActive = false;
	private final Object mLack = new Object();
	
	public MyThreadPool(int maxThreadSize, int minThreadSize){
		if(maxThreadSize < 0 || minThreadSize > maxThreadSize){
			throw new IllegalArgumentException("maxThreadSize must be above zore or above minThreadSize");
		}else{
			mMaxThreadSize = maxThreadSize;
			mMinThreadSize = minThreadSize;
			mExecuteQueue = new HashMap<Integer, TaskRunnable> (DEFUALT_POOLCAPACITY);
			mActive = true;
			mWorkerIdleState = new boolean[maxThreadSize];
			for(int i = 0; i<maxThreadSize; i++){
				mWorkerIdleState[i] = false;
			}
			mTage = 0;
		}
	}
	
	/**
	 * Key -1 is ignored. A duplicate key keeps the existing task but still wakes or starts a
	 * worker. Below mMinThreadSize a worker always starts; below the max one starts only if none
	 * is idle; at the max a waiting worker is woken.
	 */
	public void execute(Integer key,TaskRunnable task){
		if(task != null && (key != -1)){
			synchronized (mLack) {
				if(!mExecuteQueue.containsKey(key)){
					mExecuteQueue.put(key, task);
				}
				
				if(mTage < mMaxThreadSize){
					if(mTage < mMinThreadSize){
						new Worker(mTage).start();
						mTage++;
					}else{
						if(hasIdleThread()){
							mLack.notify();
						}else{
							new Worker(mTage).start();
							mTage++;
						}
					}
				}else{
					mLack.notify();
				}
			}
		}
	}
	
	/**
	 * Only HttpTask entries are removed; their cancel flag is set and their client shut down
	 * outside the lock, with any exception ignored.
	 */
	public void cancelTask(Integer key){
		if(!mExecuteQueue.isEmpty()){
			Runnable runnable = null;
			synchronized (mLack){
				runnable = mExecuteQueue.get(key);
				if(runnable != null && runnable instanceof HttpTask){
					mExecuteQueue.remove(key);
				}
			}
			if(runnable != null && runnable instanceof HttpTask){
				try {
					((HttpTask)runnable).cancelTask();
				} catch (Exception e) {
				}
				try {
					((HttpTask)runnable).cancelRequest();
				} catch (Exception e) {
				}
			}
		}
	}
	
	public void onDestroy(){
		synchronized (mLack){
			mActive = false;
			mExecuteQueue.clear();
			mLack.notifyAll();
		}
	}
	
	private boolean hasIdleThread(){
		boolean result = false;
		for(int i = 0; i<mTage; i++){
			result = mWorkerIdleState[i];
			if(result){
				break;
			}
		}
		return result;
	}

	
	class Worker extends Thread {
		private int tage;
		private Integer taskKey;
		/**
		 * @param tage the threadNumber 
		 */
		Worker(int tage) {
			super("pool-worker-" + tage);
			this.tage = tage;
		}
		@Override
		public void run(){
			while(true){
				TaskRunnable task = null;
				synchronized (mLack) {
					mWorkerIdleState[tage] = false;
					// mActive is rechecked on every pass, so after onDestroy each worker returns
					// at its next pass.
					if(!mActive) return;
					if(!mExecuteQueue.isEmpty()){
						Set<Integer> set = mExecuteQueue.keySet();
						for(Integer key : set){
							task = mExecuteQueue.get(key);
							if(!task.isRunning()){
								taskKey = key;
								task.setRunning(true);
								break;
							}
							task = null;
						}
					}else{
						// With no work, only the highest-numbered worker above the minimum exits,
						// which keeps worker indexes contiguous; others wait.
						if(tage > mMinThreadSize && tage == mTage - 1){
							mTage--;
							return;
						}
						try {
							mWorkerIdleState[tage] = true;
							mLack.wait();
						} catch (InterruptedException e) {
						}
					}
				}
				if(task != null){
					try {
						task.run();
					} catch (RuntimeException e) {
					}
				}
				if(taskKey != null){
					synchronized (mLack){
						// The identity check leaves alone a different task put under the same key
						// while this one ran.
						if(mExecuteQueue.get(taskKey) == task){
							mExecuteQueue.remove(taskKey);
						}
						taskKey = null;
					}
				} 
				try {
					java.lang.Thread.sleep(DEFUALT_SLEEP_TIME);
				} catch (InterruptedException e) {
				}
			}
		}
	}

}
