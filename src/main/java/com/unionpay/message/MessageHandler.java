/*
 * Dispatches PaySession's handler messages. Code 4 reports a timeout and releases the session,
 * code 1 reports the error string in obj, and code 4000 passes the Bundle in obj to parseMessage.
 * Both codes 1 and 4000 first remove any queued code-4 message, so a late timeout is not reported
 * after a reply.
 */
package com.unionpay.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.LogUtil;

final class MessageHandler implements Handler.Callback {

    final PaySession owner;

    MessageHandler(PaySession paysession) {
        owner = paysession;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.what;

        switch (what) {
            // request timed out
            case 4:
                LogUtil.log("uppay", "timeout");
                // arg1 is passed to mainThreadHandler unchanged on both the timeout and error
                // paths.
                owner.mainThreadHandler(msg.arg1, UPSEInfoResp.ERROR_TIMEOUT);
                // Only the timeout path releases the session; an error message leaves it open.
                owner.main_release();
                break;

            // error message
            case 1:
                owner.handler.removeMessages(4);
                LogUtil.log("uppay", "msg error");
                owner.mainThreadHandler(msg.arg1, (String) msg.obj);
                break;

            // result data received
            case 4000:
                owner.handler.removeMessages(4);

                Bundle bundledata = (Bundle) msg.obj;
                owner.parseMessage(bundledata);
                break;

            default:
                return false;
        }

        // Returning false even for handled codes lets the Handler's own handleMessage also run, as
        // the Handler.Callback contract specifies.
        return false;
    }

}
