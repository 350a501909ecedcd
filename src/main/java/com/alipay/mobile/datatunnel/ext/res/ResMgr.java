/*
 * Keeps two in-memory tables of resource metadata keyed by uuid: one for resources and one for
 * pop-up tasks. Each table is mirrored in its own config file, loaded at construction and
 * rewritten as a whole. New entries come from a download-meta RPC, whose response is turned into a
 * ResMeta carrying the server's values in its "last" fields. Resource-table edits stay in memory
 * until changeState or writeMetas() saves them, while task-table edits are saved at once. Public
 * methods synchronize on this instance, so reads, edits and file rewrites do not interleave.
 */
package com.alipay.mobile.datatunnel.ext.res;

import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.datatunnel.ext.AlipayDataTunnel;
import com.alipay.mobile.datatunnel.ext.AlipayDataTunnelTask;
import com.alipay.mobile.datatunnel.ext.AlipayDataTunnelUtil;
import com.alipay.mobile.datatunnel.ext.res.ResMeta.NetworkType;
import com.alipay.mobile.datatunnel.ext.res.ResMeta.State;
import com.alipay.mobile.datatunnel.ext.res.ResMeta.Storage;
import com.alipay.mobile.datatunnel.ext.strategy.AlipayDownloadStrategy;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.DataTunnelFacade;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.vo.DownloadMetaRequest;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.vo.DownloadMetaResponse;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.vo.ResourceMetaRes;
import com.download.RpcFactory;
import com.download.http.RpcException;
import com.download.log.LogCatLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResMgr {
	private static final String TAG = "AlipayDataTunnel/ResMgr";

	private static final String META_MAGIC = "alipay.res";
	private static final String META_VERSION = "1.0";
	private static final String META_CONFIG = ".meta.config";
	private static final String META_POP_CONFIG = ".meta.pop.config";

	/**
	 * Passed to BufferedWriter.write(int), so it is written as the newline character that ends
	 * each line of a meta file.
	 */
	private static final byte LF = 0x0a;

	/**
	 * Resource metadata by uuid; persisted to META_CONFIG only through writeMetas() or
	 * changeState.
	 */
	private Map<String, ResMeta> mMetas;
	/**
	 * Pop-up task metadata by uuid; every change through putTaskMeta or removeTaskMeta is written
	 * to META_POP_CONFIG straight away.
	 */
	private Map<String, ResMeta> mTaskMetas;

	private RpcFactory mRpcFactory;
	private AlipayDataTunnel mDataTunnel;

	public ResMgr(AlipayDataTunnel dataTunnel) {
		dataTunnel.getContext();
		mDataTunnel = dataTunnel;
		mMetas = new ConcurrentHashMap<String, ResMeta>();
		mTaskMetas = new ConcurrentHashMap<String, ResMeta>();
		mRpcFactory = dataTunnel.getRpcFactory();
		readMetas(mMetas, META_CONFIG);
		readMetas(mTaskMetas, META_POP_CONFIG);
	}

	/**
	 * Linear scan returning the first match, or null if none. ConcurrentHashMap iteration order is
	 * unspecified, so if two metas share group and name, either uuid may come back.
	 */
	public synchronized String findUuid(String group, String name) {
		String uuid = null;
		for (ResMeta value : mMetas.values()) {
			if (value.equals(group, name)) {
				uuid = value.getUuid();
				break;
			}
		}

		return uuid;
	}

	public synchronized Map<String, ResMeta> getMetas() {
		return mMetas;
	}

	/**
	 * Clears the table and reloads it from disk, so metas added or removed in memory but not yet
	 * written are lost. Returns the live map, not a copy.
	 */
	public synchronized Map<String, ResMeta> getMetaFromCache() {
		mMetas.clear();
		readMetas(mMetas, META_CONFIG);
		return mMetas;
	}

	public synchronized ResMeta getMetaFromCache(String uuid) {
		mMetas.clear();
		readMetas(mMetas, META_CONFIG);
		return mMetas.get(uuid);
	}

	public synchronized ResMeta getMeta(String uuid) {
		return mMetas.get(uuid);
	}

	/**
	 * An entry with the same uuid replaces the old one; nothing is written to disk here.
	 */
	public synchronized void addMeta(ResMeta meta) {
		Log.d(TAG, "add Meta: " + meta.getUuid());
		mMetas.put(meta.getUuid(), meta);
	}

	public synchronized void removeMeta(String uuid) {
		Log.d(TAG, "remove Meta: " + uuid);
		mMetas.remove(uuid);
	}

	public synchronized Map<String, ResMeta> getTaskMetasFromCache() {
		mTaskMetas.clear();
		readMetas(mTaskMetas, META_POP_CONFIG);
		return mTaskMetas;
	}

	public synchronized Map<String, ResMeta> getTaskMetas() {
		return mTaskMetas;
	}

	public synchronized ResMeta getTaskMeta(String uuid) {
		return mTaskMetas.get(uuid);
	}

	public synchronized void putTaskMeta(ResMeta taskMeta) {
		Log.d(TAG, "put Task : " + taskMeta.getUuid());
		mTaskMetas.put(taskMeta.getUuid(), taskMeta);
		writeMetas(mTaskMetas, META_POP_CONFIG);
	}

	/**
	 * The file is rewritten only when the uuid was present.
	 */
	public synchronized void removeTaskMeta(String uuid) {
		Log.d(TAG, "remove Task : " + uuid);
		if (mTaskMetas.containsKey(uuid)) {
			mTaskMetas.remove(uuid);
			writeMetas(mTaskMetas, META_POP_CONFIG);
		}
	}

	/**
	 * An RpcException is logged and leaves the response null, so the caller gets null for both a
	 * failed call and an unusable reply.
	 */
	public synchronized ResMeta getDownloadMeta(Bundle bundle) {
		Log.d(TAG, "startSyncMetas - bundle : " + bundle);
		DataTunnelFacade dataTunnelFacade = mRpcFactory.getRpcProxy(DataTunnelFacade.class);
		DownloadMetaResponse response = null;
		DownloadMetaRequest request = new DownloadMetaRequest();
		request.setCollections(AlipayDataTunnelUtil.buildParams(bundle));
		AlipayDataTunnelUtil.debug(request);
		try {
			Log.d(TAG, "dataTunnelFacade.getDownloadMeta");
			response = dataTunnelFacade.getDownloadMeta(request);
		} catch (RpcException e) {
			e.printStackTrace();
			LogCatLog.e(TAG, e);
		}

		return handleDownloadMetaResponse(bundle, response);
	}

	/**
	 * Returns null unless the response has both a resource meta and a task and every conversion
	 * succeeds. Storage.valueOf or NetworkType.valueOf on an unknown name, or a whenPop string
	 * that the helpers below cannot split, throws and is caught here. Server values go into the
	 * "last" fields. The current params and task are left empty, and popTimes starts at zero.
	 */
	private ResMeta handleDownloadMetaResponse(Bundle bundle, DownloadMetaResponse response) {
		Log.d(TAG, "handleDownloadMetaResponse");
		AlipayDataTunnelUtil.debug(response);
		boolean ret = true;
		ResMeta dataTunnelMeta = null;
		if (response != null) {
			if (response.getResourceMeta() != null && response.getTask() != null) {
				ResourceMetaRes resourceMetaRes = response.getResourceMeta();

				try {
					dataTunnelMeta = new ResMeta(mDataTunnel);
					dataTunnelMeta.setUuid(resourceMetaRes.uuid);
					dataTunnelMeta.setGroup(resourceMetaRes.group);
					// A server name of "wallet", in any letter case, is stored as the package name
					// instead.
					if ("wallet".equalsIgnoreCase(resourceMetaRes.name)) {
						dataTunnelMeta.setName("com.eg.android.AlipayGphone");
					} else {
						dataTunnelMeta.setName(resourceMetaRes.name);
					}
					dataTunnelMeta.setLastType(resourceMetaRes.type);
					dataTunnelMeta.setLastVersion(resourceMetaRes.version);
					dataTunnelMeta.setLastVersionName(resourceMetaRes.versionName);
					dataTunnelMeta.setLastLocalStorage(Storage.valueOf(resourceMetaRes.storage));
					dataTunnelMeta.setLastLocalPath(resourceMetaRes.path);
					dataTunnelMeta.setLastRemotePath(resourceMetaRes.url);
					dataTunnelMeta.setLastNetworkType(NetworkType.valueOf(resourceMetaRes.networks));
					dataTunnelMeta.setLastMd5(resourceMetaRes.md5);
					dataTunnelMeta.setLastParmas(bundle);
					dataTunnelMeta.setParmas(new Bundle());
					dataTunnelMeta.setStrategy(new AlipayDownloadStrategy());

					AlipayDataTunnelTask dataTunnelTask = new AlipayDataTunnelTask();
					dataTunnelTask.needInstall = response.getTask().needInstall;
					dataTunnelTask.needPopMessage = response.getTask().needPopMessage;
					dataTunnelTask.whenPop = getWhenPop(response.getTask().whenPop);
					// Both the pop time and the install time are read from the same whenPop
					// string, split at "|".
					dataTunnelTask.whenInstall = getWhenInstall(response.getTask().whenPop);
					dataTunnelTask.intervalPop = response.getTask().intervalPop;
					dataTunnelTask.popMaxTimes = response.getTask().popMaxTimes;
					dataTunnelTask.businessText = response.getTask().businessText;
					dataTunnelTask.popTimes = 0;
					dataTunnelTask.owner = mDataTunnel.getContext().getPackageName();
					dataTunnelMeta.setLastTask(dataTunnelTask);

					AlipayDataTunnelTask currentTask = new AlipayDataTunnelTask();
					dataTunnelMeta.setTask(currentTask);
				} catch (Exception e) {
					ret = false;
					e.printStackTrace();
					LogCatLog.e(TAG, e);
				}
			} else {
				ret = false;
			}
		} else {
			ret = false;
		}

		return ret ? dataTunnelMeta : null;
	}

	/**
	 * Takes the text after the first "|" and replaces its last "-" with a space: "p|a-b-c" gives
	 * "a-b c". If the remainder has no "-", substring(0, -1) throws.
	 */
	private String getWhenInstall(String whenPop) {
		String temp = whenPop.substring(whenPop.indexOf("|") + 1);
		String day = temp.substring(0, temp.lastIndexOf("-"));
		String time = temp.substring(temp.lastIndexOf("-") + 1);
		return day + " " + time;
	}

	/**
	 * Text before the first "|"; with no "|", indexOf returns -1 and substring throws.
	 */
	private String getWhenPop(String whenPop) {
		return whenPop.substring(0, whenPop.indexOf("|"));
	}

	/**
	 * The uuid must already be in the resource table. The stamp is the current time in
	 * milliseconds, and the whole table is saved.
	 */
	public synchronized void changeState(String uuid, State state) {
		Log.d(TAG, "changeState: " + uuid + state.name());
		ResMeta meta = getMeta(uuid);
		meta.setState(state);
		meta.setTimeStamp(String.valueOf(System.currentTimeMillis()));
		writeMetas(mMetas, META_CONFIG);
	}

	/**
	 * An unknown uuid reports State.NEW.
	 */
	public State getState(String uuid) {
		ResMeta meta = getMeta(uuid);
		if (meta != null) {
			return meta.getState();
		} else {
			return State.NEW;
		}
	}

	public void writeMetas() {
		writeMetas(mMetas, META_CONFIG);
	}

	/**
	 * Writes a magic line, a version line, then one toString() line per meta into a temporary
	 * file. That file's name is the package name prefixed to fileName. The temporary file replaces
	 * the real one only after the whole write has succeeded, so a half-written file is never
	 * renamed into place. On a write failure the real file is deleted instead, and the next read
	 * starts empty.
	 */
	private synchronized void writeMetas(Map<String, ResMeta> metas, String fileName) {
		File metaFile = mDataTunnel.getConfigFile(fileName);
		if (metaFile == null) {
			return;
		}
		File metaTmpFile = mDataTunnel.getConfigFile(mDataTunnel.getContext().getPackageName() + fileName);
		if (metaTmpFile == null) {
			return;
		}
		boolean updated = false;

		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(metaTmpFile));
			out.write(META_MAGIC);
			out.write(LF);
			out.write(META_VERSION);
			out.write(LF);

			for (ResMeta meta : metas.values()) {
				out.write(meta.toString());
				out.write(LF);
			}

			out.flush();
			updated = true;
		} catch (IOException e) {
			metaFile.delete();
			e.printStackTrace();
			LogCatLog.e(TAG, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					LogCatLog.e(TAG, e);
				}
			}
		}

		if (updated) {
			metaTmpFile.renameTo(metaFile);
		}
	}

	/**
	 * A missing file leaves the map untouched.
	 */
	private synchronized void readMetas(Map<String, ResMeta> metas, String fileName) {
		File metaFile = mDataTunnel.getConfigFile(fileName);
		if (metaFile == null) {
			return;
		}
		if (!metaFile.exists()) {
			return;
		}
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(metaFile));
			// An empty file makes readLine return null, so the magic check throws and the file is
			// deleted below.
			String magic = in.readLine();
			String version = in.readLine();

			if (!magic.equals(META_MAGIC)) {
				throw new IOException("Unexpected cache meta file: [" + magic + ", " + version + "]");
			}
			// Versions are compared as strings, so only a header ordering after "1.0" is rejected.
			if (version.compareTo(META_VERSION) > 0) {
				throw new IOException("Unexpected meta file version:" + version);
			}

			String metaLine;
			while ((metaLine = in.readLine()) != null) {
				readMetaLine(metas, metaLine);
			}
		} catch (Exception e) {
			metaFile.delete();
			e.printStackTrace();
			LogCatLog.e(TAG, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	private void readMetaLine(Map<String, ResMeta> metas, String metaLine) throws Exception {
		ResMeta meta = new ResMeta(mDataTunnel);
		meta.fromString(metaLine);
		// A later line with the same uuid overwrites an earlier one.
		metas.put(meta.getUuid(), meta);
	}

	/**
	 * Parses like readMetaLine, but keeps the meta only when its last task's owner equals this
	 * application's package name.
	 */
	private void readMetaLineWithCheck(Map<String, ResMeta> metas, String metaLine) throws Exception {
		ResMeta meta = new ResMeta(mDataTunnel);
		meta.fromString(metaLine);

		String currentPkg = mDataTunnel.getContext().getPackageName();
		Log.d(TAG, "当前应用包名：" + currentPkg);
		Log.d(TAG, "task对应的处理应用的包名： " + meta.getLastTask().owner);

		if (currentPkg.equals(meta.getLastTask().owner)) {
			metas.put(meta.getUuid(), meta);
		}
	}

}
