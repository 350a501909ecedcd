/*
 * Serializable set of main-tab configurations: one MainTabBean for each of the home, category,
 * activity, cart and personal tabs, plus one for the background. Each slot is independent and
 * stays null until it is set, so any reader must handle a missing tab. The fixed serialVersionUID
 * keeps older serialized forms readable after compatible changes.
 */
package com.ixmezo.bean;

import java.io.Serializable;

public class MainTabContent implements Serializable {
    private static final long serialVersionUID = 867798259656693075L;

    private MainTabBean home;
    private MainTabBean category;

    private MainTabBean activity;
    private MainTabBean cart;
    private MainTabBean myHome;

    private MainTabBean background;

    public MainTabBean getHome() {
        return home;
    }

    public void setHome(MainTabBean home) {
        this.home = home;
    }

    public MainTabBean getCategory() {
        return category;
    }

    public void setCategory(MainTabBean category) {
        this.category = category;
    }

    public MainTabBean getActivity() {
        return activity;
    }

    public void setActivity(MainTabBean activity) {
        this.activity = activity;
    }

    public MainTabBean getCart() {
        return cart;
    }

    public void setCart(MainTabBean cart) {
        this.cart = cart;
    }

    public MainTabBean getMyHome() {
        return myHome;
    }

    public void setMyHome(MainTabBean myHome) {
        this.myHome = myHome;
    }

    public MainTabBean getBackground() {
        return background;
    }

    public void setBackground(MainTabBean background) {
        this.background = background;
    }
}
