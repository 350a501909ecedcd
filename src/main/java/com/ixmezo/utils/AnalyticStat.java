/*
 * Wraps the Tencent statistics SDK in a single enum instance. It turns SDK debug output on outside
 * release builds and sends custom key-value events only in release builds.
 */
package com.ixmezo.utils;

import android.app.Application;
import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 腾讯分析
 */
public enum AnalyticStat{
	INSTANCE;

	private boolean isRelease = false;
	private Properties properties;
	
    /**
     * The context must be an Application, since it is cast to one for lifecycle registration.
     */
    public void init(Context context, boolean isRelease){
    	// 开启统计内部DEBUG
    	StatConfig.setDebugEnable(!isRelease);
    	// 注册
    	StatService.registerActivityLifecycleCallbacks((Application) context);
    	this.isRelease = isRelease;
    	if(properties == null){
    		properties = new Properties();
    	}
    }
    
    public void onResume(Context context){
    	StatService.onResume(context);
    }

    public void onPause(Context context){
    	StatService.onPause(context);
    }
    
    /**
     * isRelease becomes true only in init, which also creates properties. The shared object is
     * cleared first so each event carries just this one key.
     */
    public void onEvent(Context context, String eventId, String key, String value){
    	if(isRelease){
    		properties.clear();
    		properties.setProperty(key, value);
    		StatService.trackCustomKVEvent(context, eventId, properties);
    	}
    }

}
