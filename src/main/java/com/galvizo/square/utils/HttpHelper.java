/*
 * Wraps the Apache HttpClient API for GET, URL-encoded form POST, JSON POST, file download and raw
 * stream access. Every public request builds a new client through createClient. executeRequest or
 * downloadToFile shut down that client's connection manager when the call ends, so a client is
 * never reused. openStream is the exception: it leaves its client open while the caller reads.
 * Failures are printed, not thrown, and come back as null, "" or false depending on the entry
 * point. The singleton holds only the user agent, which applies to clients built after
 * setUserAgent.
 */
package com.galvizo.square.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpHelper {
    /**
     * Created on the first getInstance call and then returned to every caller.
     */
    private static HttpHelper instance = null;
    
    /**
     * Null until setUserAgent is called; createClient copies the current value into each new
     * client's parameters.
     */
    private String userAgent = null;
    
    private HttpHelper() {}
    
    public static HttpHelper getInstance() {
        if (instance == null) {
        	instance = new HttpHelper();
        }
        return instance;
    }
    
    /**
     * Returns null for a null response or any IOException. With skipEntity it returns only the
     * status line. Otherwise it returns the body text for any status code, since the code is never
     * checked. If the response has no entity, it returns the status line, for example "HTTP/1.1
     * 204 No Content". Runtime exceptions are not caught here and reach the public caller.
     */
    private String executeRequest(HttpClient httpClient, HttpUriRequest request, boolean cached, boolean gzip, boolean skipEntity) {
        String content = null;
        InputStream is = null;

        try {
            if (gzip) {
                // This only asks for gzip; decompression below is chosen from the response header,
                // not from this flag.
                request.addHeader("Accept-Encoding", "gzip");
            }
            
            HttpResponse response = httpClient.execute(request);
            if (response == null) {
                return content;
            }
            
            HttpEntity entity = response.getEntity();
            
            // Set before the entity is checked, so the status line becomes the result when there
            // is no body to read.
            content = response.getStatusLine().toString();
            // Returns without reading the body; the finally block still shuts down the connection
            // manager, which frees the connection.
            if (skipEntity) {
                return content;
            }
            
            Header contentEncoding = response.getFirstHeader("Content-Encoding");
            if (entity != null) {
				is = entity.getContent();
				
				// Only a Content-Encoding of "gzip", in any letter case, is unwrapped; any other
				// encoding is read as raw bytes.
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					is = new GZIPInputStream(is);
				}else if (contentEncoding == null){
					Logger.log(HttpHelper.class.getName(), "contentEncoding == null");
				}else{
					Logger.log(HttpHelper.class.getName(), "equalsIgnoreCase isn't gzip mode ");
				}
				// readStream closes the stream itself; the close in the finally block runs as
				// well.
				content = readStream(is);
			}
        }catch(org.apache.http.conn.ConnectTimeoutException ctex) {
            ctex.printStackTrace();
            content = null;
        }catch (SocketTimeoutException stex){
            stex.printStackTrace();
            content = null;
        }catch (UnknownHostException uhex){
            uhex.printStackTrace();
            content = null;
        }catch (ClientProtocolException cpex){
            cpex.printStackTrace();
            content = null;
        }catch (IOException e){
            e.printStackTrace();
            content = null;
        }finally{
            // A failed close also turns an already-read body into null.
            if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					content = null;
				}
            // Shutting down the manager makes this client unusable, which is why every public
            // method passes a new client from createClient.
            httpClient.getConnectionManager().shutdown();
		}
        
        return content;
    }
    
    /**
     * Writes the body only for status 200 with a non-null entity. outFilePath is only used to
     * create directories. fileName is opened as its own path and is not joined to outFilePath, so
     * callers pass a full file path.
     */
    private boolean downloadToFile(HttpClient httpClient, HttpUriRequest request, String outFilePath, String fileName) {
    	InputStream is = null;
    	FileOutputStream fOutputStream = null;
    	
    	try {
			HttpResponse responseMap = httpClient.execute(request);
			HttpEntity entity = responseMap.getEntity();
			if (entity != null && responseMap.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = entity.getContent();
				if (is != null) {
					File thefile = new File(outFilePath);
					if ( !thefile.exists() ){
						thefile.mkdirs();
					}
					
					thefile = new File(fileName);
					// If the file already exists, createNewFile does nothing; the FileOutputStream
					// below then truncates it.
					thefile.createNewFile();
					
					fOutputStream = new FileOutputStream(thefile);
					byte[] buffer = new byte[1024];
					int count = 0;
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					while ((count = is.read(buffer)) != -1) {
						fOutputStream.write(buffer, 0, count);
					}
					fOutputStream.flush();
					
					if (fOutputStream != null) {
						fOutputStream.close();
					}
					
					// The finally block still runs after this return and can replace true with
					// false.
					return true;
				}
			}
			
		}catch(ConnectTimeoutException ctex) {
			ctex.printStackTrace();
		}catch (SocketTimeoutException stex){
			stex.printStackTrace();
		}catch (UnknownHostException uhex){
			uhex.printStackTrace();
		}catch (ClientProtocolException cpex){
			cpex.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}finally{
			if (fOutputStream != null) {
				try {
					fOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					// a failed close always reports failure
					return false;
				}
			}
		}
    	
    	// Reached for a non-200 status, a missing entity or content, or any caught IOException.
    	return false;
    }
    
    /**
     * Reads with the platform default charset and appends "\n" after every line. "a\r\nb" becomes
     * "a\nb\n", and an empty stream yields "". It closes the given stream whether reading succeeds
     * or fails.
     */
    public String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
        String line = null;
        StringBuilder sb = new StringBuilder();
        
        try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        
        return sb.toString();
    }

    /**
     * Passes skipEntity=true, so a success returns only the status line, such as "HTTP/1.1 200
     * OK", and never the response body. Any exception, including a malformed URL, yields null.
     */
    public String postJson(String requestUrl, String jsonRequest){
    	String json = null;
        try{
            HttpPost post = new HttpPost(requestUrl);
            // 设置headers
            post.addHeader("Content-Type", AppConfig.jsonContentType);
            
            // The text is encoded as UTF-8.
            StringEntity se = new StringEntity(jsonRequest, "UTF-8");
            // The entity carries its own content type, separate from the Content-Type header added
            // above.
            se.setContentType(AppConfig.textContentType);
            se.setContentEncoding(new BasicHeader("Content-Type", AppConfig.jsonContentType));
            post.setEntity(se);
            
            json = executeRequest(createClient(), post, false, false, true);
        }catch(Exception ex) {
        	ex.printStackTrace();
        	
        }
        
        return json;
    }
    
    /**
     * A bad URL returns null. Every map key and value is cast to String, so a non-String entry
     * throws ClassCastException, and a null map throws NullPointerException; neither is caught
     * here. The body text comes from executeRequest.
     */
    public String postForm(String requestUrl, Map parameters, boolean cached, boolean gzip) {
    	HttpPost post = null;
    	
        try {
            post = new HttpPost(requestUrl);
        } catch (Exception ex) {
        	ex.printStackTrace();
        	return null;
        	
        }
        
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (Map.Entry entry: (Set<Map.Entry>) parameters.entrySet()) {
            String name = (String) entry.getKey();
            String value = (String) entry.getValue();
            params.add(new BasicNameValuePair(name, value));
        }
        
        try {
            // UTF-8 is always supported on Java, so this encoding exception cannot occur in
            // practice.
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }catch (UnsupportedEncodingException e) {
        	
        }

        return executeRequest(createClient(), post, cached, gzip, false);
    }
    
    /**
     * Returns "" when an exception escapes executeRequest, but null for failures executeRequest
     * handles itself, so callers must check for both.
     */
    public String get(String url, boolean cache, boolean useGzip) {
        String json = null;
        try {
            HttpGet get = new HttpGet(url);
            
            json = executeRequest(createClient(), get, cache, useGzip, false);

        } catch (Exception ex) {
        	ex.printStackTrace();
        	json = "";
        }
        
        return json;
    }
    
    /**
     * Same as get, but skipEntity=true returns only the status line.
     */
    public String getWithOptions(String url, boolean cache, boolean useGzip, boolean skipEntity) {
        String json = null;
        try {
            HttpGet get = new HttpGet(url);
            
            json = executeRequest(createClient(), get, cache, useGzip, skipEntity);

        } catch (Exception ex) {
        	ex.printStackTrace();
        	json = "";
        }
        
        return json;
    }
    
    public void setUserAgent(String userAgent) {
    	this.userAgent = userAgent;
    }
    
    /**
     * Any exception, including a bad URL, leaves the result false.
     */
    public boolean download(String url, String path, String fileName) {
    	boolean isOk = false;
    	
    	try {
    		HttpGet get = new HttpGet(url);
    		isOk = downloadToFile(createClient(), get, path, fileName);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return isOk;
    }
    
    /**
     * Plain body fetch: no gzip request and the body is read.
     */
    public String getSimple(String url) {
    	return getWithOptions(url, false, false, false);
    }
    
    /**
     * Each call builds a new thread-safe connection manager. Redirect handling is off, so a 3xx
     * response is returned as is rather than followed. Under the default values every timeout is
     * 30000 ms and at most 30 connections are pooled.
     */
    public DefaultHttpClient createClient(){
		BasicHttpParams params = new BasicHttpParams();       
		
		//超时
		ConnManagerParams.setTimeout(params, AppConfig.socketTimeout);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(AppConfig.maxConnections));
		ConnManagerParams.setMaxTotalConnections(params, AppConfig.maxConnections);

		HttpConnectionParams.setSoTimeout(params, AppConfig.socketTimeout);
		HttpConnectionParams.setConnectionTimeout(params, AppConfig.socketTimeout);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, AppConfig.bufferSize);
		
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(params, userAgent);
		HttpProtocolParams.setUseExpectContinue(params, false);
		
		//设定你所需要的模式
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		
		//定义了连接管理器
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		// These parameters are set on the same params object handed to DefaultHttpClient below, so
		// they reach requests even though the manager already exists.
		params.setParameter("http.protocol.handle-redirects", Boolean.FALSE);
		params.setParameter("http.protocol.content-charset", "UTF-8");
		
		return new DefaultHttpClient(cm, params);
	}

    /**
     * Returns the status line, for example "HTTP/1.1 404 Not Found", or null on failure.
     */
    public String getStatusLine(String url) {
    	return getWithOptions(url, false, false, true);
    }
    
    /**
     * Returns the live entity stream only for status 200. The client is not shut down here, so the
     * caller must close the stream to release its connection. Any other status, a missing entity
     * or any exception gives null.
     */
    public InputStream openStream(String url) {
    	DefaultHttpClient httpClient = createClient();
    	
    	try {
			HttpGet get = new HttpGet(url);
			HttpResponse responseMap = httpClient.execute(get);
			if (responseMap != null && responseMap.getStatusLine() != null) {
				if (responseMap.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity httpEntity = responseMap.getEntity();
					if (httpEntity != null) {
						return httpEntity.getContent();
					}
				}
			}
		} catch (ClientProtocolException cpex){
			cpex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException ie) {
			ie.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		return null;
    }
}
