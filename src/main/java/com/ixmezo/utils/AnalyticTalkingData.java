/*
 * Forwards page, session and event calls to TalkingData through a single enum instance, after init
 * has started the agent with a key from resources and the app's channel name.
 */
package com.ixmezo.utils;

import android.app.Activity;
import android.content.Context;

import com.ixmezo.ChannelId;
import com.ixmezo.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 众算分析
 */
public enum AnalyticTalkingData{
	INSTANCE;

	private boolean isRelease = false;
	
    /**
     * Uncaught-exception reporting is switched on in every build, while the isRelease flag set
     * here gates every later call.
     */
    public void init(Context context, boolean isRelease){
    	TCAgent.init(context, context.getString(R.string.TalkingDataKey), ChannelId.getChannelName(context));
    	TCAgent.setReportUncaughtExceptions(true);
    	this.isRelease = isRelease;
    }
    
    public void onPageStart(Context context){
    	if(isRelease){
    		// Pages are named by the context's class name, so onPageEnd needs the same context
    		// class to close the matching page.
    		TCAgent.onPageStart(context, context.getClass().getName());
    	}
    }
    
    public void onPageEnd(Context context){
    	if(isRelease){
    		TCAgent.onPageEnd(context, context.getClass().getName());
    	}
    }
    
    public void onResume(Activity activity){
    	if(isRelease){
    		TCAgent.onResume(activity);
    	}
    }
    
    public void onPause(Activity activity){
    	if(isRelease){
    		TCAgent.onPause(activity);
    	}
    }
    
    public void onEvent(Context context, String eventId){
    	if(isRelease){
    		TCAgent.onEvent(context, eventId);
    	}
    }
    
    public void onEvent(Context context, String eventId, String label){
    	if(isRelease){
    		TCAgent.onEvent(context, eventId, label);
    	}
    }

}
