package com.tool.util;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * Process-wide singleton holding cookies in insertion order. A cookie with the same name is
 * appended, not replaced.
 */
public class DefaultCookieStore implements CookieStore
{
    private static volatile DefaultCookieStore mInstance;
    private List<Cookie> cookieList;
    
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
        // Created on the first call. The second check inside the lock stops two threads that both
        // saw null from each creating an instance.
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
    
    public void addCookie(Cookie cookie)
    {
        cookieList.add(cookie);
    }
    
    public void clear()
    {
        cookieList.clear();
    }
    
    @Override
    public boolean clearExpired(Date arg0)
    {
        // Never removes anything, so expired cookies stay until clear().
        return false;
    }
    
    @Override
    public List<Cookie> getCookies()
    {
   
        // Returns the live list, not a copy, so callers' changes alter the store.
        return cookieList;
    }
}
