/*
 * Full-screen popup that shows the cached log file as HTML text. The constructor inflates the
 * layout, makes the cancel button dismiss the popup and keeps a reference to the log text view.
 * show() makes the window focusable and fills that text view, re-reading the file on each call.
 * readTextFile joins the non-empty lines with <br>, so Html.fromHtml puts each log line on its own
 * line.
 */
package com.ixmezo.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.logcollector.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class LogPopupView extends PopupWindow{

    private Context context;
    private TextView textView;
    public LogPopupView(Context context) {
        // The content view fills its parent in both width and height.
        super(LayoutInflater.from(context).inflate(R.layout.view_log_popwindow,null),ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        this.context = context;
        View view = getContentView();
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        textView = (TextView) view.findViewById(R.id.tv_log);


    }

    public void show(){
        setFocusable(true);
        setText();
    }
    private void setText(){
        Spanned spanned = Html.fromHtml(readTextFile());
        textView.setText(spanned);
    }

    public  String readTextFile(){
        StringBuilder sb = new StringBuilder();
        try {
            File log = FileUtils.getLogCacheFile(context);
            // If the log is missing or is not a regular file, an empty string is returned. On any
            // read error the stack trace is printed and the text read so far is returned.
            if(log.isFile()&&log.exists()){
                InputStreamReader read = null;
                    read = new InputStreamReader(new FileInputStream(log));
                    BufferedReader bufferedReader = new BufferedReader(read);
                    String lineTxt = null;
                    while((lineTxt = bufferedReader.readLine()) != null){
                        // Blank lines are dropped: lines "a", "", "b" give "a<br>b<br>".
                        if(!"".equals(lineTxt)){
                            sb.append(lineTxt);
                            sb.append("<br>");
                        }
                    }
                    read.close();
                    bufferedReader.close();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
