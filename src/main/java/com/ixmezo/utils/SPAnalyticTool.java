/*
 * Collects user-interaction events in memory with a snapshot of device and user attributes, then
 * merges them with batches already saved on disk and writes the result as a compressed file.
 * initAttribute must run first, because it sets both the attribute snapshot and the output path;
 * while filePath is still empty, zipFile and gzipFile return an empty string. Each export reads
 * the existing file as a JSON array of earlier batches, appends the current batch as one more
 * object, rewrites the file and then clears the in-memory batch. The single enum instance holds
 * the event list, the attributes, the path, and the start tag and page depth stamped on each
 * event.
 */
package com.ixmezo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.AppShangpin;
import com.ixmezo.ChannelId;
import com.ixmezo.bean._290.analytic.AnalyticAttribute;
import com.ixmezo.bean._290.analytic.AnalyticBean;
import com.ixmezo.bean._290.analytic.AnalyticEvent;
import com.ixmezo.dao.Dao;
import com.tool.util.DeviceUtils;
import com.tool.util.DigestUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.json.JSONArray;
import org.json.JSONObject;

public enum SPAnalyticTool {
	INSTANCE;

	/**
	 * startTag and pageLayer are joined as "startTag|pageLayer" into each event's level relation;
	 * pageLayer only changes through layerAddSelf and layerSubSelf, which have no lower or upper
	 * bound.
	 */
	private int startTag = 0;
	private int pageLayer = 0;
	/**
	 * Created lazily by addEvent and set back to null by clear, so it is null until the first
	 * event after each export.
	 */
	private ArrayList<AnalyticEvent> analyticEvents;
	private AnalyticAttribute analyticAttribute;
	/**
	 * Empty until initAttribute sets it; both export methods treat the empty string as not ready.
	 */
	private String filePath = "";

	public void setStartTag(int start) {
		this.startTag = start;
	}

	public void layerAddSelf() {
		this.pageLayer++;
	}

	public void layerSubSelf() {
		this.pageLayer--;
	}

	/**
	 * Each event is stamped with the current level relation and GlobalUtils.getDate(); a null
	 * argument is stored as the text "null" because each one is concatenated with an empty string.
	 */
	public void addEvent(String mUAEventKey, String mUSPositionKey, String mUSIdKey, String mUSNameKey) {
		if (analyticEvents == null) {
			analyticEvents = new ArrayList<AnalyticEvent>();
		}
		String position = "";
		// A numeric position is shifted from zero-based to one-based, so "0" becomes "1" and "4"
		// becomes "5"; a non-numeric value such as "a" is kept as is, and null or empty stays
		// empty.
		if (mUSPositionKey != null && !"".equals(mUSPositionKey)) {
			try {
				position = "" + (Integer.valueOf(mUSPositionKey).intValue() + 1);
			} catch (Exception e) {
				position = "" + mUSPositionKey;
			}
		}

		AnalyticEvent event = new AnalyticEvent();
		event.setUALevelRelation(startTag + "|" + pageLayer);
		event.setUATheTriggerTimeKey(GlobalUtils.getDate() + "");
		event.setUAEventKey(mUAEventKey + "");
		event.setUSPositionKey(position + "");
		event.setUSIdKey(mUSIdKey + "");
		event.setUSNameKey(mUSNameKey + "");
		analyticEvents.add(event);
	}

	/**
	 * Takes a fresh snapshot of device, network, location and user fields, turning each into text
	 * so a null becomes "null"; mk is the MD5 hex of the lower-cased IMEI followed by "102". The
	 * output path is derived last, from the IMEI and channel just stored.
	 */
	@SuppressLint("DefaultLocale")
	public void initAttribute(Activity activity, Context context) {
		analyticAttribute = new AnalyticAttribute();
		analyticAttribute.setImei(DeviceUtils.getImei(context) + "");
		analyticAttribute.setOldimei("");
		analyticAttribute.setModel(Build.MODEL + "");
		analyticAttribute.setOs("Android");
		analyticAttribute.setOsv(Build.VERSION.RELEASE + "");
		analyticAttribute.setWh(GlobalUtils.getDisplayMetricsStr(activity) + "");
		analyticAttribute.setApn((GlobalUtils.checkWIFI(context) ? "WIFI" : "MOBILE") + "");
		analyticAttribute.setOperator(DeviceUtils.getOperater(context) + "");
		analyticAttribute.setMt(DeviceUtils.getPhoneType(context) + "");
		analyticAttribute.setLon(AppShangpin.getAPI().getLongitude() + "");
		analyticAttribute.setLat(AppShangpin.getAPI().getLatitude() + "");
		analyticAttribute.setUserid(Dao.getInstance().getUser().getUserid() + "");
		analyticAttribute.setToken(Dao.getInstance().getUser().getToken() + "");
		analyticAttribute.setVer(DeviceUtils.getVersionName(context) + "");
		analyticAttribute.setCh(ChannelId.getChannelIdByChannelName(context) + "");
		analyticAttribute.setP("102");
		analyticAttribute.setMk(DigestUtils.md5Hex((DeviceUtils.getImei(context) + "102").toLowerCase()) + "");
		filePath = initFilePath(analyticAttribute);
	}
	

	/**
	 * The file is named after the MD5 string of IMEI plus channel, with the character at index 3
	 * removed first and then the one at index 1; removing the higher index first keeps index 1 on
	 * the original second character, so "abcdef..." becomes "acef...". No separator is inserted
	 * between the cache directory and the name.
	 */
	private String initFilePath(AnalyticAttribute analyticAttribute) {
		if (analyticAttribute == null) {
			return "";
		}
		String name = (analyticAttribute.getImei() + analyticAttribute.getCh());
		name = GlobalUtils.getMd5Str(name);
		StringBuffer nameBuffer = new StringBuffer(name);
		nameBuffer.deleteCharAt(3);
		nameBuffer.deleteCharAt(1);
		name = nameBuffer.toString();
		return Dao.getInstance().getDataCacheDir() + name;
	}

	/**
	 * Drops only the attributes and events; filePath, startTag and pageLayer are kept.
	 */
	private void clear() {
		if (analyticAttribute != null) {
			analyticAttribute = null;
		}
		if (analyticEvents != null) {
			analyticEvents.clear();
			analyticEvents = null;
		}
	}

	/**
	 * Returns the file's lines joined with no separator, or empty when the path is empty or the
	 * file is missing; on any read error the file is deleted, so the stored history is discarded.
	 */
	private String readFile(String mFilePath) {
		if ("".equals(mFilePath)) {
			return "";
		}
		File file = new File(mFilePath);
		if (!file.exists()) {
			return "";
		}

		FileInputStream fis;
		try {
			fis = new FileInputStream(mFilePath);

			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");

			BufferedReader br = new BufferedReader(isr);

			StringBuffer sb = new StringBuffer("");

			String temp = "";

			// Dropping line breaks does not change JSON written by buildJson, because esc escapes
			// any newline inside a value.
			while (null != (temp = br.readLine())) {
				sb.append(temp);
			}

			br.close();

			isr.close();

			fis.close();
			return sb.toString();
		} catch (Exception e) {
			new File(mFilePath).delete();
			return "";
		}

	}

	/**
	 * Returns null for empty text or for text that is not a JSON array; the JSONArray pass
	 * validates and re-serializes the text before Gson maps it to AnalyticBean objects.
	 */
	private ArrayList<AnalyticBean> parseJson(String json) {
		ArrayList<AnalyticBean> beans = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONArray jsonArray = new JSONArray(json);
				Type typeOfT = new TypeToken<ArrayList<AnalyticBean>>() {

				}.getType();
				beans = new Gson().fromJson(jsonArray.toString(), typeOfT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return beans;
	}
	
	/**
	 * Writes one batch by hand as {"UAUserAttributes":{...},"UAEventIdKeys":[...]}, with every
	 * value written as a JSON string through esc. This is the shape buildContent later reads back
	 * through parseJson, so each export's output becomes the history for the next one.
	 */
	private String buildJson(AnalyticAttribute attribute, ArrayList<AnalyticEvent> analyticEvents2) {
		StringBuffer sb = new StringBuffer();
		sb.append("{");

		sb.append("\"UAUserAttributes\":{");
		sb.append("\"imei\":\"" + esc(attribute.getImei()) + "\",");
		sb.append("\"oldimei\":\"" + esc(attribute.getOldimei()) + "\",");
		sb.append("\"model\":\"" + esc(attribute.getModel()) + "\",");
		sb.append("\"os\":\"" + esc(attribute.getOs()) + "\",");
		sb.append("\"osv\":\"" + esc(attribute.getOsv()) + "\",");
		sb.append("\"wh\":\"" + esc(attribute.getWh()) + "\",");
		sb.append("\"apn\":\"" + esc(attribute.getApn()) + "\",");
		sb.append("\"operator\":\"" + esc(attribute.getOperator()) + "\",");
		sb.append("\"mt\":\"" + esc(attribute.getMt()) + "\",");
		sb.append("\"lon\":\"" + esc(attribute.getLon()) + "\",");
		sb.append("\"lat\":\"" + esc(attribute.getLat()) + "\",");
		sb.append("\"userid\":\"" + esc(attribute.getUserid()) + "\",");
		sb.append("\"token\":\"" + esc(attribute.getToken()) + "\",");
		sb.append("\"ver\":\"" + esc(attribute.getVer()) + "\",");
		sb.append("\"ch\":\"" + esc(attribute.getCh()) + "\",");
		sb.append("\"p\":\"" + esc(attribute.getP()) + "\",");
		sb.append("\"mk\":\"" + esc(attribute.getMk()) + "\"");
		sb.append("},");

		sb.append("\"UAEventIdKeys\":[");
		for (int i = 0; i < analyticEvents2.size(); i++) {
			AnalyticEvent analyticEvent = analyticEvents2.get(i);
			// A comma goes before every object after the first; an empty list yields
			// "UAEventIdKeys":[].
			sb.append((i==0?"":",")+"{");
			sb.append("\"UALevelRelation\":\"" + esc(analyticEvent.getUALevelRelation()) + "\",");
			sb.append("\"UATheTriggerTimeKey\":\"" + esc(analyticEvent.getUATheTriggerTimeKey()) + "\",");
			sb.append("\"UAEventKey\":\"" + esc(analyticEvent.getUAEventKey()) + "\",");
			sb.append("\"USPositionKey\":\"" + esc(analyticEvent.getUSPositionKey()) + "\",");
			sb.append("\"USIdKey\":\"" + esc(analyticEvent.getUSIdKey()) + "\",");
			sb.append("\"USNameKey\":\"" + esc(analyticEvent.getUSNameKey()) + "\"");
			sb.append("}");
		}
		sb.append("]");

		sb.append("}");

		return sb.toString();
	}

	/**
	 * Escaping is left to JSONObject.quote, and its surrounding quotes are stripped because the
	 * caller adds its own; String.valueOf turns null into "null". For example, a"b becomes a\"b.
	 */
	private static String esc(Object value) {
		String quoted = JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}

	
	/**
	 * Builds a JSON array of the stored batches followed by the current one, so two stored batches
	 * give [old1,old2,current]; a missing, empty or unparsable file gives [current].
	 */
	private String buildContent(String mFilePath) {
		StringBuffer content = new StringBuffer();
		content.append("[");
		
		String history = readFile(mFilePath);
		
		ArrayList<AnalyticBean> beans = parseJson(history);
		
		if (beans != null && !beans.isEmpty()) {
			for (int i = 0; i < beans.size(); i++) {
				content.append(buildJson(beans.get(i).getUAUserAttributes(), beans.get(i).getUAEventIdKeys())+",");
			}
		}		
		
		content.append(buildJson(analyticAttribute, analyticEvents));
		
		content.append("]");
		return content.toString();
	}
	
	/**
	 * The history is read inside buildContent before the output stream opens with append set to
	 * false, because that open truncates the file and would otherwise lose it. Failures are
	 * rethrown unchecked for the export methods to catch, and clear runs only after a successful
	 * write.
	 */
	private void buildFile(String mFilePath){
		String content = buildContent(mFilePath);
		
		File file = new File(mFilePath);
		FileOutputStream fos;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file, false);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
			osw.write(content);
			osw.flush();
			osw.close();
			fos.close();
			// The in-memory batch is dropped once the content is written, so initAttribute has to
			// run again before the next export.
			clear();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Rebuilds the data file, deletes any old filePath + ".zip", then adds the data file to a new
	 * zip archive using deflate at its fastest level. The return value is the data file's path,
	 * not the archive's, or empty on any failure.
	 */
	public String zipFile() {
		if ("".equals(filePath)) {
			return "";
		}
		
		try {
			buildFile(filePath);
			ZipFile zipFile = new ZipFile(filePath + ".zip");
			if (zipFile.getFile().exists()) {
				zipFile.getFile().delete();
			}
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_FASTEST);
			zipFile.addFile(new File(filePath), parameters);
		} catch (Exception e) {
			return "";
		}
		return filePath;
	}

	/**
	 * Writes a gzip stream, not a zip archive, to filePath + ".zip" after deleting any old one,
	 * copying the data file byte by byte through buffered streams. Like zipFile, it returns the
	 * data path, or empty on failure.
	 */
	public String gzipFile() {
		if ("".equals(filePath)) {
			return "";
		}
		
		try {
			new File(filePath + ".zip").delete();
		} catch (Exception e) {

		}

		try {
			buildFile(filePath);
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(filePath));
			BufferedOutputStream out = new BufferedOutputStream(
					new GZIPOutputStream(new FileOutputStream(filePath + ".zip")));
			int c;
			while ((c = in.read()) != -1) {
				out.write(c);
			}
			in.close();
			// Closing the output finishes the gzip trailer, so the compressed file is complete
			// only after this call.
			out.close();
		} catch (Exception e) {
			return "";
		}

		return filePath;
	}

}
