/*
 * Holds HTTP cookies for the whole process behind a lazily created single instance. getInstance
 * uses double-checked locking on the class, and the volatile field lets other threads see a fully
 * built instance. The copy-on-write list lets getCookies callers iterate while addCookie replaces
 * entries.
 */
package com.tool.util;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieIdentityComparator;

/**
 * Process-wide singleton holding cookies in insertion order. A cookie with the same name, domain
 * and path replaces the one held.
 */
public class DefaultCookieStore implements CookieStore
{
    private static volatile DefaultCookieStore mInstance;
    private List<Cookie> cookieList;
    private static final CookieIdentityComparator COOKIE_IDENTITY = new CookieIdentityComparator();
    
    private DefaultCookieStore()
    {
        if (cookieList != null)
        {
            cookieList.clear();
            cookieList = null;
        }
        cookieList = new CopyOnWriteArrayList<Cookie>();
    }
    
    public static DefaultCookieStore getInstance()
    {
        if (mInstance == null)
        {
            synchronized (DefaultCookieStore.class)
            {
                if (mInstance == null)
                {
                    mInstance = new DefaultCookieStore();
                }
            }
        }
        return mInstance;
    }
    
    public synchronized void addCookie(Cookie cookie)
    {
        // The copy-on-write list is iterated over a snapshot, so removing during the loop is
        // allowed. Every held cookie whose name, domain and path match is removed before the new
        // one is appended.
        for (Cookie old : cookieList)
        {
            if (COOKIE_IDENTITY.compare(old, cookie) == 0)
            {
                cookieList.remove(old);
            }
        }
        cookieList.add(cookie);
    }
    
    public void clear()
    {
        cookieList.clear();
    }
    
    @Override
    public boolean clearExpired(Date arg0)
    {
        return false;
    }
    
    @Override
    public List<Cookie> getCookies()
    {
   
        // Returns the backing list itself, so callers see later additions and clears.
        return cookieList;
    }
}
