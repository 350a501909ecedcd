/*
 * Holds a single process-wide Alipay authorization record, made of a user id and an auth code.
 * init loads it from the Config store, and save or onDestory writes it back. init must run before
 * getInstance, which otherwise throws NullPointerException, and a second init keeps the existing
 * object. The authed flag is derived from a non-empty auth code only at load time; after that the
 * setters change it directly. Nothing is persisted until save runs.
 */
package com.ixmezo.bean;

import android.content.Context;
import android.text.TextUtils;

import com.tool.cfg.Config;

public class AliWallet {

    private String aliPayUserId;
    private String authCode;
    private boolean auth;

    public static final int MIN_SUPPORT_WALLET_VERSION_CODE = 37;

    private static AliWallet wallet;

    public static void init(Context context) {
        if (wallet == null) {
            wallet = new AliWallet();
            wallet.setAliPayUserId(Config.getString(context, "sp_alipay_user_id", ""));
            wallet.setAuthCode(Config.getString(context, "sp_alipay_auth_code", ""));
            wallet.setAuthed(!TextUtils.isEmpty(wallet.getAuthCode()));
        }
    }

    public static AliWallet getInstance() {
        if (wallet == null)
            throw new NullPointerException("must be call method 'init' frist");
        return wallet;
    }

    public static void onDestory(Context context) {
        if (wallet != null)
            wallet.save(context);
    }

    public void save(Context context) {
        // Writes the shared instance's values, not this object's; the two are the same object when
        // it came from getInstance.
        if (wallet != null) {
            Config.setString(context, "sp_alipay_user_id", wallet.getAliPayUserId());
            Config.setString(context, "sp_alipay_auth_code", wallet.getAuthCode());
        }
    }

    /**
     * clear drops only the authorization, while clearAll also blanks the user id.
     */
    public void clearAll() {
        clear();
        setAliPayUserId("");
    }

    public void clear() {
        setAuthCode("");
        setAuthed(false);
    }

    public String getAliPayUserId() {
        return aliPayUserId;
    }

    public void setAliPayUserId(String aliPayUserId) {
        this.aliPayUserId = aliPayUserId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public boolean isAuthed() {
        return auth;
    }

    public void setAuthed(boolean auth) {
        this.auth = auth;
    }
}
