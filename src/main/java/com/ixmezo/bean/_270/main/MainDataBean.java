/*
 * Enum singleton that caches one IndexFirstBean290 and one IndexSecondBean270 for the life of the
 * process, until clearData resets both.
 */
package com.ixmezo.bean._270.main;

/**
 * 首页缓存
 */
public enum MainDataBean {

    /**
     * The only constant, so MainDataBean.INSTANCE is the one shared cache.
     */
    INSTANCE;

    private IndexFirstBean290 indexFirstBean290;
    private IndexSecondBean270 indexSecondBean270;

    public IndexFirstBean290 getIndexFirstBean290() {
        return indexFirstBean290;
    }

    /**
     * Despite the 270 in its name, this stores an IndexFirstBean290, which getIndexFirstBean290
     * then returns.
     */
    public void setIndexFirstBean270(IndexFirstBean290 indexFirstBean270) {
        this.indexFirstBean290 = indexFirstBean270;
    }

    public IndexSecondBean270 getIndexSecondBean270() {
        return indexSecondBean270;
    }

    public void setIndexSecondBean270(IndexSecondBean270 indexSecondBean270) {
        this.indexSecondBean270 = indexSecondBean270;
    }

    /**
     * Nulls both slots; each getter returns null until its setter runs again.
     */
    public void clearData() {
        indexFirstBean290 = null;
        indexSecondBean270 = null;
    }
}
