/*
 * Static Android helpers for checking which packages and versions are installed, for launching an
 * app or falling back to a link or the market page, for adding and finding launcher shortcuts, for
 * installing an APK and for showing a two-button dialog. retrieveApkFromDir and
 * retrieveApkFromAssets both copy into one fixed file in the cache directory and return its path.
 * That path is the kind of file path installAPK takes.
 */
package com.tool.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AppAlert 
{
    /**
	 * 判断手机是否安装指定应用程序
	 * 
	 * @param context
	 * @param packageName:安装包
	 * @return
	 */
	public static boolean isApplicationInstalled(final Context context, final String packageName)
	{
	    // A minimum version code of 0 means any installed copy with a non-negative version code
	    // counts.
	    return isApplicationInstalled( context, packageName, 0 );
	}
	
	/**
	 * 判断手机是否安装指定应用程序
	 * 
	 * @param context
	 * @param packageName:安装包
	 * @return
	 */
    public static boolean isApplicationInstalled(final Context context, final String packageName, final int versionCode)
	{
		boolean bInstalled = false;
		// Each call scans the full installed-package list and matches names without regard to
		// case. The first match decides the result, so an installed version 12 against a required
		// 15 returns false.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo pinfo : packages)
		{
			if ( pinfo.packageName.equalsIgnoreCase(packageName) )
			{
				bInstalled = (pinfo.versionCode >= versionCode);
				break;
			}
		}

		return bInstalled;
	}
    
    @SuppressLint("InlinedApi")
	public static void runApplication(final Context context, final String packageName, final String strLink)
    {
    	boolean bInstalled = false;
    	// With an empty package name the scan is skipped, so the link or market branches below
    	// decide what happens.
    	if ( !StringUtils.isEmpty(packageName) )
    	{
	        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
	        for (PackageInfo pinfo : packages)
	        {
	            if ( packageName.equalsIgnoreCase(pinfo.packageName))
	            {
	            	bInstalled = true;
	                break;
	            }
	        }
    	}
        
        if ( bInstalled )
        {
            // The launch intent is null for a package with no launcher entry. In that case nothing
            // is started.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            
            if ( intent != null )
            {
            intent.setPackage(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
            // NEW_TASK is needed when the context is not an Activity, for example an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );

            context.startActivity( intent );
            }
        }
        else if ( !StringUtils.isEmpty(strLink) )
        {
        	// Any exception while opening the link, such as having no app to handle the URI, is
        	// swallowed here. That leaves bStarted false, which selects the market fallback below.
        	boolean bStarted = false;
        	try
        	{
        		Uri uri = Uri.parse( strLink );
    	        Intent it = new Intent(Intent.ACTION_VIEW, uri);
    			context.startActivity(it);
    			bStarted = true;
        	}
			catch(Exception ex)
        	{
	            
			}
        	
        	// 链接无法打开时转到应用市场
        	if ( !bStarted && !StringUtils.isEmpty(packageName) )
        	{
        		Uri uri = Uri.parse("market://details?id=" + packageName);
    	        Intent it = new Intent(Intent.ACTION_VIEW, uri);
    			context.startActivity(it);
        	}
        }
        else if ( !StringUtils.isEmpty(packageName) )
        {
            // With no link given, the market details page for the package is opened directly.
            Uri uri = Uri.parse("market://details?id=" + packageName);
	        Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
        }
    }
    
    public static boolean isShortcutInstalled(final Activity activity, final String title)
    {
        // The shortcut counts as present if the launcher favorites provider returns at least one
        // row with this exact title. A null cursor gives false.
        Uri CONTENT_URI = Uri.parse("content://com.android.launcher.settings/favorites?notify=true"); 
        ContentResolver cr = activity.getContentResolver(); 
          
        String[] projection = new String[] {"title"}; 
        String selection = "title=?"; 
        String[] selectionArgs = new String[] { title }; 
        boolean isExist=false; 
        Cursor c = cr.query(CONTENT_URI, projection, selection, selectionArgs, null); 
        if(c!=null && c.getCount()>0) 
        { 
            isExist=true; 
        } 
        if(c!=null) 
        { 
            c.close(); 
        } 
          
        return isExist; 
    }
    
    public static void installShortcut(final Activity activity, final String label, final int idRes)
    { 
        // The broadcast carries the shortcut's label, its icon resource from the caller's package,
        // and the intent the launcher fires when the shortcut is tapped.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT"); 
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label); 
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, idRes)); 

        Intent itentReplace = new Intent(); 
        // The shortcut targets the component named ".activity.SplashActivity" in the caller's
        // package, its class name spelled out in full.
        itentReplace.setComponent(new ComponentName(activity.getPackageName(), activity.getPackageName() + ".activity.SplashActivity")); 

        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, itentReplace); 
        activity.sendBroadcast(intent); 
    } 
    
    /**
     * 获取指定程序的版本号
     * 
     * @param context
     * @param packageName:程序应用包名
     * @return
     */
	public static String getApplicationVersionName(final Context context, final String packageName)
	{
		String version = "";
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo pinfo : packages)
		{
			// Unlike the other scans this loop does not stop at the first match, so the last
			// matching package wins. The result is "" when no package matches.
			if ( pinfo.packageName.equalsIgnoreCase(packageName) )
				version = pinfo.versionName;
		}

		return version;
	}
	
    /**
     * 获取指定程序的版本号
     * 
     * @param context
     * @param strPackage:程序应用包名
     * @return
     */
	public static int getApplicationVersionCode(final Context context, final String strPackage )
	{
		// Stays 0 when no installed package matches.
		int version = 0;
		
		PackageManager pm = context.getPackageManager();

		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo pinfo : packages)
		{
			if ( pinfo.packageName.equalsIgnoreCase(strPackage) )
			{
				version = pinfo.versionCode;
				break;
			}
		}

		packages.clear();

		return version;

	}
	
	public static String getVersionName(final Context context)
	{
		String strPackage = context.getPackageName();
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(strPackage, 0);
			// String.valueOf turns a null versionName into the text "null", not an empty string.
			return String.valueOf(info.versionName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return "";
		}
	}
	
	public static int getVersionCode(final Context context)
	{
		String strPackage = context.getPackageName();
		try
		{
			return context.getPackageManager().getPackageInfo(strPackage, 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return 0;
		}
	}
	
	public static void installAPK( final Context context, final String strPath )
    {
	    // A null path only shows a toast, and no installer is started.
	    if ( strPath == null )
        {
            UIUtils.displayToast( context, "安装包不完整");
        }
        else
        {
            try
            {
                // chmod 644 makes the file readable by other apps, which the package installer
                // needs when it is given a file Uri. If the command fails, the error is only
                // logged and installation still goes ahead.
                String[] arrCommand = new String[3];
                arrCommand[0] = "chmod";
                arrCommand[1] = "644";
                arrCommand[2] = strPath;
                Runtime.getRuntime().exec( arrCommand[0] + " " + arrCommand[1] + " " + arrCommand[2] );
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
           
           
            Intent intent = new Intent(Intent.ACTION_VIEW );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // From Android N on, passing a file Uri to another app throws, so a FileProvider
                // content Uri is used. Its authority is "<package>.provider", which must match a
                // provider declared in the manifest. The read-permission flag lets the installer
                // open it.
                Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(strPath) );
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }
            else
            {
                intent.setDataAndType( Uri.fromFile( new File(strPath)), "application/vnd.android.package-archive");
            }
           
            context.startActivity( intent );
            return ;
        }
	}
	
	public static String retrieveApkFromDir(final Context context, final String strFromPath)
	{
	    // retrieveApkFromInputStream closes the stream. An IOException while opening the file
	    // gives null.
	    InputStream is;
        try
        {
            is = new FileInputStream( strFromPath );
            return retrieveApkFromInputStream( context.getCacheDir(), is );
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
       
        return null;
	}

    public static String retrieveApkFromAssets( final Context context, final String strFromName)
	{
	    InputStream is;
		try
		{
			is = context.getAssets().open(strFromName);
			return retrieveApkFromInputStream( context.getCacheDir(), is );
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}

    private static String retrieveApkFromInputStream(File dir, InputStream is)
    {
        String strFile = null;
        FileOutputStream fos = null;
        try
        {           
            // Every call writes to the same temp.apk, so each copy deletes and replaces the one
            // before.
            strFile = dir.getAbsolutePath() + "/temp.apk";
            File fileOut = new File( strFile );           
            if (fileOut.exists()) 
            {
                fileOut.delete();
            }
            
            fileOut.createNewFile();
            fos = new FileOutputStream( fileOut );
            
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buffer)) > 0) 
            {
                fos.write(buffer, 0, len);
            }
        } 
        catch (IOException e)
        {
            e.printStackTrace();
            // On a failed copy null is returned, and the finally block below still closes both
            // streams.
            return null;
        } 
        finally
        {
            try
            {
                // A failure while closing is only logged and does not change the returned path.
                if ( is != null )
                    is.close();
                
                if ( fos != null )
                    fos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        
        return strFile;
    }
	
	/**
	 * Each button runs its optional Runnable before dismissing the dialog. A null Runnable makes
	 * that button only dismiss.
	 */
	public static void showAlertDialog(Context context, String title, String text, String strOK, final Runnable ok, String strCancel, final Runnable cancel )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		builder.setTitle( title );
		builder.setMessage( text );
		builder.setPositiveButton( strOK, new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if ( ok != null )
					ok.run();
				
				dialog.dismiss();
			}
		});
		builder.setNegativeButton( strCancel, new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if ( cancel != null )
				    cancel.run();
				
				dialog.dismiss();
			}
		});
		
		builder.show();
	}
}
