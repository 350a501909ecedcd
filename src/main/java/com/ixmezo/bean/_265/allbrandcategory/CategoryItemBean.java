/*
 * Wraps a list of OperationBean entries; unlike the other beans here it is not Serializable, and
 * its field has package access.
 */
package com.ixmezo.bean._265.allbrandcategory;

import com.ixmezo.bean._270.main.OperationBean;

import java.util.ArrayList;

public class CategoryItemBean {
    ArrayList<OperationBean> operation;

    public ArrayList<OperationBean> getOperation() {
        return operation;
    }

    public void setOperation(ArrayList<OperationBean> operation) {
        this.operation = operation;
    }
}
