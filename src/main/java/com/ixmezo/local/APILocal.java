/*
 * Holds one address lookup, built as an SPPCATDao from a context and a raw resource id, and
 * returns it from getAddressAPI. ILocal is a generic store contract; IAddress chains province,
 * city, area and town lookups, each keyed by its parent's id.
 */
package com.ixmezo.local;

import android.content.Context;

import java.util.List;

public class APILocal {
    private IAddress mAddressAPI;

    public APILocal(Context context, int databaseRawId) {
        mAddressAPI = new SPPCATDao(context, databaseRawId);
    }

    public IAddress getAddressAPI() {
        if (mAddressAPI == null) {
            throw new NullPointerException("Address API is not initinated");
        }
        return mAddressAPI;
    }


    public interface ILocal<E, D> {
        public List<E> getAll();
        public E get(String id);
        public void insert(D model);
        public void delete(String id);
        public void clear();
    }

    public interface IAddress {
        public List<Province> getProvinces();
        public List<DACAddress> getCitys(String provinceId);
        public List<DACAddress> getAreas(String cityId);
        public List<DACAddress> getTowns(String areaId);
        /**
         * SPPCATDao closes its database here, but its queries reopen it on demand.
         */
        public void onDestory();
    }
}
